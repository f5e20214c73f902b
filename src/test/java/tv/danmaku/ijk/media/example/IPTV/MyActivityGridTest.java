/*
 * Robolectric tests of MyActivityGrid, opened at category 0. Its listView1 lists subcategories and
 * its grid shows their items. Each item opens according to its player kind and writes channel
 * lists, player choice or addresses into the default shared preferences. The tests also cover an
 * M3U subcategory whose last channel still gets a picture, missing and irregular M3U lists, and a
 * password-protected subcategory.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.VideoActivityFilma;

@RunWith(RobolectricTestRunner.class)
public class MyActivityGridTest {

	MyActivityGrid faqja;
	GridView grid;
	ListView lista;

	@Before
	public void fillo() throws Exception {
		Pritje.fillo();
		faqja = Pritje.hap(0, MyActivityGrid.class);
		lista = faqja.findViewById(R.id.listView1);
		grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
	}

	/**
	 * Clicks a grid position and returns the intent it started. Consuming the intent keeps calls
	 * apart; the result is null when the click started nothing.
	 */
	private Intent kliko(int pozicioni) {
		grid.performItemClick(null, pozicioni, pozicioni);
		return shadowOf(faqja).getNextStartedActivity();
	}

	@Test
	public void nenkategoriteDheKanaletHapenSipasPlayerit() throws Exception {
		// Three subcategories; the first is shown by default with 12 items.
		assertEquals("1. Kanalet", lista.getAdapter().getItem(0));
		assertEquals(3, lista.getAdapter().getCount());
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("1. Kanali 1", ((Product) grid.getAdapter().getItem(0)).title);

		// Position 1 opens PlayerVet. It stores its channel number, a comma-joined address list
		// that begins with its own address, and comma-joined names of the first three items, each
		// ending in a comma.
		assertEquals(PlayerVet.class.getName(), kliko(1).getComponent().getClassName());
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(faqja);
		assertEquals(1, pf.getInt("numrikanalit", -1));
		assertTrue(pf.getString("urlply", "").startsWith("http://127.0.0.1:8089/video/kanali1.ts,"));
		assertEquals("1. Kanali 1,2. Kanali 2,3. Kanali 3,", pf.getString("emrat", ""));

		// Position 3 plays a film through VideoActivityFilma and records player choice 2; position
		// 4 records 3.
		Intent ijk = kliko(3);
		assertEquals(VideoActivityFilma.class.getName(), ijk.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8089/video/film1.mp4", ijk.getStringExtra("url"));
		assertEquals("2", pf.getString("pref.player", ""));
		kliko(4);
		assertEquals("3", pf.getString("pref.player", ""));
		// Positions 5 to 9 each go to a different target: FViewActivity, Webbrowser, two web video
		// addresses passed as intent data, and an intent aimed at a named player package.
		assertEquals(FViewActivity.class.getName(), kliko(5).getComponent().getClassName());
		assertEquals(Webbrowser.class.getName(), kliko(6).getComponent().getClassName());
		assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", kliko(7).getDataString());
		assertEquals("https://www.youtube.com/playlist?list=PLBCF2DAC6FFB574DE", kliko(8).getDataString());
		assertEquals("org.videolan.vlc", kliko(9).getComponent().getPackageName());

		// Position 10 starts nothing and only shows a message dialog.
		kliko(10);
		AlertDialog njoftim = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ky kanal vjen se shpejti", shadowOf(njoftim).getMessage().toString());

		// As in MyActivityGrid3, the external player must be installed first.
		kliko(11);
		assertEquals("To watch channels please install MXplayer from PlayStore",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		PackageInfo mx = new PackageInfo();
		mx.packageName = "com.mxtech.videoplayer.ad";
		shadowOf(faqja.getPackageManager()).installPackage(mx);
		// Here the intent data is the bare address, with no user agent appended.
		assertEquals("http://127.0.0.1:8089/video/kanali5.ts", kliko(11).getDataString());

		// Back starts Faqamekategori explicitly instead of just finishing.
		faqja.onBackPressed();
		assertEquals(Faqamekategori.class.getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listaM3uMeFotonEPergjithshme() throws Exception {
		// Subcategory 1 is an M3U list read in the background; the wait ends when six channels
		// show.
		lista.performItemClick(null, 1, 1);
		Pritje.prit(() -> grid.getAdapter().getCount() == 6);
		Product pagrup = (Product) grid.getAdapter().getItem(5);
		assertEquals("6.Pa grup", pagrup.title);
		// The last channel has no logo of its own, yet still carries a picture address.
		assertEquals("http://127.0.0.1:8089/foto/kanali.png", pagrup.img_url);
		// The channel goes to Aplayer through urlja and emri in the preferences, not through an
		// intent extra.
		assertEquals(Aplayer.class.getName(), kliko(0).getComponent().getClassName());
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(faqja);
		assertEquals("http://127.0.0.1:8089/video/lajme1.ts", pf.getString("urlja", ""));
		assertEquals("1.Lajme 1", pf.getString("emri", ""));
	}

	@Test
	public void listaM3uQeMungonOseJashteRregullit() throws Exception {
		String lista = Pritje.sherbe("e-crregullt.m3u", Pritje.LISTA_E_CRREGULLT);
		// Serves two subcategories: one points at an absent list and one at the irregular list.
		String nenkategorite = Pritje.sherbe("nenkategorite-m3u.xml", "<kategorite>"
				+ "<kategoria><emri>Mungon</emri><linku>http://127.0.0.1:8089/mungon.m3u</linku><radhitja>1</radhitja><mtreu>m3u-aplayer-jo</mtreu></kategoria>"
				+ "<kategoria><emri>Jashte rregullit</emri><linku>" + lista + "</linku><radhitja>2</radhitja><mtreu>m3u-aplayer-jo</mtreu></kategoria>"
				+ "</kategorite>");
		// Points urljaplayerit at this XML so that the fresh MyActivityGrid reads these
		// subcategories.
		PreferenceManager.getDefaultSharedPreferences(faqja).edit().putString("urljaplayerit", nenkategorite + "?lista=1").commit();
		faqja = Robolectric.setupActivity(MyActivityGrid.class);
		// The first list is absent, so the error toast shows and the progress dialog ends up
		// dismissed.
		Pritje.prit(() -> "Error, Database not downloaded. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		ListView lista2 = faqja.findViewById(R.id.listView1);
		GridView grid2 = faqja.findViewById(R.id.grid_products);
		// Picking the irregular list still loads two channels, and clicking the second stores its
		// own link in urlja.
		lista2.performItemClick(null, 1, 1);
		Pritje.prit(() -> grid2.getAdapter() != null);
		assertEquals(2, grid2.getAdapter().getCount());
		assertEquals("1.Kanali A", ((Product) grid2.getAdapter().getItem(0)).title);
		grid2.performItemClick(null, 1, 1);
		assertEquals("http://127.0.0.1:8089/video/b.ts", PreferenceManager.getDefaultSharedPreferences(faqja).getString("urlja", ""));
	}

	@Test
	public void nenkategoriaMeFjalekalim() throws Exception {
		// Subcategory 2 asks for a password first. A wrong entry raises a toast, closes the prompt
		// and leaves the grid as it was.
		lista.performItemClick(null, 2, 2);
		AlertDialog prompti = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompti.findViewById(R.id.userInput)).setText("gabim");
		Pritje.shtyp(prompti, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
		assertFalse(prompti.isShowing());
		// Kept so that the later wait can tell a newly set adapter from this one.
		Object kanaletEPara = grid.getAdapter();

		lista.performItemClick(null, 2, 2);
		prompti = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompti.findViewById(R.id.userInput)).setText("4321");
		// The right password raises a confirming toast and loads 12 items into a new adapter.
		Pritje.shtyp(prompti, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Sakte", ShadowToast.getTextOfLatestToast());
		Pritje.prit(() -> grid.getAdapter() != kanaletEPara);
		assertEquals(12, grid.getAdapter().getCount());
	}

}
