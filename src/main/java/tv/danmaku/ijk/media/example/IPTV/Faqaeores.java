/*
 * Shows one fixed message as the whole screen: a single TextView set as the content view, with no
 * buttons or other logic.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// Opened by the clock checks (Settings.Global.AUTO_TIME)
public class Faqaeores extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tx = new TextView(this);
		tx.setText("Ju lutem vendosni daten dhe oren automatikisht");
		setContentView(tx);
	}

}
