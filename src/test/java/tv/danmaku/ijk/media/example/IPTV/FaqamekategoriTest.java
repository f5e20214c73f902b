/*
 * Robolectric tests of the category launcher Faqamekategori, with Pritje.fillo run before each
 * test. They check that the category grid fills and loads its pictures. They check that each
 * category opens the screen its mtreu selects and writes player settings into the default shared
 * preferences. They also cover a password category that closes on a wrong entry, categories with
 * empty fields, broken XML, and a missing network, which closes the screen.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.SettingsActivity;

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
		// Categories load asynchronously, so the test waits for an adapter before counting the 201
		// served items.
		Pritje.prit(() -> grid.getAdapter() != null);
		assertEquals(201, grid.getAdapter().getCount());
		assertEquals("1. Lajme", ((Product) grid.getAdapter().getItem(0)).title);
		assertEquals("Free IPTV Player v1", faqja.getTitle().toString());
		// Looks up the first tile only after the adapter exists, because the grid has no children
		// before that.
		ImageView foto = grid.getChildAt(0).findViewById(R.id.image);
		// The tile picture and the bg1 background both arrive from background downloads, so the
		// test waits for both to be set.
		Pritje.prit(() -> foto.getDrawable() != null && faqja.findViewById(R.id.bg1).getBackground() != null);
	}

	@Test
	public void kategoriaHapetSipasMtreu() throws Exception {
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		GridView grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
		// The array order matches category positions 0 to 5, so the loop below clicks position i
		// and expects faqet[i].
		Class<?>[] faqet = {MyActivityGrid.class, MyActivityGrid3.class, MyActivityGrid3user.class, MyActivityGrid4user.class,
				MyActivityGrid5user.class, MyActivityGrid6user.class};
		for (int i = 0; i < faqet.length; i++) {
			// performItemClick with a null view still reaches the grid's listener.
			// getNextStartedActivity consumes the intent, so each check sees only the one its own
			// click started.
			grid.performItemClick(null, i, i);
			assertEquals(faqet[i].getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());
		}
		// The preferences now hold the values written by the last click, position 5: player kind,
		// user agent, category name and background picture.
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(faqja);
		assertEquals("ijk", pf.getString("stringuperm3u", ""));
		assertEquals("jo", pf.getString("useragent", ""));
		assertEquals("6. Lista ime me foto", pf.getString("emrikate", ""));
		assertEquals("http://127.0.0.1:8089/foto/sfondi.png", pf.getString("fototb", ""));

		// Clicking position 1 again overwrites the same keys, which shows that every click
		// rewrites them instead of keeping the first values.
		grid.performItemClick(null, 1, 1);
		assertEquals("mx", pf.getString("stringuperm3u", ""));
		assertEquals("Mozilla/5.0", pf.getString("useragent", ""));
		assertEquals("http://127.0.0.1:8089/lista.m3u", pf.getString("urljaplayerit", ""));

		// Position 6 starts no screen; it only shows a message dialog.
		grid.performItemClick(null, 6, 6);
		assertEquals("Mire se erdhet ne Free IPTV Player", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		grid.performItemClick(null, 7, 7);
		// Position 7 stores its password under passi, and this value is what the password prompt
		// later accepts.
		assertEquals("1234", pf.getString("passi", ""));
		assertEquals("jo", pf.getString("stringuperm3u", ""));
		// Consumes the intent position 7 started, so that the settings check below reads its own
		// intent.
		shadowOf(faqja).getNextStartedActivity();

		// The last of the 201 positions opens the settings screen.
		grid.performItemClick(null, 200, 200);
		assertEquals(SettingsActivity.class.getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void kategoriaMeFjalekalimGabimMbyllet() throws Exception {
		// Category 7 opens MyActivityGrid behind a password prompt. An entry that differs from
		// passi raises a toast and finishes the screen.
		MyActivityGrid faqja = Pritje.hap(7, MyActivityGrid.class);
		AlertDialog prompti = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompti.findViewById(R.id.userInput)).setText("1111");
		Pritje.shtyp(prompti, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
		assertTrue(faqja.isFinishing());

		// A fresh visit with the matching password lets the grid load its 12 items.
		faqja = Pritje.hap(7, MyActivityGrid.class);
		prompti = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompti.findViewById(R.id.userInput)).setText("1234");
		Pritje.shtyp(prompti, AlertDialog.BUTTON_POSITIVE);
		GridView grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
		assertEquals(12, grid.getAdapter().getCount());
	}

	@Test
	public void kategoriteMeFushaBosheOseXmlTeGabuar() throws Exception {
		// the launcher's fixed address is answered by the test's own server, through a proxy for that path alone
		String adresa = Pritje.sherbe("kategorite.xml", "<kategorite>"
				+ "<kategoria><emri>Lajme</emri><linku>http://127.0.0.1:8089/nenkategorite.xml?lista=1</linku><fotografia>http://127.0.0.1:8089/foto/kategoria.png</fotografia>"
				+ "<fototb>http://127.0.0.1:8089/foto/sfondi.png</fototb><radhitja>1</radhitja><mtreu>xml</mtreu></kategoria>"
				+ "<kategoria><emri>Pa foto</emri><linku>http://127.0.0.1:8089/nenkategorite.xml?lista=1</linku><fotografia/><fototb></fototb><radhitja>2</radhitja></kategoria>"
				+ "</kategorite>");
		InetSocketAddress sherbyesi = new InetSocketAddress("127.0.0.1", new URL(adresa).getPort());
		// Kept so the finally block can restore the JVM-wide selector, which would otherwise stay
		// set for later tests.
		ProxySelector vjetri = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Any other path connects directly, so the subcategory and picture addresses still
				// reach the server unproxied.
				return List.of(uri.getPath().equals("/kategorite.xml") ? new Proxy(Proxy.Type.HTTP, sherbyesi) : Proxy.NO_PROXY);
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		try {
			Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
			GridView grid = faqja.findViewById(R.id.grid_products);
			Pritje.prit(() -> grid.getAdapter() != null);
			// The second category has an empty fotografia, an empty fototb and no mtreu, yet it
			// still becomes a tile.
			assertEquals(2, grid.getAdapter().getCount());
			grid.performItemClick(null, 1, 1);
			// A category with no mtreu opens MyActivityGrid.
			assertEquals(MyActivityGrid.class.getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());

			// Serving unclosed XML on the same path makes the next launch fail to parse, and the
			// launch then shows an error toast.
			Pritje.sherbe("kategorite.xml", "<kategorite><kategoria>");
			faqja = Robolectric.setupActivity(Faqamekategori.class);
			Pritje.prit(() -> "Gabim gjate shkarkimit te kategorive kontakto adminin".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ProxySelector.setDefault(vjetri);
		}
	}

	@Test
	public void paInternetMbyllet() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears the active network so the launcher sees no connection when it starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		// The launcher reports the missing network with a toast and finishes.
		assertEquals("Nuk keni internet", ShadowToast.getTextOfLatestToast());
		assertTrue(faqja.isFinishing());
	}

}
