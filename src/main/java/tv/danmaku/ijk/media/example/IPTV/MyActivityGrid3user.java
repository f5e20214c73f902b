/*
 * Shows an IPTV channel browser. At start it loads settings, starts a background image download,
 * asks for a password when one is stored, and downloads a playlist. LongOperation fetches the
 * playlist text into str. LongOperation1 parses it into the parallel arrays kategoriaemrat,
 * emrattek and urltek. kateogorit then fills the category list, and kanaletpafoto fills the
 * channel list from emrim3u and linkum3u. Channel clicks hand the chosen link to a player picked
 * by the stored mode string. Favorites are kept in default shared preferences as comma-joined name
 * and link strings, and remote digit keys open a channel by its displayed number.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeIntents;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.VideoActivity;

public class MyActivityGrid3user extends Activity implements AbsListView.OnScrollListener {
    /**
     * After LongOperation1 runs, kategoriaemrat, emrattek and urltek are parallel: index i holds
     * one playlist entry's category, name and link. Index 0 is a placeholder row whose category is
     * FAVORITE and whose name and link are empty.
     */
    String[] kategoriaurl, kategoriaemrat, emrattek, urltek, radhitja1, radhitja2, s, kategorit, k, em1, li1,fo1
    ,fototek;
    /**
     * nrkanalit collects the digits typed on the remote until the countdown in
     * numrikanalitmerngatelekomanda acts on them. emratset, linqetset and fototsave hold favorites
     * strings just read from preferences.
     */
    String emratset, kateemri, radhitja = "", fotot = "", emratperteplayeri = "", urlperteplayeri = "", nrkanalit="", fototsave, fototb;
    String[] finalet;
    String Content, Content1, passink;

    /**
     * str carries the downloaded playlist text from LongOperation to LongOperation1. urlplayerit
     * is the playlist address, passi the stored password, and udb and pdb are the values
     * buffering() puts into a query string. usg is the separator inserted between a link and
     * useragent when the link goes to the external player.
     */
    String str, urlplayerit,udb,pdb, usg = "|user-agent=", passi, useragent = "";
    /**
     * arr is the in-place buffer rewritten by bufferingplayer, and arrad the one rewritten by
     * bufferingplayerad.
     */
    char[] arr, arrad;
    TextView tx, textview;
    /**
     * al holds the category names after duplicates are removed, in first-seen order; kateogorit
     * prefixes them with numbers for the left list.
     */
    List<String> al;
    GridView gvProducts = null;
    List products;
    ProductListAdapterWithCache3 adapterProducts;
    String vleraekthyer;
    TreeSet<String> unique ;
    /**
     * emrim3u and linkum3u are the channels of the selected category, as parallel lists. Every
     * name carries an "n." display prefix, and both lists are cleared and refilled on each
     * category click. The same lists travel as extras to VideoActivity, so a row position is also
     * an index into them.
     */
    ArrayList<String> emrim3u = new ArrayList<String>();
    ArrayList<String> linkum3u = new ArrayList<String>();
    /**
     * Each accumulator starts with a comma, or with FAVORITE and a comma, so that after split
     * index 0 is a placeholder that lines up with the favorites row at position 0. Every parsed
     * entry then appends its value followed by a comma.
     */
    String url = ",", emrat = ",", katee = "FAVORITE,", kateurl = "", result = "", linqetset,emrikategoris,mxyou = ""
            ;
    String mxy,stringuperm3u = "";
    /**
     * lvBusy is true while the grid is being touched or flung, and false once it is idle.
     */
    private boolean lvBusy = false;
    ListView listView, listView2;
    /**
     * favoritetsave is the preferences store read and written by the long-press favorites toggle.
     */
    SharedPreferences favoritetsave;
/**
 * These strings are rebuilt from scratch on every long press, then written back as the
 * comma-joined favorites.
 */
