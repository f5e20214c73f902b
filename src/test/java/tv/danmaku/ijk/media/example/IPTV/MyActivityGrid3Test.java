/*
 * Robolectric tests of MyActivityGrid3, opened at category 1. It reads a playlist into groups in
 * listView1 and channel tiles in grid_products. The tests cover switching groups and launching an
 * external player with the user agent appended to the address. They also cover missing, empty and
 * irregular playlists, favorites toggled by long press, and channel numbers typed as key presses.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.VideoActivity;

@RunWith(RobolectricTestRunner.class)
public class MyActivityGrid3Test {

	/**
	 * Set afresh in fillo before each test; a test that relaunches the screen reassigns faqja.
	 */
	MyActivityGrid3 faqja;
	ListView grupet;
	GridView grid;

	@Before
	public void fillo() throws Exception {
		Pritje.fillo();
		// Opens category 1 and expects the MyActivityGrid3 screen.
		faqja = Pritje.hap(1, MyActivityGrid3.class);
		grupet = faqja.findViewById(R.id.listView1);
		grid = faqja.findViewById(R.id.grid_products);
		// The playlist loads in the background, so no test starts until the grid has an adapter.
		Pritje.prit(() -> grid.getAdapter() != null);
	}

	private String titulli(int pozicioni) {
		return ((Product) grid.getAdapter().getItem(pozicioni)).title;
	}

	@Test
	public void grupetKanaletDhePlayeriMeUserAgent() throws Exception {
		// Four groups, the first being FAVORITE. Before any group is picked, the grid shows two
		// channels.
		assertEquals(4, grupet.getAdapter().getCount());
		assertEquals("1.FAVORITE", grupet.getAdapter().getItem(0));
		assertEquals("4.Others", grupet.getAdapter().getItem(3));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("1.Lajme 1", titulli(0));

		grupet.performItemClick(null, 2, 2);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("1.Sport 1", titulli(0));
		// the last channel has no logo
		grupet.performItemClick(null, 3, 3);
		assertEquals("1.Pa grup", titulli(0));
		// Returns to the third group so that the clicks below reach its first channel.
		grupet.performItemClick(null, 2, 2);

		// While the external player package is not installed, a click shows an install prompt
		// instead of starting anything.
		grid.performItemClick(null, 0, 0);
		assertEquals("To watch channels please install MXplayer from PlayStore",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		PackageInfo mx = new PackageInfo();
		mx.packageName = "com.mxtech.videoplayer.ad";
		shadowOf(faqja.getPackageManager()).installPackage(mx);
		// Once the package is installed, the intent data is the channel address followed by a pipe
		// and the user agent.
		grid.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1:8089/video/sport1.ts|user-agent=Mozilla/5.0",
				shadowOf(faqja).getNextStartedActivity().getDataString());
	}

	@Test
	public void listaQeMungonBoshOseJashteRregullit() throws Exception {
		// One address the server lacks and one playlist holding only a header line. Both must end
		// in the same download error toast.
		String[] listat = {"http://127.0.0.1:8089/mungon.m3u", Pritje.sherbe("bosh.m3u", "#EXTM3U\n")};
		for (String lista : listat) {
			// Reset so the wait below cannot be satisfied by the previous round's toast.
			ShadowToast.reset();
			PreferenceManager.getDefaultSharedPreferences(faqja).edit().putString("urljaplayerit", lista).commit();
			Robolectric.setupActivity(MyActivityGrid3.class);
			Pritje.prit(() -> "Error, Database not downloaded. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
		}

		// Irregular lines still yield two channels, and the second keeps its own link, as the
		// launched address shows.
		PreferenceManager.getDefaultSharedPreferences(faqja).edit().putString("urljaplayerit", Pritje.sherbe("e-crregullt.m3u", Pritje.LISTA_E_CRREGULLT)).commit();
		faqja = Robolectric.setupActivity(MyActivityGrid3.class);
		GridView grid2 = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid2.getAdapter() != null);
		assertEquals(2, grid2.getAdapter().getCount());
		assertEquals("1.Kanali A", ((Product) grid2.getAdapter().getItem(0)).title);
		PackageInfo mx = new PackageInfo();
		mx.packageName = "com.mxtech.videoplayer.ad";
		shadowOf(faqja.getPackageManager()).installPackage(mx);
		grid2.performItemClick(null, 1, 1);
		assertEquals("http://127.0.0.1:8089/video/b.ts|user-agent=Mozilla/5.0", shadowOf(faqja).getNextStartedActivity().getDataString());
	}

	@Test
	public void shtypjaEGjateShtonDheHeqNgaFavorite() throws Exception {
		grupet.performItemClick(null, 0, 0);
		// With no favorites, the group shows a single placeholder tile.
		assertEquals("1.No Favorited Channels", titulli(0));

		grupet.performItemClick(null, 2, 2);
		// A long press on the second channel of the third group adds it. Favorites then holds just
		// that channel, renumbered from 1.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		assertEquals("''Sport 2'' has been add to FAVORITE", ShadowToast.getTextOfLatestToast());
		grupet.performItemClick(null, 0, 0);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("1.Sport 2", titulli(0));

		// A long press inside favorites removes the channel, and the placeholder comes back.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals("''Sport 2'' has been removed from FAVORITE", ShadowToast.getTextOfLatestToast());
		grupet.performItemClick(null, 0, 0);
		assertEquals("1.No Favorited Channels", titulli(0));
	}

	@Test
	public void numriNgaTelekomandaHapKanalin() throws Exception {
		// A digit press shows the number typed so far as a toast.
		Pritje.tasti(faqja, KeyEvent.KEYCODE_2);
		assertEquals("2", ShadowToast.getTextOfLatestToast());
		// Advancing the main looper 3 seconds runs the pending open, which plays channel 2 in
		// VideoActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intent = shadowOf(faqja).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8089/video/lajme2.ts", intent.getStringExtra("url"));

		// Two quick digits combine into 10. No channel 10 exists, so only a toast follows.
		Pritje.tasti(faqja, KeyEvent.KEYCODE_1);
		Pritje.tasti(faqja, KeyEvent.KEYCODE_0);
		assertEquals("10", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Ky kanal nuk egziston", ShadowToast.getTextOfLatestToast());
	}

}
