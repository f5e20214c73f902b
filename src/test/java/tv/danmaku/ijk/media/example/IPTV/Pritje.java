package tv.danmaku.ijk.media.example.IPTV;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Starts the content stand-in, and waits for the app's background work to reach the screen. */
public class Pritje {

	public static void fillo() throws Exception {
		ContentServer.start(new File("stubs/content"));
	}

	public static void prit(BooleanSupplier kushti) throws InterruptedException {
		long fundi = System.currentTimeMillis() + 15000;
		while (!kushti.getAsBoolean()) {
			if (System.currentTimeMillis() > fundi) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

}
