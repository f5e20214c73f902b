package tv.danmaku.ijk.media.example.IPTV;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// Opened by the term checks once the app's term (afati, data) has run out
public class Faqaepare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tx = new TextView(this);
		// Shows the text only; nothing here checks the term again or leads on.
		tx.setText("Afati i perdorimit ka skaduar");
		setContentView(tx);
	}

}
