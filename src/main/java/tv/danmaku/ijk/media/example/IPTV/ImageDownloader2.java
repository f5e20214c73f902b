/*
 * Adds nothing: it behaves as ImageDownloader1 and shares its static cache.
 */
package tv.danmaku.ijk.media.example.IPTV;

public class ImageDownloader2 extends ImageDownloader1 {

}