String pemrerruaj="", plinkruaj="",pfotoruaj="";
ProgressDialog Dialog,pDialog,pDialog1;
int klposition;
    NodeList nodelist, nodelist1;
    /**
     * Working copies of the saved favorites, as names and links paired by index; they are refilled
     * from preferences on each long press.
     */
    List<String> emrifavorite = new ArrayList<String>();
    List<String> linqetfavorite = new ArrayList<String>();
    List<String> fototfavorite = new ArrayList<String>();
    /**
     * mCountDown is the 3-second window that collects remote digits before a channel is opened.
     */
    CountDownTimer mCountDown;
    /**
     * Sets up the layout, then does all setup in one try block: it reads the settings, starts the
     * background image load, and either downloads the playlist at once or first asks for the
     * password. A failure anywhere in that block only shows a toast and logs it, so the ad setup
     * after it still runs.
     */
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; the action bar is
        // then hidden at once.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();
        setContentView(R.layout.main_grid2);
        relativeLayout = (LinearLayout) findViewById(R.id.bg1);
        // Assigned here so the long-press handler in kanaletpafoto can read and write favorites
        // without fetching preferences again.
        favoritetsave = PreferenceManager.getDefaultSharedPreferences(this);
        listView2 = (ListView) findViewById(R.id.listView2);
        listView = (ListView) findViewById(R.id.listView1);

        try {
            // Reads the system automatic-time setting. When the comparison holds, Faqaeores is
            // started and finish() is called, but onCreate still runs the remaining steps below.
            boolean autoTimeZoneEnabled = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME, 0) == 9;

            if (autoTimeZoneEnabled == true){
                Intent intent = new Intent(this,Faqaeores.class);
                startActivity(intent);
                finish();
            }
            // These values are written elsewhere, and each default applies when a key is absent.
            // For example, passi falls back to "pa", which skips the password prompt.
            SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
            urlplayerit =  pf.getString("urljaplayerit", "");
            passi =  pf.getString("passi", "pa");
            stringuperm3u =  pf.getString("stringuperm3u", "");
            kateemri =  pf.getString("emrikate", "");
            useragent =  pf.getString("useragent","");
            udb =  pf.getString("userpassdb","");
            pdb =  pf.getString("puserpassdb","");
            fototb =  pf.getString("fototb","");
            // The image downloads off the main thread and replaces the bg1 background when it
            // arrives, independently of the playlist download.
            LoadBackground back = new LoadBackground(fototb, "androidfigure");
            back.execute();

            setTitle(kateemri);

            // "pa" means no password, so the playlist download starts immediately. Any other
            // stored value must be matched exactly by the typed text, case included; a mismatch or
            // Close finishes the activity.
            if (passi.equals("pa")) {
                new LongOperation().execute(urlplayerit);
            } else {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View promptView = layoutInflater.inflate(R.layout.prompt, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setView(promptView);

                final EditText input = (EditText) promptView.findViewById(R.id.userInput);

                // setCancelable(false) blocks back and outside taps, so one of the two buttons
                // must decide whether loading continues.
                alertDialogBuilder.setCancelable(false).setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                if (passi.equals(input.getText().toString())) {
                                    Toast.makeText(getApplicationContext(), "Good", Toast.LENGTH_LONG).show();
                                    new LongOperation().execute(urlplayerit);

                                } else {
                                    Toast.makeText(getApplicationContext(), "Wrong", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("Close",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });

                // create an alert dialog
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }

            SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
            float af = preferences2.getFloat("afati", 0);
            af = 1;

            if (af == 2) {
                Intent intent = new Intent(this,Faqaepare.class);
                startActivity(intent);
            }

            SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
            // The stored date uses the dd/MM/yyyy pattern and defaults to 10/10/2010 when the key
            // is missing.
            String data = preferences1.getString("data", "10/10/2010");

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            // Today is formatted and parsed back with the same pattern, so both Dates fall at
            // midnight and after() compares whole days. With data 10/10/2010, any later day writes
            // afati = 2, while the stored day itself does not.
            String dt = df.format(new Date());
            Date d = null;
            Date datatash = null;
            try {
                d = df.parse(data);
                datatash = df.parse(dt);

            } catch (ParseException e) {

            }
            if (datatash.after(d)) {

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putFloat("afati", 2);
                editor.commit();
            }

        } catch (Exception ex1) {
            Toast.makeText(this, "Gabim gjate shkarkimit te kategorive kontakto adminin", Toast.LENGTH_LONG).show();
            Log.e("Error", ex1.getMessage());
            ex1.printStackTrace();
        }

        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) findViewById(R.id.adViewF);
        mAdView.loadAd(new AdRequest.Builder().build());


        // The interstitial's unit id is passed through bufferingplayerad before it is set, so the
        // resource string is rewritten digit by digit first.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(bufferingplayerad(getResources().getString(R.string.inter_ad_unit_id)));

        // Closing the interstitial immediately requests a new one, so a loaded ad can be ready for
        // the next interautomatik call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });

        requestNewInterstitial();

        // Shows an ad here only if the request made just above has already finished loading;
        // otherwise nothing is shown and no retry happens.
        interautomatik();

    }
    // Maps each digit of the scrambled ad unit id back to its real digit.
    public String bufferingplayerad(String g) {
        // Each character is tested against the table once and replaced at most once, so a digit
        // that was just rewritten is not rewritten again. Characters outside the table pass
        // through unchanged. The shared field arrad is reused as the buffer on every call.
        arrad = g.toCharArray();
        for (int ia = 0; ia < arrad.length; ia++) {
            if (arrad[ia] == '5') {
                arrad[ia] = '0';
            } else if (arrad[ia] == '1') {
                arrad[ia] = '1';
            }
            else if (arrad[ia] == '3') {
                arrad[ia] = '2';
            }
            else if (arrad[ia] == '2') {
                arrad[ia] = '3';
            }
            else if (arrad[ia] == '6') {
                arrad[ia] = '4';
            }
            else if (arrad[ia] == '4') {
                arrad[ia] = '5';
            }
            else if (arrad[ia] == '7') {
                arrad[ia] = '6';
            }
            else if (arrad[ia] == '9') {
                arrad[ia] = '7';
            }
            else if (arrad[ia] == '8') {
                arrad[ia] = '8';
            }
            else if (arrad[ia] == '0') {
                arrad[ia] = '9';
            }

        }
        String serverURL = String.copyValueOf(arrad);
        return serverURL;
    }

    /**
     * Each call issues a fresh load on the same interstitial object; it runs at start and after
     * every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();


        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Called at start and on category and channel clicks. isLoaded() stays false while a request
     * is pending, so a click right after a close shows no ad.
     */
    public void interautomatik() {


        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private LinearLayout relativeLayout ;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;



    /**
     * Prefixes each category in al, in place, with its 1-based position and a dot, so FAVORITE
     * becomes "1.FAVORITE", and binds al to the left list. A click handler is attached that
     * rebuilds the channel lists for the chosen category.
     */
    public void kateogorit() {
        try {

            for (int i = 0; i < al.size(); i++) {
                al.set(i, (i + 1) + "." + al.get(i));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, al);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    String[] separated;
                    interautomatik();

                    // Splitting at the first dot only (limit 2) strips the number added above and
                    // keeps any dots inside the name. For example, "3.Sport.HD" yields "Sport.HD".
                    separated = listView.getItemAtPosition(position).toString().split("\\.", 2);
                    String item1 = separated[1];
                    // Both lists are emptied first so channels from the previously chosen category
                    // do not remain.
                    emrim3u.clear();
                    linkum3u.clear();



                    int i = 0;
                    // Linear scan of the parallel arrays: every entry whose category equals the
                    // clicked name is copied, in playlist order. For the FAVORITE row this matches
                    // index 0 and copies its empty name and link.
                    for (i = 0; i < kategoriaemrat.length; i++) {
                        if (kategoriaemrat[i].equals(item1)) {
                            emrim3u.add(emrattek[i]);
                            linkum3u.add(urltek[i]);


                        }
                    }
                    // Builds the display numbers that the remote digits and the numrikanalit extra
                    // refer to: the first channel reads "1.Name" and sits at index 0.
                    for (i = 0; i < emrim3u.size(); i++) {
                        emrim3u.set(i, (i + 1) + "." + emrim3u.get(i));
                    }

                   // emrikategoris is the bare category name that later launches send as the
                   // emrikategoris extra.
                   emrikategoris = item1;

                    // The first category lists the saved favorites.
                    if (position == 0) {
                        SharedPreferences favoritetsave = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid3user.this);
                        emratset = favoritetsave.getString("emratsave", "");
                        linqetset = favoritetsave.getString("linqetsave", "");
                        fototsave = favoritetsave.getString("fototsave", "");
                        // With no saved names, the placeholder is appended and then the leading
                        // entry is removed. That entry is the blank index-0 row copied above, so
                        // the placeholder is left alone.
                        if (emratset.equals("")) {
                            emrim3u.add("No Favorited Channels");
                            linkum3u.add("No Favorited Channels");
                            emrim3u.remove(0);
                            linkum3u.remove(0);
                        } else {
                            // Saved strings end with a comma, and split drops trailing empty
                            // strings, so "A,B," gives two names. Names and links are paired by
                            // index, and remove(0) then drops the blank index-0 entry.
                            String[] em1 = emratset.split(",");
                            String[] li1 = linqetset.split(",");
                            for (i = 0; i < em1.length; i++) {

                                emrim3u.add(em1[i]);
                                linkum3u.add(li1[i]);

                            }

                            emrim3u.remove(0);
                            linkum3u.remove(0);

                        }

                        // Favorites are stored without numbers, so they are numbered here from 1
                        // just like playlist channels.
                        for (i = 0; i < emrim3u.size(); i++) {
                            emrim3u.set(i, (i + 1) + "." + emrim3u.get(i));
                        }


                    }
                        // Runs for every category, favorites included, so the right-hand list is
                        // rebound to the refilled emrim3u.
                        kanaletpafoto();

                }

            });

        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Starts Faqamekategori before the superclass call finishes this activity, so back leads to
     * that screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,Faqamekategori.class);
        startActivity(intent);
        super.onBackPressed();
    }

    private void setListAdapter(ArrayAdapter<String> adapter) {

    }
