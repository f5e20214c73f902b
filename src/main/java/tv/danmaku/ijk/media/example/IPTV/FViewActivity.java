package tv.danmaku.ijk.media.example.IPTV;

import tv.danmaku.ijk.media.example.activities.VideoActivity;

// Plays the film in the intent extra url
public class FViewActivity extends VideoActivity {

}
