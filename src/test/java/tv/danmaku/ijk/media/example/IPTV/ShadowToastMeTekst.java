package tv.danmaku.ijk.media.example.IPTV;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's text toast: below targetSdkVersion 30 Android gives a text toast a view
 * holding android.R.id.message, which Robolectric's Toast lacks.
 */
@Implements(Toast.class)
public class ShadowToastMeTekst extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// Builds the toast as the base shadow does, then adds the message view that code looks up
		// by id.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		toast.setView(message);
		return toast;
	}

}
