/*
 * A plain holder for a grid item's shown title and picture address.
 */
package tv.danmaku.ijk.media.example.IPTV;

public class Product {

	public String title;
	public String img_url;

	public Product(String title, String img_url) {
		this.title = title;
		this.img_url = img_url;
	}

}
