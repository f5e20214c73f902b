package tv.danmaku.ijk.media.example.IPTV;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.ijk.media.example.R;

/** The start: the content stand-in and the launcher screen, printed as it shows. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class Nisja {

	@Test
	public void nis() throws Exception {
		// Starts the content server on port 8089; it stays up for the rest of the JVM.
		Pritje.fillo();
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		GridView grid = faqja.findViewById(R.id.grid_products);
		// The grid's adapter appears only after background loading, so wait before reading the
		// title and items.
		Pritje.prit(() -> grid.getAdapter() != null);
		System.out.println(faqja.getTitle());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println(((Product) grid.getAdapter().getItem(i)).title);
		}
	}

}
