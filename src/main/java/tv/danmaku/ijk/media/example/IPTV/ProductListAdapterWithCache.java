/*
 * Turns a list of Product items into list_item rows, each showing the product's title and an image
 * loaded from its img_url. ArrayAdapter holds the list and supplies items by position to getView.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.danmaku.ijk.media.example.R;

public class ProductListAdapterWithCache extends ArrayAdapter<Product> {

	private List<Product> mylist;
	
	public ProductListAdapterWithCache(Context _context, List<Product> _mylist) {
		super(_context, R.layout.list_item, _mylist);
		
		mylist = _mylist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored. Scrolling therefore
		// builds a fresh view and a new ImageDownloader1 for each row shown.
		View itemView = inflater.inflate(R.layout.list_item, parent, false);
		Product prod = getItem(position);
		
		
		TextView title = (TextView)itemView.findViewById(R.id.title);
		title.setText(prod.title);
		
		ImageView img = (ImageView)itemView.findViewById(R.id.image);
		ImageDownloader1 imgD = new ImageDownloader1();
		imgD.download(prod.img_url, img);
		
		
		return itemView;
	}

}
