/*
 * Adds no behaviour: it passes the context and product list to ProductListAdapterWithCache3.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.content.Context;

import java.util.List;

public class ProductListAdapterWithCache6 extends ProductListAdapterWithCache3 {

	public ProductListAdapterWithCache6(Context _context, List<Product> _mylist) {
		super(_context, _mylist);
	}

}
