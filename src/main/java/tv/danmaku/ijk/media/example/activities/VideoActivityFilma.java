/*
 * Plays exactly as VideoActivity does; only the class name differs, which lets it be launched as
 * its own screen.
 */
package tv.danmaku.ijk.media.example.activities;

public class VideoActivityFilma extends VideoActivity {

}
