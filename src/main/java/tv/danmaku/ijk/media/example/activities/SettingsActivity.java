package tv.danmaku.ijk.media.example.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import tv.danmaku.ijk.media.example.R;

// The settings screen of pref.player, the player preference the grids write
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys in R.xml.settings must match those the grids write, such as pref.player.
		addPreferencesFromResource(R.xml.settings);
	}

}
