package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;
import tv.danmaku.ijk.media.example.R;

/** Starts the content stand-in, and waits for the app's background work to reach the screen. */
public class Pritje {

	/** A playlist off the strict pattern: an option line inside a channel, a title with no comma, a last title with no link. */
	public static final String LISTA_E_CRREGULLT = "#EXTM3U\n#EXTINF:-1,Kanali A\n#EXTVLCOPT:http-user-agent=Mozilla/5.0\n"
			+ "http://127.0.0.1:8089/video/a.ts\n#EXTINF:-1 Kanali B\nhttp://127.0.0.1:8089/video/b.ts\n#EXTINF:-1,Kanali C\n";

	/**
	 * One server per JVM on a free port. The map is never cleared, so a path keeps the last
	 * content given to it.
	 */
	private static HttpServer sherbyesi;
	private static final Map<String, String> faqet = new ConcurrentHashMap<>();

	/** Serves permbajtja at shtegu from the test's own server on loopback, and gives its address; other paths answer 404. */
	public static String sherbe(String shtegu, String permbajtja) throws IOException {
		if (sherbyesi == null) {
			// Port 0 lets the system pick a free port, and a backlog of 0 takes the system
			// default.
			sherbyesi = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			sherbyesi.createContext("/", exchange -> {
				String faqja = faqet.get(exchange.getRequestURI().getPath());
				byte[] body = (faqja == null ? "Not found" : faqja).getBytes(StandardCharsets.UTF_8);
				// The length is that of the UTF-8 bytes, not of the string.
				exchange.sendResponseHeaders(faqja == null ? 404 : 200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			sherbyesi.start();
		}
		faqet.put("/" + shtegu, permbajtja);
		return "http://127.0.0.1:" + sherbyesi.getAddress().getPort() + "/" + shtegu;
	}

	/**
	 * Starts the content server on stubs/content, resolved from the working directory; later calls
	 * do nothing.
	 */
	public static void fillo() throws Exception {
		ContentServer.start(new File("stubs/content"));
	}

	/** Opens the launcher screen, clicks the category at pozicioni and starts the screen it opens. */
	public static <T extends Activity> T hap(int pozicioni, Class<T> klasa) throws Exception {
		// Each call sets up a new launcher screen.
		Faqamekategori faqja = Robolectric.setupActivity(Faqamekategori.class);
		GridView grid = faqja.findViewById(R.id.grid_products);
		prit(() -> grid.getAdapter() != null);
		grid.performItemClick(null, pozicioni, pozicioni);
		return vazhdo(faqja, klasa);
	}

	/** Starts the screen that nga opened last, which must be a klasa. */
	public static <T extends Activity> T vazhdo(Activity nga, Class<T> klasa) {
		Intent intent = shadowOf(nga).getNextStartedActivity();
		// If nothing was started, the intent is null and this line throws.
		assertEquals(klasa.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(klasa, intent).setup().get();
	}

	/** Presses a dialog's button and lets its handler run. */
	public static void shtyp(AlertDialog dialogu, int butoni) {
		// butoni is a button constant, e.g. AlertDialog.BUTTON_POSITIVE.
		dialogu.getButton(butoni).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases a key on the remote, then lets the looper run; says whether the release was handled. */
	public static boolean tasti(Activity faqja, int kodi) {
		// Both DOWN and UP are sent, since a handler may act on either; only the UP result is
		// returned.
		faqja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, kodi));
		boolean marre = faqja.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, kodi));
		shadowOf(Looper.getMainLooper()).idle();
		return marre;
	}

	/**
	 * Polls for up to 15 seconds of wall time, running the main looper every 20 ms so that results
	 * posted by background threads land.
	 */
	public static void prit(BooleanSupplier kushti) throws InterruptedException {
		long fundi = System.currentTimeMillis() + 15000;
		while (!kushti.getAsBoolean()) {
			if (System.currentTimeMillis() > fundi) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last idle runs whatever was posted alongside the state that met the condition.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
