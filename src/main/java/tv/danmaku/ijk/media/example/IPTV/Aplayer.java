/*
 * Plays the channel stored under urlja and overlays its emri as a text label. The stored address
 * is copied into the url extra so that VideoActivity's onCreate can read it.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import tv.danmaku.ijk.media.example.activities.VideoActivity;

// Plays one channel: urlja and emri, as the grids write them
public class Aplayer extends VideoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
		// This must come before super.onCreate, because the parent reads url there.
		getIntent().putExtra("url", pf.getString("urlja", ""));
		super.onCreate(savedInstanceState);
		TextView tx = new TextView(this);
		tx.setText(pf.getString("emri", ""));
		addContentView(tx, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

}
