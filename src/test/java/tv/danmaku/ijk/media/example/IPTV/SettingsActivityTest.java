/*
 * A Robolectric test that reaches SettingsActivity from the launcher and checks that picking an
 * entry in the Player list preference stores its value in the default SharedPreferences under
 * pref.player.
 */
package tv.danmaku.ijk.media.example.IPTV;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.danmaku.ijk.media.example.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void zgjedhjaEPlayeritRuhetTekPrefPlayer() throws Exception {
		Pritje.fillo();
		// Position 200 goes to the launcher grid's click handler, and the test expects it to open
		// SettingsActivity.
		SettingsActivity faqja = Pritje.hap(200, SettingsActivity.class);
		ListView lista = faqja.getListView();
		assertEquals("Player", ((Preference) lista.getAdapter().getItem(0)).getTitle().toString());
		lista.performItemClick(null, 0, 0);
		AlertDialog zgjedhjet = ShadowAlertDialog.getLatestAlertDialog();
		// clickOnItem counts from zero, so this picks the fourth entry, whose stored value the
		// test expects to be "3".
		shadowOf(zgjedhjet).clickOnItem(3);
		// ListPreference closes its list through a post to the dialog window, which Robolectric does not run: close it as that post would
		zgjedhjet.dismiss();
		// Idling runs the close handling, where the chosen value is saved.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(faqja).getString("pref.player", ""));
	}

}
