/*
 * Robolectric tests of the user playlist screens MyActivityGrid3user to MyActivityGrid6user,
 * opened at categories 2 to 5. The 3user and 4user screens read the playlist from urljaplayerit.
 * The 5user and 6user screens ask for an address in a dialog, keep it in the vet preferences under
 * usernamem3u and post it to the server. Private helpers drive the address dialog, the loading
 * dialog's Change URL button and two-digit channel entry. The tests cover lists, favorites,
 * players, missing, empty and irregular playlists, and switching address during a load.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;
import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.VideoActivity;
import tv.danmaku.ijk.media.example.activities.VideoActivitypaads;

@RunWith(RobolectricTestRunner.class)
public class MyActivityGridUserTest {

	/**
	 * LISTA is the regular playlist with four groups. GABIM is the toast for a failed or empty
	 * list. MUZIKE is a one-channel playlist in its own group, used to detect mixing with LISTA.
	 */
	private static final String LISTA = "http://127.0.0.1:8089/lista.m3u";
	private static final String GABIM = "Error, Database not downloaded. Please try again later.";
	private static final String MUZIKE = "#EXTM3U\n#EXTINF:-1 group-title=\"Muzike\",Muzike 1\nhttp://127.0.0.1:8089/video/muzike1.ts\n";

	@Before
	public void fillo() throws Exception {
		Pritje.fillo();
	}

	/** Types the playlist address into the urlvet dialog and presses Login. */
	private void jepAdresen(String adresa) {
		AlertDialog urlvet = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) urlvet.findViewById(R.id.editText1)).setText(adresa);
		// Login both checks the address and starts loading. A malformed address is rejected with a
		// toast at this click.
		urlvet.findViewById(R.id.btn_login).performClick();
	}

	/** Types 0, waits out the pause, then types 0 again: channel 00 does not exist. */
	private static void zeroDyHere(Activity faqja) {
		Pritje.tasti(faqja, KeyEvent.KEYCODE_0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Pritje.tasti(faqja, KeyEvent.KEYCODE_0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Ky kanal nuk egziston", ShadowToast.getTextOfLatestToast());
	}

	/** The playlist failed: its error shows, and the loading dialog stays up for its "Change URL", which is pressed. */
	private static void gabimDheNdrysho() throws Exception {
		// Captured before the wait, while it is still the latest dialog, so that its button can be
		// pressed afterwards.
		AlertDialog ngarkimi = ShadowAlertDialog.getLatestAlertDialog();
		Pritje.prit(() -> GABIM.equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog stays up after the error, and this is what leaves its positive button
		// available for a retry.
		assertTrue(ngarkimi.isShowing());
		// Cleared so that a later wait for GABIM cannot match this toast.
		ShadowToast.reset();
		Pritje.shtyp(ngarkimi, AlertDialog.BUTTON_POSITIVE);
	}

	/** LISTA_E_CRREGULLT's two channels stand in the list with their own links, then 00 is typed. */
	private static void kanaletECrregullta(Activity faqja) throws Exception {
		ListView kanalet = faqja.findViewById(R.id.listView2);
		// Channels arrive from a background load, so the count is read only once listView2 has an
		// adapter.
		Pritje.prit(() -> kanalet.getAdapter() != null);
		assertEquals(2, kanalet.getAdapter().getCount());
		assertEquals("1.Kanali A", kanalet.getAdapter().getItem(0));
		kanalet.performItemClick(null, 1, 1);
		// The second channel keeps its own link despite the irregular playlist.
		assertEquals("http://127.0.0.1:8089/video/b.ts", shadowOf(faqja).getNextStartedActivity().getStringExtra("url"));
		zeroDyHere(faqja);
	}

	/** Keeps a playlist address as the user's own, as the screens' Login does. */
	private static void ruajAdresen(String adresa) {
		// Writes straight into the vet file, so the screen finds a kept address when it opens and
		// loads it without waiting for the dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("vet", Context.MODE_PRIVATE).edit().putString("usernamem3u", adresa).commit();
	}

	/** Presses the loading dialog's Change URL once the kept playlist has arrived, before its list shows, and loads LISTA instead. */
	private void ndryshoGjateNgarkimit(Activity faqja, BooleanSupplier arriti) throws Exception {
		// Captured before waiting, because this is the loading dialog of the first load.
		AlertDialog ngarkimi = ShadowAlertDialog.getLatestAlertDialog();
		// Busy-waits on the real clock for up to 15 seconds, because arriti reads a field that the
		// background download sets, not a main-looper event.
		long fundi = System.currentTimeMillis() + 15000;
		while (!arriti.getAsBoolean() && System.currentTimeMillis() < fundi) {
			Thread.sleep(10);
		}
		// A short pause past arrival, still before the list shows, places the press inside the
		// first load.
		Thread.sleep(200);
		Pritje.shtyp(ngarkimi, AlertDialog.BUTTON_POSITIVE);
		jepAdresen(LISTA);
		ListView grupet = faqja.findViewById(R.id.listView1);
		// Waiting for LISTA's second group name shows that LISTA's groups have arrived. A count of
		// 4 then shows that no MUZIKE group was mixed in.
		Pritje.prit(() -> grupet.getAdapter() != null && "2.Lajme".equals(grupet.getAdapter().getItem(1)));
		assertEquals(4, grupet.getAdapter().getCount());
	}

	@Test
	public void grid3userListonGrupetKanaletDheFavorite() throws Exception {
		// Category 2 reads LISTA from urljaplayerit; groups go to listView1 and channel names to
		// listView2.
		MyActivityGrid3user faqja = Pritje.hap(2, MyActivityGrid3user.class);
		ListView grupet = faqja.findViewById(R.id.listView1);
		ListView kanalet = faqja.findViewById(R.id.listView2);
		Pritje.prit(() -> kanalet.getAdapter() != null);
		assertEquals("3.Sport", grupet.getAdapter().getItem(2));
		assertEquals("2.Lajme 2", kanalet.getAdapter().getItem(1));

		kanalet.performItemClick(null, 1, 1);
		// Brings up the started VideoActivity so that the address given to its VideoView can be
		// read. The 3user screen also records player choice 2.
		VideoActivity video = Pritje.vazhdo(faqja, VideoActivity.class);
		assertEquals("http://127.0.0.1:8089/video/lajme2.ts", shadowOf((VideoView) PlayerTest.pamja(video)).getVideoURIString());
		assertEquals("2", PreferenceManager.getDefaultSharedPreferences(faqja).getString("pref.player", ""));

		// A long press on the second channel adds it, and the favorites group then holds only it,
		// renumbered from 1.
		kanalet.getOnItemLongClickListener().onItemLongClick(kanalet, null, 1, 1);
		assertEquals("''Lajme 2'' has been add to FAVORITE", ShadowToast.getTextOfLatestToast());
		grupet.performItemClick(null, 0, 0);
		assertEquals(1, kanalet.getAdapter().getCount());
		assertEquals("1.Lajme 2", kanalet.getAdapter().getItem(0));
		kanalet.performItemClick(null, 0, 0);
		// Playing from favorites starts the same link as playing from the group.
		assertEquals("http://127.0.0.1:8089/video/lajme2.ts", shadowOf(faqja).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void grid3userListaQeMungonJashteRregullitDheZero() throws Exception {
		MyActivityGrid3user faqja = Pritje.hap(2, MyActivityGrid3user.class);
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(faqja);
		// An absent playlist in urljaplayerit gives the error toast. The next launch reads the
		// irregular list through the shared helper.
		pf.edit().putString("urljaplayerit", "http://127.0.0.1:8089/mungon.m3u").commit();
		Robolectric.setupActivity(MyActivityGrid3user.class);
		Pritje.prit(() -> GABIM.equals(ShadowToast.getTextOfLatestToast()));

		pf.edit().putString("urljaplayerit", Pritje.sherbe("e-crregullt.m3u", Pritje.LISTA_E_CRREGULLT)).commit();
		kanaletECrregullta(Robolectric.setupActivity(MyActivityGrid3user.class));
	}

	@Test
	public void grid4userHapKanalinTekAplayer() throws Exception {
		MyActivityGrid4user faqja = Pritje.hap(3, MyActivityGrid4user.class);
		ListView kanalet = faqja.findViewById(R.id.listView2);
		Pritje.prit(() -> kanalet.getAdapter() != null);
		kanalet.performItemClick(null, 0, 0);
		// The 4user screen hands the channel to Aplayer and stores its link in urlja.
		assertEquals(Aplayer.class.getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://127.0.0.1:8089/video/lajme1.ts", PreferenceManager.getDefaultSharedPreferences(faqja).getString("urlja", ""));
	}

	@Test
	public void grid5userKerkonLidhjenERuanDheEDergon() throws Exception {
		MyActivityGrid5user faqja = Pritje.hap(4, MyActivityGrid5user.class);
		jepAdresen("jo nje adrese");
		// Text that is not an address is rejected with a toast before any loading starts.
		assertEquals("Ky link nuk eshte ne rregull", ShadowToast.getTextOfLatestToast());
		// an address with no playlist behind it leaves the progress dialog up, whose "Change URL" asks again
		jepAdresen("http://127.0.0.1:8089/mungon.m3u");
		AlertDialog ngarkimi = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ngarkimi instanceof ProgressDialog);
		// The attempt is posted even though the list is missing; the address is URL-encoded in a
		// username form field.
		Pritje.prit(() -> ContentServer.postimet.contains("username=http%3A%2F%2F127.0.0.1%3A8089%2Fmungon.m3u"));
		Pritje.prit(() -> GABIM.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ngarkimi.isShowing());
		// Change URL reopens the address dialog for the next attempt.
		Pritje.shtyp(ngarkimi, AlertDialog.BUTTON_POSITIVE);
		jepAdresen(LISTA);
		ListView kanalet = faqja.findViewById(R.id.listView2);
		Pritje.prit(() -> kanalet.getAdapter() != null);
		assertEquals("1.Lajme 1", kanalet.getAdapter().getItem(0));
		SharedPreferences vet = faqja.getSharedPreferences("vet", Context.MODE_PRIVATE);
		// The address that loaded ends up kept under usernamem3u.
		assertEquals(LISTA, vet.getString("usernamem3u", null));
		Pritje.prit(() -> ContentServer.postimet.contains("username=http%3A%2F%2F127.0.0.1%3A8089%2Flista.m3u"));
		kanalet.performItemClick(null, 0, 0);
		// The 5user screen plays through VideoActivitypaads, whose VideoView gets the channel
		// address.
		VideoActivitypaads video = Pritje.vazhdo(faqja, VideoActivitypaads.class);
		assertEquals("http://127.0.0.1:8089/video/lajme1.ts", shadowOf((VideoView) PlayerTest.pamja(video)).getVideoURIString());

		// the next visit loads the kept address at once
		faqja = Pritje.hap(4, MyActivityGrid5user.class);
		ListView kanalet2 = faqja.findViewById(R.id.listView2);
		// No address is typed this time; channels appear from the kept address.
		Pritje.prit(() -> kanalet2.getAdapter() != null);
	}

	@Test
	public void grid5userListaBoshJashteRregullitDheZero() throws Exception {
		// A kept empty playlist fails on opening, and the irregular list is then entered through
		// Change URL.
		ruajAdresen(Pritje.sherbe("bosh.m3u", "#EXTM3U\n"));
		MyActivityGrid5user faqja = Pritje.hap(4, MyActivityGrid5user.class);
		gabimDheNdrysho();
		jepAdresen(Pritje.sherbe("e-crregullt.m3u", Pritje.LISTA_E_CRREGULLT));
		kanaletECrregullta(faqja);
	}

	@Test
	public void grid5userNdryshoURLGjateNgarkimitNukIPerzien() throws Exception {
		ruajAdresen(Pritje.sherbe("muzike.m3u", MUZIKE));
		MyActivityGrid5user faqja = Pritje.hap(4, MyActivityGrid5user.class);
		// faqja.Content becoming non-null marks the arrival of the MUZIKE list. LISTA replaces it
		// mid-load.
		ndryshoGjateNgarkimit(faqja, () -> faqja.Content != null);
		// Two channels means LISTA's first group is shown, not MUZIKE's single channel.
		assertEquals(2, ((ListView) faqja.findViewById(R.id.listView2)).getAdapter().getCount());
	}

	@Test
	public void grid6userLexonListenMeFoto() throws Exception {
		// The 6user screen asks for an address as 5user does, but shows channels as picture tiles
		// in grid_products.
		MyActivityGrid6user faqja = Pritje.hap(5, MyActivityGrid6user.class);
		jepAdresen(LISTA);
		GridView grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
		assertEquals("1.Lajme 1", ((Product) grid.getAdapter().getItem(0)).title);
		assertEquals(LISTA, faqja.getSharedPreferences("vet", Context.MODE_PRIVATE).getString("usernamem3u", null));

		// A long press adds the first channel, and its favorites tile keeps the logo address.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ListView grupet = faqja.findViewById(R.id.listView1);
		grupet.performItemClick(null, 0, 0);
		Product favorit = (Product) grid.getAdapter().getItem(0);
		assertEquals("1.Lajme 1", favorit.title);
		assertEquals("http://127.0.0.1:8089/foto/logo.png", favorit.img_url);
		grid.performItemClick(null, 0, 0);
		// Favorites open in VideoActivity.
		assertEquals(VideoActivity.class.getName(), shadowOf(faqja).getNextStartedActivity().getComponent().getClassName());

		// the last channel, and so the last favorite, has no logo
		grupet.performItemClick(null, 3, 3);
		assertEquals("1.Pa grup", ((Product) grid.getAdapter().getItem(0)).title);
		// Adding the channel with no logo makes two favorites. Removing it from inside favorites
		// names it in the toast.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		grupet.performItemClick(null, 0, 0);
		assertEquals(2, grid.getAdapter().getCount());
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		assertEquals("Ju e hoqet kanalin ''Pa grup'' nga kategoria FAVORITE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grid6userListaQeMungonBoshJashteRregullitDheZero() throws Exception {
		MyActivityGrid6user faqja = Pritje.hap(5, MyActivityGrid6user.class);
		// A missing list, then an empty one, each fail and are retried through Change URL. After
		// that, the irregular list loads two tiles.
		jepAdresen("http://127.0.0.1:8089/mungon.m3u");
		gabimDheNdrysho();
		jepAdresen(Pritje.sherbe("bosh.m3u", "#EXTM3U\n"));
		gabimDheNdrysho();
		jepAdresen(Pritje.sherbe("e-crregullt.m3u", Pritje.LISTA_E_CRREGULLT));
		GridView grid = faqja.findViewById(R.id.grid_products);
		Pritje.prit(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("1.Kanali A", ((Product) grid.getAdapter().getItem(0)).title);
		zeroDyHere(faqja);
	}

	@Test
	public void grid6userNdryshoURLGjateNgarkimitNukIPerzien() throws Exception {
		ruajAdresen(Pritje.sherbe("muzike.m3u", MUZIKE));
		MyActivityGrid6user faqja = Pritje.hap(5, MyActivityGrid6user.class);
		// The same mid-load switch as for 5user, checked on the grid's tile count instead.
		ndryshoGjateNgarkimit(faqja, () -> faqja.Content != null);
		assertEquals(2, ((GridView) faqja.findViewById(R.id.grid_products)).getAdapter().getCount());
	}

}
