/*
 * Replacement for the YouTube Android Player API's YouTubeIntents: builds the
 * VIEW intents that hand a video or a playlist to the YouTube app.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {

	private static Intent youtube(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.google.android.youtube");
	}

	public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
		return youtube("https://www.youtube.com/watch?v=" + videoId)
				.putExtra("force_fullscreen", fullscreen)
				.putExtra("finish_on_ended", finishOnEnd);
	}

	public static Intent createPlayPlaylistIntent(Context context, String playlistId) {
		return youtube("https://www.youtube.com/playlist?list=" + playlistId);
	}

}
