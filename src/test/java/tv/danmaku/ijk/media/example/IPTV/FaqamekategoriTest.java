package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.R;

@RunWith(RobolectricTestRunner.class)
public class FaqamekategoriTest {

	@Before
	public void fillo() throws Exception {
		Pritje.fillo();
	}

	@Test
	public void tregonKategoriteNeRrjete() throws Exception {
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		GridView grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
		assertEquals(201, grid.getAdapter().getCount());
		assertEquals("1. Lajme", ((Product) grid.getAdapter().getItem(0)).title);
		assertEquals("Free IPTV Player v1", faqja.getTitle().toString());
	}

	@Test
	public void paInternetMbyllet() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		assertEquals("Nuk keni internet", ShadowToast.getTextOfLatestToast());
		assertTrue(faqja.isFinishing());
	}

}
