/*
 * Inherits VideoActivity unchanged and plays the url extra full screen.
 */
package tv.danmaku.ijk.media.example.activities;

public class VideoActivitypaads extends VideoActivity {

}