public void youtube ( String youtube){
    String VIDEO_ID = youtube;
// Starts an activity to play the specified video with autoplay and lightbox enabled.
    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(this , VIDEO_ID, true /* autoplay */, true /* lightbox */);
    startActivity(intent);
}
    public void youtubeplaylist ( String youtube){
        String PLAYLIST_ID = youtube;
// Launch YouTube on the specified playlist.
        Intent intent = YouTubeIntents.createPlayPlaylistIntent(this, PLAYLIST_ID);
        startActivity(intent);
    }
    /**
     * Binds emrim3u to the right-hand list and installs click and long-press handlers. The
     * handlers read emrim3u, linkum3u and the mode at event time, so a row position always indexes
     * the current lists.
     */
    public void kanaletpafoto() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    emrim3u);
            listView2.setAdapter(adapter);

            listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                interautomatik();
                    // The mode comes from the stringuperm3u preference read in onCreate. Each
                    // known string selects one branch below, and any other value, the empty
                    // default included, falls to the external-player branch at the end.
                    mxy = stringuperm3u;
                    // afatikohor repeats the time and date checks on each click, before any player
                    // is launched.
                    afatikohor();
                    if (mxy.equals("youtube") == true) {
                        // In youtube mode the stored link is used directly as the video id; in
                        // youtubepl mode it is used as the playlist id.
                        youtube(linkum3u.get(position) );

                    }
                    else if (mxy.equals ("youtubepl")== true){
                        youtubeplaylist(linkum3u.get(position));


                    }
                    else if (mxy.equals ("film")== true){
                        // In film mode the link goes to FViewActivity as its url extra.
                        Intent i = new Intent (MyActivityGrid3user.this, FViewActivity.class);
                        i.putExtra("url", linkum3u.get(position));
                        startActivity(i);
                        
                    }
                    else
                    if (mxy.equals("ijk") == true) {
                        // The ijk and ijkx branches differ only in the pref.player value, 2 or 3,
                        // committed before startActivity. numrikanalit is the 0-based row, and
                        // both full lists travel along so the next screen knows the whole
                        // category.
                        Intent intent = new Intent(MyActivityGrid3user.this, VideoActivity.class);
                        intent.putExtra("url", linkum3u.get(position));
                        intent.putExtra("numrikanalit",""+position);
                        intent.putExtra("emrikategoris", "" + emrikategoris);
                        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid3user.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("pref.player", "2");
                        edit.commit();
                        intent.putStringArrayListExtra("emrim3u1", emrim3u);
                        intent.putStringArrayListExtra("linkum3u1", linkum3u);

                        startActivity(intent);

                    } else if (mxy.equals("ijkx") == true) {
                        Intent intent = new Intent(MyActivityGrid3user.this, VideoActivity.class);
                        intent.putExtra("url", linkum3u.get(position));
                        intent.putExtra("numrikanalit",""+position);

                        intent.putExtra("emrikategoris", "" + emrikategoris);

                        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid3user.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("pref.player", "3");

                        edit.commit();
                        intent.putStringArrayListExtra("emrim3u1", emrim3u);
                        intent.putStringArrayListExtra("linkum3u1", linkum3u);

                        startActivity(intent);

                    } else if (mxy.equals("vlc") == true) {
                        try {
                            // Names an explicit component of an external player package. If that
                            // package is missing, startActivity throws ActivityNotFoundException
                            // and its store page is opened instead.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                            i.setData(Uri.parse(linkum3u.get(position)));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }

                    } else if (mxy.equals("njoftim") == true) {

                        // In njoftim mode the stored link text is shown as a notice message rather
                        // than played.
                        njoftim(linkum3u.get(position));

                    } else if (mxy.equals("aplayer") == true) {
                        // The link and the displayed name, number prefix included (for example
                        // "3.Name"), reach Aplayer through the urlja and emri preferences rather
                        // than intent extras.
                        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid3user.this);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("urlja", linkum3u.get(position));
                        edit.putString("emri", emrim3u.get(position));
                        edit.commit();



                        Intent i = new Intent(MyActivityGrid3user.this, Aplayer.class);
                        startActivity(i);


                    } else {

                        String urlmx = linkum3u.get(position);
                        Intent adIntent = new Intent(Intent.ACTION_VIEW);
                        adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));
                        if (!useragent.equals("jo")) {
                            adIntent.setData(Uri.parse(urlmx + usg + useragent));
                        } else {
                            adIntent.setData(Uri.parse(urlmx));
                        }
                        Intent proIntent = new Intent(Intent.ACTION_VIEW);
                        adIntent.putExtra("secure_uri", true);
                        proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"));
                        if (!useragent.equals("jo")) {
                            proIntent.setData(Uri.parse(urlmx + usg + useragent));
                        } else {
                            proIntent.setData(Uri.parse(urlmx));
                        }
                        proIntent.putExtra("secure_uri", true);
                        // The first installed edition is launched. When neither is installed, a
                        // dialog offers the store page of the first edition.
                        if (isPackageExisted("com.mxtech.videoplayer.ad")) {
                            startActivity(adIntent);
                        } else if (isPackageExisted("com.mxtech.videoplayer.pro")) {
                            startActivity(proIntent);
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid3user.this);
                            dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");
                            dialogBuilder.setCancelable(true);
                            dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                    marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                                    startActivity(marketIntent);
                                }
                            });
                            dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                            dialogBuilder.create().show();

                        }

                    }
                }
            });

            // A long press toggles the channel in the favorites list.
            listView2.setOnItemLongClickListener(
                    new AdapterView.OnItemLongClickListener() {

                        // Reloads both favorite lists from preferences on every press, so the
                        // toggle always starts from the stored state; names and links are split on
                        // commas and paired by index.
                        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {


                            emratset =  "";
                            linqetset =  "";
                            fototsave =  "";
                            em1 = null;
                            li1 = null;
                            fo1 = null;
                            pemrerruaj = "";
                            plinkruaj = "";
                            pfotoruaj = "";
                            emrifavorite.clear();
                            linqetfavorite.clear();

                            emratset = favoritetsave.getString("emratsave", "");
                            linqetset = favoritetsave.getString("linqetsave", "");

                            // When nothing is saved the lists stay empty, and the pressed channel
                            // becomes the first favorite.
                            if (!emratset.equals("")) {
                                em1 = emratset.split(",");
                                li1 = linqetset.split(",");
                                fo1 = fototsave.split(",");
                                for (int i = 0; i < em1.length; i++) {
                                    emrifavorite.add(em1[i]);
                                    linqetfavorite.add(li1[i]);
                                }
                            }
                            // Strips the display number so the bare name is compared and saved:
                            // "2.News 24" becomes "News 24".
                            String[] separated = emrim3u.get(position).toString().split("\\.", 2);

                            // The name is the key. A name already saved is removed together with
                            // the link at the same index; otherwise the name and link are
                            // appended. Because of this, the handler never stores the same name
                            // twice.
                            if (emrifavorite.contains(separated[1]) == true) {

                                int a = emrifavorite.indexOf(separated[1]);
                                emrifavorite.remove(a);
                                linqetfavorite.remove(a);

                                SharedPreferences.Editor edit = favoritetsave.edit();

                                // Rejoins with a comma after each entry, so [A, B] becomes "A,B,".
                                // Removing the last favorite writes empty strings, which the
                                // favorites row then reports as nothing saved.
                                for (int i = 0; i < emrifavorite.size(); i++) {
                                    pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                                    plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                                }
                                edit.putString("emratsave", pemrerruaj);
                                edit.putString("linqetsave", plinkruaj);
                                edit.commit();

                                Toast.makeText(getApplicationContext(), "''" + separated[1] + "''" + " has been removed from FAVORITE", Toast.LENGTH_LONG).show();
                            } else {
                                emrifavorite.add(separated[1]);
                                linqetfavorite.add(linkum3u.get(position));
                                SharedPreferences.Editor edit = favoritetsave.edit();

                                for (int i = 0; i < emrifavorite.size(); i++) {
                                    pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                                    plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                                }
                                edit.putString("emratsave", pemrerruaj);
                                edit.putString("linqetsave", plinkruaj);
                                edit.commit();
                                Toast.makeText(getApplicationContext(), "''" + separated[1] + "''" + " has been add to FAVORITE", Toast.LENGTH_LONG).show();
                            }

                            // Returning true consumes the long press, so no ordinary click is
                            // delivered for the same touch.
                            return true;
                        }
                    });

        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * Sets up a grid over a fresh empty product list, with this activity as its scroll listener.
     * Grid clicks index emrim3u and linkum3u by position, just as the text list does.
     */
    public void kanaletmefoto() {

        products = new ArrayList<>();
        gvProducts = (GridView) findViewById(R.id.grid_products);
        adapterProducts = new ProductListAdapterWithCache3(this, products );

        gvProducts.setAdapter(adapterProducts);
        gvProducts.setOnScrollListener(this);


        gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Same dispatch as the text list, but there are no film or ijkx branches here, so
                // those modes reach the external-player branch. The ijk branch here also does not
                // write pref.player.
                mxy = stringuperm3u;
                afatikohor();

                if (mxy.equals("youtube") == true) {
                    youtube(linkum3u.get(position) );

                }
                else if (mxy.equals ("youtubepl")== true){
                    youtubeplaylist(linkum3u.get(position));


                }
                else
                if (mxy.equals("ijk") == true) {
                    Intent intent = new Intent(MyActivityGrid3user.this, VideoActivity.class);
                    intent.putExtra("url", linkum3u.get(position));
                    intent.putExtra("numrikanalit",""+position);
                    intent.putExtra("emrikategoris", "" + emrikategoris);
                    intent.putStringArrayListExtra("emrim3u1", emrim3u);
                    intent.putStringArrayListExtra("linkum3u1", linkum3u);

                    startActivity(intent);

                }

                else if (mxy.equals("vlc") == true) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                        i.setData(Uri.parse(linkum3u.get(position)));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }

                } else if (mxy.equals("njoftim") == true) {

                    njoftim(linkum3u.get(position));

                } else if (mxy.equals("aplayer") == true) {

                    final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid3user.this);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("urlja", linkum3u.get(position));
                    edit.putString("emri", emrim3u.get(position));
                    edit.commit();



                    Intent i = new Intent(MyActivityGrid3user.this, Aplayer.class);
                    startActivity(i);



                } else {

                    String urlmx = linkum3u.get(position);
                    Intent adIntent = new Intent(Intent.ACTION_VIEW);
                    adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));
                    if (!useragent.equals("jo")) {
                        adIntent.setData(Uri.parse(urlmx + usg + useragent));
                    } else {
                        adIntent.setData(Uri.parse(urlmx));
                    }
                    Intent proIntent = new Intent(Intent.ACTION_VIEW);
                    adIntent.putExtra("secure_uri", true);
                    proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"));
                    if (!useragent.equals("jo")) {
                        proIntent.setData(Uri.parse(urlmx + usg + useragent));
                    } else {
                        proIntent.setData(Uri.parse(urlmx));
                    }
                    proIntent.putExtra("secure_uri", true);
                    if (isPackageExisted("com.mxtech.videoplayer.ad")) {
                        startActivity(adIntent);
                    } else if (isPackageExisted("com.mxtech.videoplayer.pro")) {
                        startActivity(proIntent);
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid3user.this);
                        dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                                startActivity(marketIntent);
                            }
                        });
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        });
                        dialogBuilder.create().show();

                    }

                }
            }


            public void onItemClick1(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }


        });

    }




    /**
     * Shows the given text in a dialog; its single button only closes it.
     */
    public void njoftim (String njoftim){
        new AlertDialog.Builder(this)
                .setTitle("Njoftim")
                .setMessage(njoftim)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Repeats onCreate's checks on each channel click: the automatic-time comparison, the afati
     * check, and the day comparison that writes afati = 2 once today is past the stored date.
     */
    @SuppressLint("NewApi")
    public void afatikohor() {
        boolean autoTimeZoneEnabled = Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME, 0) == 9;

        if (autoTimeZoneEnabled == true){
            Intent intent = new Intent(this,Faqaeores.class);
            startActivity(intent);
            finish();
        }
        SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(this);
        float af = preferences2.getFloat("afati", 0);
        af = 1;

        if (af == 2) {
            Intent intent = new Intent(this,Faqaepare.class);
            startActivity(intent);
        }

        SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
        String data = preferences1.getString("data", "10/10/2010");

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String dt = df.format(new Date());
        Date d = null;
        Date datatash = null;
        try {
            d = df.parse(data);
            datatash = df.parse(dt);

        } catch (ParseException e) {

        }
        if (datatash.after(d)) {

            SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences3.edit();
            editor.putFloat("afati", 2);
            editor.commit();
        }
    }


    // Parses the downloaded M3U playlist into categories, names and links.
    private class LongOperation1  extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread and reads str, so LongOperation must assign str before starting
         * this task. The fields it fills are read afterwards in onPostExecute on the main thread.
         */
        @Override
        protected String doInBackground(String... params) {


            // The multiline pattern removes blank and whitespace-only lines, so every remaining
            // line is a directive, a comment or a link.
            String regex = "(?m)^[ \t]*\r?\n";
            String result1 = str.replaceAll(regex, "");
            // Splits on LF or CRLF, so playlists with either line ending parse the same way.
            String[] lines = result1.split("\\r?\\n");


            // info holds the index of the latest #EXTINF line not yet paired with a link, or -1
            // when none is pending.
            int info = -1;
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("#EXTINF")) info = i;
                if (lines[i].startsWith("#") || info < 0) continue;
                if (kategoriakthevler(lines[info]).equals("") == true) {
                    katee = katee + "Others" + ",";
                } else {

                    katee = katee + kategoriakthevler(lines[info]) + ",";
                }

                emrat = emrat + emrikthevler(lines[info]) + ",";
                url = url + lines[i] + ",";
                info = -1;
            }


            kategoriaemrat = katee.split(",");
            urltek = url.split(",");
            emrattek = emrat.split(",");


            // Arrays.asList returns a fixed-size view, so the names are copied into an ArrayList
            // that allows removal.
            List<String> tmpList = Arrays.asList(kategoriaemrat);
            al = new ArrayList<String>();
            for (int i = 0; i < tmpList.size(); i++) {
                al.add(tmpList.get(i));
            }
            // Iterates a snapshot, and each extra occurrence removes the last remaining copy, so
            // every category keeps its first position. For example, [FAVORITE, News, News, Sport,
            // News] becomes [FAVORITE, News, Sport].
            Object[] st = al.toArray();
            for (Object s : st) {
                if (al.indexOf(s) != al.lastIndexOf(s))
                    al.remove(al.lastIndexOf(s));
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // A length under 2 means nothing beyond the FAVORITE placeholder was parsed.
            if (kategoriaemrat.length < 2) {
                Toast.makeText(getApplicationContext(), "Error, Database not downloaded. Please try again later.", Toast.LENGTH_LONG).show();
                return;
            }
            kateogorit();

            // Preloads the first playlist category, index 1 right after FAVORITE, so the channel
            // list is filled before any click; it repeats the matching and numbering done by the
            // category click handler.
            int i = 0;
            for (i = 0; i < kategoriaemrat.length; i++) {
                if (kategoriaemrat[i].equals(kategoriaemrat[1])) {
                    emrim3u.add(emrattek[i]);
                    linkum3u.add(urltek[i]);


                }
            }

            emrikategoris = kategoriaemrat[1].toString();

            for (i = 0; i < emrim3u.size(); i++) {
                emrim3u.set(i, (i + 1) + "." + emrim3u.get(i));
            }
            kanaletpafoto();
            // Dialog is the progress dialog shown by LongOperation; it is closed here once both
            // lists are bound.
            Dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    /**
     * Downloads the playlist text behind a progress dialog and passes it on through str. A new
     * HTTP client is created for each task and shut down after its single request.
     */
    private class LongOperation  extends AsyncTask<String, Void, Void> {

        private final HttpClient Client = new DefaultHttpClient();

        private String Error = null;


        @Override
        protected void onPreExecute() {
            // Dialog is a shared field, so LongOperation1 can dismiss it after parsing finishes.
            Dialog = new ProgressDialog(MyActivityGrid3user.this);
            Dialog.setTitle("Loading");
            Dialog.setMessage("Please wait ...");
            // Close finishes the activity while the download may still be running.
            Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });
            Dialog.show();

        }

        @Override
        protected Void doInBackground(String... urls) {

            try {
                // BasicResponseHandler returns the body as a String and throws an
                // HttpResponseException, a ClientProtocolException, for status codes of 300 and
                // above.
                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                Content = Client.execute(httpget, responseHandler);

            } catch (ClientProtocolException e) {
                Error = e.getMessage();
                // cancel(true) marks the task cancelled, so the framework calls onCancelled
                // instead of onPostExecute.
                cancel(true);
            } catch (IOException e) {
                Error = e.getMessage();
                cancel(true);
            }
            Client.getConnectionManager().shutdown();
            return null;


        }

        @Override
        protected void onCancelled() {
            // Routes cancellation to onPostExecute, where the Error set before cancelling produces
            // the error toast.
            onPostExecute(null);
        }


        protected void onPostExecute(Void unused) {

            if (Error != null) {

                Toast.makeText(getApplicationContext(), "Error, Database not downloaded. Please try again later.", Toast.LENGTH_LONG).show();

            } else {


                // str must be assigned before LongOperation1 starts, because that task's
                // background step reads it directly.
                str = Content;
                new LongOperation1().execute("");

            }

        }

    }


    /**
     * Fetches an XML category list. It appends the emri, linku and radhitja text of each kategoria
     * element to katee, kateurl and radhitja, numbers the names, and shows them. It then loads the
     * channels of the first category URL, with the buffering() suffix added.
     */
    private class DownloadXML1 extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Url) {

            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are kept as reference nodes instead of being replaced by their
                // text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                // nodelist1 is assigned on the background thread and read in onPostExecute. If the
                // download or parse fails it stays unassigned, and the loop's exception is caught
                // and logged there.
                nodelist1 = doc.getElementsByTagName("kategoria");

            } catch (Exception e) {

                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            try {

                for (int temp = 0; temp < nodelist1.getLength(); temp++) {

                    Node nNode = nodelist1.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;


                        katee = katee + getNode2("emri", eElement) + ",";
                        kateurl = kateurl + getNode2("linku", eElement) + ",";
                        radhitja = radhitja + getNode("radhitja", eElement) + ",";


                    }
                }

                kategoriaurl = kateurl.split(",");
                radhitja1 = radhitja.split(",");



                kategoriaemrat = katee.split(",");
                // These names are numbered with a dot and a space, "1. Name", unlike the "1.Name"
                // form that kateogorit produces.
                for (int i = 0; i < kategoriaemrat.length; i++) {
                    kategoriaemrat[i] = (i + 1) + ". " + kategoriaemrat[i];
                }


                kateogorit();
                new DownloadXML().execute(kategoriaurl[0] + buffering());

            } catch (Exception e) {

                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps for kanali elements: emri, linku and ply go into emrat, url and
     * mxyou, the names get an "n. " prefix, and the channel list is rebound.
     */
    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... Url) {

            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                // nodelist is handed from the background step to onPostExecute through this field.
                nodelist = doc.getElementsByTagName("kanali");

            } catch (Exception e) {

                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            try {

                for (int temp = 0; temp < nodelist.getLength(); temp++) {

                    Node nNode = nodelist.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;


                        emrat = emrat + getNode("emri", eElement) + ",";
                        url = url + getNode("linku", eElement) + ",";
                        mxyou = mxyou + getNode("ply", eElement) + ",";


                    }
                }


                urltek = url.split(",");
                emrattek = emrat.split(",");




                for (int i = 0; i < emrattek.length; i++) {
                    emrattek[i] = (i + 1) + ". " + emrattek[i];
                }


                kanaletpafoto();

            } catch (Exception e) {

                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {

    }

    /**
     * Marks the grid busy while it is touched or flung. On returning to idle it clears the flag
     * and tells the adapter its data changed, so visible cells are redrawn once scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                lvBusy = false;
                adapterProducts.notifyDataSetChanged();
                break;
            // 当滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                lvBusy = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                lvBusy = true;
                break;
        }
    }

    /**
     * Exposes the scroll flag for code that wants to know whether the grid is still moving.
     */
    public boolean isLvBusy() {
        return lvBusy;
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * leaves ret false.
     */
    public boolean isPackageExisted(String targetPackage) {
		PackageManager packageManager = getPackageManager();
		boolean ret = false;
		try {
			packageManager.getPackageInfo(targetPackage,
					PackageManager.GET_META_DATA);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return ret;
	}

    private static String getNode(String sTag, Element eElement) {
        // Returns the text of the first sTag descendant, for example "Foo" for <emri>Foo</emri>. A
        // missing tag, or an element with no children, yields a null node, and the call throws
        // NullPointerException.
        NodeList nlList = eElement.getElementsByTagName(sTag)
                .item(0).getChildNodes();
        Node nValue = nlList.item(0);

        return nValue.getNodeValue();

    }

    private static String getNode2(String sTag, Element eElement) {
        // Same lookup as getNode, applied to the category elements.
        NodeList nlList = eElement.getElementsByTagName(sTag)
                .item(0).getChildNodes();
        Node nValue = nlList.item(0);

        return nValue.getNodeValue();

    }
    // Maps each letter of the scrambled text in arr back to its real letter.
    public void bufferingplayer() {
        // Rewrites the shared arr in place with one table test per character, so a letter that was
        // just replaced is not mapped again. Only lowercase letters change; uppercase letters,
        // digits and symbols stay as they are. arr must be filled before the call.
        for (int ia = 0; ia < arr.length; ia++) {
            if (arr[ia] == 'p') {
                arr[ia] = 'a';
            } else if (arr[ia] == 'v') {
                arr[ia] = 'b';
            } else if (arr[ia] == 'b') {
                arr[ia] = 'c';
            } else if (arr[ia] == 'm') {
                arr[ia] = 'd';
            } else if (arr[ia] == 'c') {
                arr[ia] = 'e';
            } else if (arr[ia] == 'w') {
                arr[ia] = 'f';
            } else if (arr[ia] == 'a') {
                arr[ia] = 'g';
            } else if (arr[ia] == 'e') {
                arr[ia] = 'h';
            } else if (arr[ia] == 'f') {
                arr[ia] = 'i';
            } else if (arr[ia] == 'z') {
                arr[ia] = 'j';
            } else if (arr[ia] == 'g') {
                arr[ia] = 'k';
            } else if (arr[ia] == 'x') {
                arr[ia] = 'l';
            } else if (arr[ia] == 'h') {
                arr[ia] = 'm';
            } else if (arr[ia] == 'i') {
                arr[ia] = 'n';
            } else if (arr[ia] == 'j') {
                arr[ia] = 'o';
            } else if (arr[ia] == 'k') {
                arr[ia] = 'p';
            } else if (arr[ia] == 'l') {
                arr[ia] = 'q';
            } else if (arr[ia] == 'n') {
                arr[ia] = 'r';
            } else if (arr[ia] == 'o') {
                arr[ia] = 's';
            } else if (arr[ia] == 'q') {
                arr[ia] = 't';
            } else if (arr[ia] == 'r') {
                arr[ia] = 'u';
            } else if (arr[ia] == 's') {
                arr[ia] = 'v';
            } else if (arr[ia] == 't') {
                arr[ia] = 'w';
            } else if (arr[ia] == 'u') {
                arr[ia] = 'x';
            } else if (arr[ia] == 'd') {
                arr[ia] = 'y';
            } else if (arr[ia] == 'y') {
                arr[ia] = 'z';
            }

        }
    }
    public String kategoriakthevler(String kate) {

        // The match is also kept in the field vleraekthyer. With several group-title values the
        // last one wins, and with none the result is "". For example, #EXTINF:-1 tvg-logo="l.png"
        // group-title="News",A gives News.
        vleraekthyer = "";
        String pattern1 = "group-title=\"";
        String pattern2 = "\"";

        Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)"
                + Pattern.quote(pattern2));
        Matcher m = p.matcher(kate);

        while (m.find()) {
            vleraekthyer = m.group(1);

        }
        return vleraekthyer;
    }
    public String emrikthevler(String emri) {

        // Returns the text after the last comma: "#EXTINF:-1 group-title="News",A" gives "A".
        // split drops trailing empty strings, so "x,A," also gives "A", and a line with no comma
        // is returned whole.
        String[] pattern1 = emri.split(",");

        return pattern1[pattern1.length - 1];

    }
    public String fotokthevler(String foto) {

        // Uses the same lazy quoted-value match as kategoriakthevler, applied to tvg-logo; the
        // earlier example would give l.png.
        String vleraekthyer = "";
        String pattern1 = "tvg-logo=\"";
        String pattern2 = "\"";

        Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)"
                + Pattern.quote(pattern2));
        Matcher m = p.matcher(foto);

        while (m.find()) {
            vleraekthyer = m.group(1);

        }
        return vleraekthyer;
    }
    public String buffering (){
        // Builds the query suffix appended to a category URL; for example, udb "u" and pdb "p"
        // give "&udb=u&pdb=p".
        String buff = "&udb=" + udb + "&pdb=" + pdb;
        return buff;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Digit keys append to nrkanalit and refresh the on-screen number, returning true so the
        // framework does not handle them further. Every other key goes to the default handling.
        switch (keyCode) {

            case KeyEvent.KEYCODE_0:
                nrkanalit = nrkanalit + "0";
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_1:
                nrkanalit = nrkanalit + "1" ;
                numrikanalitmerngatelekomanda();



                break;

            case KeyEvent.KEYCODE_2:
                nrkanalit = nrkanalit + "2" ;
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_3:
                nrkanalit = nrkanalit + "3" ;
                numrikanalitmerngatelekomanda();



                break;

            case KeyEvent.KEYCODE_4:
                nrkanalit = nrkanalit + "4";
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_5:
                nrkanalit = nrkanalit + "5" ;
                numrikanalitmerngatelekomanda();

                break;

            case KeyEvent.KEYCODE_6:
            nrkanalit = nrkanalit + "6" ;
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_7:
                nrkanalit = nrkanalit + "7" ;
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_8:
                nrkanalit = nrkanalit + "8";
                numrikanalitmerngatelekomanda();


                break;

            case KeyEvent.KEYCODE_9:
                nrkanalit = nrkanalit + "9";
                numrikanalitmerngatelekomanda();



                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    /**
     * isRunning is true from the timer's first tick until it finishes. While it is true, further
     * digits only update the toast, and the running timer acts on the longer number.
     */
    boolean isRunning = false;
    // Shows the typed channel number and, after a short pause, opens that channel.
    public void numrikanalitmerngatelekomanda(){
        if(isRunning) {
            Toast toast = Toast.makeText(this, nrkanalit, Toast.LENGTH_SHORT);

            // A toast may have no view; the exception from that case is swallowed here.
            try{
                toast.getView().isShown();
                toast.setText(nrkanalit);
            }
            catch (Exception e)
            {
            }
            // The digits are shown at 30sp so they are readable from a distance.
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setTextSize(30);
            toast.show();


        }
        else
        {
            Toast toast = Toast.makeText(this,nrkanalit, Toast.LENGTH_SHORT);

            try{
                toast.getView().isShown();
                toast.setText(nrkanalit);
            }
            catch (Exception e)
            {
            }
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            v.setTextSize(30);
            toast.show();
            // A 3-second window with 100 ms ticks; only onFinish acts, using nrkanalit as it
            // stands at that moment.
            mCountDown = new CountDownTimer(3000, 100) {

                public void onTick(long millisUntilFinished) {

                    isRunning=true;

                }

                public void onFinish() {
                    isRunning=false;

                    // For example, keys 1 and then 2 within the window give "12". With at least 12
                    // channels listed, this opens linkum3u index 11 and sends numrikanalit "11".
                    // An out-of-range number shows a toast instead, and either way the buffer is
                    // cleared. A lone "0" is ignored and left in the buffer.
                    if (!nrkanalit.equals("0")) {
                        if (Integer.parseInt(nrkanalit) > 0 && Integer.parseInt(nrkanalit) <= emrim3u.size()) {
                            Intent i = new Intent(MyActivityGrid3user.this, VideoActivity.class);
                            i.putExtra("url",linkum3u.get(Integer.parseInt(nrkanalit) - 1) );
                            i.putExtra("numrikanalit", "" + (Integer.parseInt(nrkanalit) - 1));


                            i.putExtra("emrikategoris", "" + emrikategoris);
                            i.putStringArrayListExtra("emrim3u1", emrim3u);
                            i.putStringArrayListExtra("linkum3u1", linkum3u);

                            startActivity(i);
                            nrkanalit = "";
                        } else {
                            Toast  toast1= Toast.makeText(MyActivityGrid3user.this, "Ky kanal nuk egziston", Toast.LENGTH_SHORT);
                            TextView v = (TextView) toast1.getView().findViewById(android.R.id.message);
                            v.setTextSize(25);
                            toast1.show();
                            nrkanalit = "";
                        }
                    }
                }
            }.start();
        }
    }
    /**
     * Downloads an image from imageUrl off the main thread and sets it as the background of the
     * bg1 layout. imageName is only the source name passed to Drawable.createFromStream.
     */
    private class LoadBackground extends AsyncTask<String, Void, Drawable>{

        private String imageUrl , imageName;

        public LoadBackground(String url, String file_name) {
            this.imageUrl = url;
            this.imageName = file_name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Drawable doInBackground(String... urls) {
            Drawable drawable = null;
            try {
                // URL.getContent returns the response stream, which is decoded into a Drawable. If
                // an exception of either caught type occurs, drawable stays null.
                InputStream is = (InputStream) this.fetch(this.imageUrl);
                drawable = Drawable.createFromStream(is, this.imageName);
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return drawable;
        }

        private Object fetch(String address) throws MalformedURLException,IOException  {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);

            // Runs on the main thread; a null result clears the layout's background.
            relativeLayout.setBackgroundDrawable(result);
        }

    }
}
