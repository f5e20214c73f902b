/*
 * Robolectric tests that drive the IPTV app from its launcher to its players against the local
 * content server, which serves on port 8089, the port in every expected URL. Each test starts from
 * the channel grid that fillo opens, clicks an item, and starts the screen that the click asked
 * for by passing its intent to Pritje.vazhdo. The checks then read what the shadows recorded, such
 * as the URI a VideoView was given, the URL a WebView loaded, the dialogs shown and the default
 * SharedPreferences.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.VideoActivityFilma;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * The channel grid screen that category 0 opens, set up fresh for each test by fillo.
	 */
	MyActivityGrid kanalet;

	@Before
	public void fillo() throws Exception {
		// ContentServer.start returns at once after its first call in the JVM, so calling it
		// before every test is cheap.
		Pritje.fillo();
		kanalet = Pritje.hap(0, MyActivityGrid.class);
		GridView grid = kanalet.findViewById(R.id.grid_products);
		// The grid gets its adapter only once the background load from the content server is done;
		// prit idles the main looper and polls for up to 15 seconds.
		Pritje.prit(() -> grid.getAdapter() != null);
	}

	private PlayerVet luaj(int pozicioni) {
		GridView grid = kanalet.findViewById(R.id.grid_products);
		grid.performItemClick(null, pozicioni, pozicioni);
		// vazhdo fails unless the intent the click started names PlayerVet, then runs that
		// activity through its setup lifecycle.
		return Pritje.vazhdo(kanalet, PlayerVet.class);
	}

	private static String videoja(PlayerVet faqja) {
		// The shadow only records the URI the player set, so the URI string can be compared
		// without real playback.
		return shadowOf((VideoView) faqja.findViewById(R.id.myVideoView)).getVideoURIString();
	}

	/** What the screen shows first: the player's VideoView, or the browser's WebView. */
	static View pamja(Activity faqja) {
		return ((ViewGroup) faqja.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void playerVetLuanKanalinDheTregonEmrin() throws Exception {
		PlayerVet faqja = luaj(1);
		assertEquals("http://127.0.0.1:8089/video/kanali2.ts", videoja(faqja));
		TextView emri = faqja.findViewById(R.id.textView1);
		assertEquals("Kanali 2", emri.getText().toString());
		// The looper clock moves ahead 4 seconds and runs every task due in that time, and by then
		// the channel name is expected to be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.INVISIBLE, emri.getVisibility());

		// the timer restarts a stream that stalls
		VideoView video = faqja.findViewById(R.id.myVideoView);
		video.setVideoURI(Uri.parse("http://127.0.0.1:8089/video/ndalur.ts"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// After 10 simulated seconds the player's timer is expected to have set the channel's own
		// URI again, replacing the stalled one.
		assertEquals("http://127.0.0.1:8089/video/kanali2.ts", videoja(faqja));
	}

	@Test
	public void shigjetatNderrojneKanalinNeRreth() throws Exception {
		PlayerVet faqja = luaj(2);
		Pritje.tasti(faqja, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(faqja.isFinishing());
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(faqja);
		// The -1 default makes a missing key fail this check instead of reading as channel 0.
		assertEquals(0, pf.getInt("numrikanalit", -1));
		assertEquals("http://127.0.0.1:8089/video/kanali1.ts", pf.getString("urljaplayerit", ""));
		// The player changes channel by starting a new PlayerVet, so that new activity holds the
		// URI to check.
		PlayerVet tjetri = Pritje.vazhdo(faqja, PlayerVet.class);
		assertEquals("http://127.0.0.1:8089/video/kanali1.ts", videoja(tjetri));

		Pritje.tasti(tjetri, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(2, pf.getInt("numrikanalit", -1));
		// From channel 0, DOWN is expected to go to the last channel, so moving in either
		// direction wraps around the three channels.
		assertEquals("http://127.0.0.1:8089/video/kanali3.ts", videoja(Pritje.vazhdo(tjetri, PlayerVet.class)));

		assertTrue(Pritje.tasti(tjetri, KeyEvent.KEYCODE_DPAD_LEFT));
		assertTrue(Pritje.tasti(tjetri, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	@Test
	public void playeriIMbyllurNukRindezVideon() throws Exception {
		GridView grid = kanalet.findViewById(R.id.grid_products);
		grid.performItemClick(null, 1, 1);
		// The activity is built by hand instead of through vazhdo so that the test keeps the
		// controller and can drive the lifecycle.
		ActivityController<PlayerVet> kontrolli = Robolectric.buildActivity(PlayerVet.class, shadowOf(kanalet).getNextStartedActivity()).setup();
		PlayerVet faqja = kontrolli.get();
		Pritje.tasti(faqja, KeyEvent.KEYCODE_DPAD_UP);
		kontrolli.pause().stop().destroy();
		VideoView video = faqja.findViewById(R.id.myVideoView);
		video.setVideoURI(Uri.parse("http://127.0.0.1:8089/video/ndalur.ts"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Once the player is destroyed, its timer is expected to leave the stalled URI alone.
		assertEquals("http://127.0.0.1:8089/video/ndalur.ts", videoja(faqja));
	}

	@Test
	public void listaEKanaleveHapetMeKlikDheEnter() throws Exception {
		PlayerVet faqja = luaj(0);
		faqja.findViewById(R.id.myVideoView).performClick();
		AlertDialog lista = ShadowAlertDialog.getLatestAlertDialog();
		ListView kanalet = lista.findViewById(R.id.listView1);
		assertEquals(3, kanalet.getAdapter().getCount());
		// Each entry has the form "number. name", with the number counted from 1.
		assertEquals("3. Kanali 3", kanalet.getAdapter().getItem(2));
		kanalet.performItemClick(null, 2, 2);
		PlayerVet tjetri = Pritje.vazhdo(faqja, PlayerVet.class);
		assertEquals("http://127.0.0.1:8089/video/kanali3.ts", videoja(tjetri));

		Pritje.tasti(tjetri, KeyEvent.KEYCODE_ENTER);
		AlertDialog ngaEnter = ShadowAlertDialog.getLatestAlertDialog();
		// References are compared, so a check passes only if the key opened a new dialog.
		assertTrue(ngaEnter != lista);
		Pritje.tasti(tjetri, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ngaEnter);
	}

	@Test
	public void filmatFaqjaDheAplayerHapen() throws Exception {
		GridView grid = kanalet.findViewById(R.id.grid_products);
		grid.performItemClick(null, 3, 3);
		VideoActivityFilma filma = Pritje.vazhdo(kanalet, VideoActivityFilma.class);
		assertEquals("http://127.0.0.1:8089/video/film1.mp4", shadowOf((VideoView) pamja(filma)).getVideoURIString());
		grid.performItemClick(null, 5, 5);
		FViewActivity film = Pritje.vazhdo(kanalet, FViewActivity.class);
		assertEquals("http://127.0.0.1:8089/video/film3.mp4", shadowOf((VideoView) pamja(film)).getVideoURIString());
		grid.performItemClick(null, 6, 6);
		Webbrowser faqja = Pritje.vazhdo(kanalet, Webbrowser.class);
		assertEquals("http://127.0.0.1:8089/faqja.html", shadowOf((WebView) pamja(faqja)).getLastLoadedUrl());

		ListView nenkategorite = kanalet.findViewById(R.id.listView1);
		nenkategorite.performItemClick(null, 1, 1);
		// Choosing a subcategory gives the same GridView a new adapter, and the check waits for it
		// to list six items.
		Pritje.prit(() -> grid.getAdapter().getCount() == 6);
		grid.performItemClick(null, 0, 0);
		Aplayer aplayer = Pritje.vazhdo(kanalet, Aplayer.class);
		assertEquals("http://127.0.0.1:8089/video/lajme1.ts", shadowOf((VideoView) pamja(aplayer)).getVideoURIString());
		// The second child of the content view is expected to be a TextView with the title,
		// numbered from 1 and with no space after the dot.
		assertEquals("1.Lajme 1", ((TextView) ((ViewGroup) aplayer.findViewById(android.R.id.content)).getChildAt(1)).getText().toString());
	}

	@Test
	public void afatiIMbaruarHapFaqenEPares() throws Exception {
		// once the term date has passed, the grid's click sets afati to 2 and the player opens Faqaepare
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(kanalet);
		// commit writes the value synchronously, so the stored date is already there when the
		// click reads it.
		pf.edit().putString("data", "10/10/2010").commit();
		PlayerVet faqja = luaj(0);
		assertEquals(2f, pf.getFloat("afati", 0), 0);
		// The screen that reports the expired term is started by the player, not by the grid.
		Intent intent = shadowOf(faqja).getNextStartedActivity();
		assertEquals(Faqaepare.class.getName(), intent.getComponent().getClassName());
		Faqaepare pare = Robolectric.buildActivity(Faqaepare.class, intent).setup().get();
		assertEquals("Afati i perdorimit ka skaduar", ((TextView) pamja(pare)).getText().toString());
	}

	@Test
	public void oraJoAutomatikeHapFaqenEOres() throws Exception {
		// After AUTO_TIME is changed to 9, the player and MyActivityGrid3 are both expected to
		// send the user to Faqaeores and finish.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 9);
		PlayerVet faqja = luaj(0);
		Faqaeores ores = Pritje.vazhdo(faqja, Faqaeores.class);
		assertEquals("Ju lutem vendosni daten dhe oren automatikisht", ((TextView) pamja(ores)).getText().toString());
		assertTrue(faqja.isFinishing());
		MyActivityGrid3 grid3 = Pritje.hap(1, MyActivityGrid3.class);
		assertEquals(Faqaeores.class.getName(), shadowOf(grid3).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid3.isFinishing());
	}

}
