/*
 * Makes a VideoView the whole screen, points it at the intent's url extra and starts playback at
 * once. Subclasses such as Aplayer fill that extra first.
 */
package tv.danmaku.ijk.media.example.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

// Plays the intent extra url through the framework's VideoView
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView myVideoView = new VideoView(this);
		setContentView(myVideoView);
		myVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		myVideoView.requestFocus();
		myVideoView.start();
	}

}
