/*
 * Loads remote pictures into ImageViews. download sets a cached bitmap at once; otherwise it
 * starts a task that fetches, decodes and caches the picture off the main thread, then sets it in
 * onPostExecute.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader1 {

	// Pictures already fetched, so that a grid that redraws does not fetch them again
	private static final LruCache<String, Bitmap> fotot = new LruCache<String, Bitmap>(100);

	public void download(String url, ImageView imageView) {
		Bitmap bitmap = fotot.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			new BitmapDownloaderTask(url, imageView).execute();
		}
	}

	private class BitmapDownloaderTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		BitmapDownloaderTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream is = new URL(url).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				// Data that cannot be decoded gives null and is not cached, so the next download
				// of that address fetches again.
				if (bitmap != null) {
					fotot.put(url, bitmap);
				}
				return bitmap;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
