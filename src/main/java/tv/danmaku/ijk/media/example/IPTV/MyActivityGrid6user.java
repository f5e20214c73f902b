/*
 * Shows an M3U channel playlist as a category list and a picture grid, and hands the chosen
 * channel to one of several players. A playlist URL is either saved from an earlier run or typed
 * into a login dialog. LongOperation downloads it and LongOperation1 parses it into parallel
 * comma-split arrays of category, name, link and logo, with a leading entry reserved for FAVORITE.
 * kateogorit lists the categories; picking one fills the emrim3u, linkum3u and fotom3u lists,
 * which kanaletmefoto turns into grid items, and a click routes the link by the mode held in
 * stringuperm3u. Long clicks toggle favorites kept as comma-joined preference strings, and
 * remote-control digits open a channel by its number.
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
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeIntents;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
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

public class MyActivityGrid6user extends Activity implements
        AbsListView.OnScrollListener {

    /**
     * Element lists from the XML path: nodelist1 receives the kategoria elements in DownloadXML1
     * and nodelist the kanali elements in DownloadXML, each read back in that task's onPostExecute
     * on the UI thread.
     */
    NodeList nodelist, nodelist1;
    /**
     * Content receives the raw playlist body from LongOperation.doInBackground; its onPostExecute
     * copies it into str, which LongOperation1 then parses.
     */
    String Content, Content1;
    String fototsave;
    String emratset;

    GridView gvProducts = null;
    String[] radhitja1;
    String[] radhitja2;
    char[] arr;
    char[] arrad;
    String[] k;
    String[] s;
    /**
     * Default preferences that also hold the favorites under emratsave3, linqetsave3 and
     * fototsave3, each a comma-terminated string such as "A,B,". Entries at the same position in
     * the three strings belong to the same channel.
     */
    SharedPreferences favoritetsave;
    String[] em1;
    String[] fo1;
    String[] li1;
    String linqetset;
    String vleraekthyer;
    String[] finalet;
    String emrikategoris;
    String kateemri;
    String[] kategorit;
    String[] emrattek, fototek, urltek;
    private LinearLayout relativeLayout;
    /**
     * The channels of the category on screen, kept parallel so that index i of each list describes
     * one channel. Grid and list positions index them directly, and the names carry an "n." prefix
     * that the long-click handlers strip off again by splitting on the first dot.
     */
    ArrayList<String> emrim3u = new ArrayList<String>();
    ArrayList<String> fotom3u = new ArrayList<String>();
    ArrayList<String> linkum3u = new ArrayList<String>();
    /**
     * Accumulators for the parsed playlist. url, emrat and fotot start with a bare comma and katee
     * with "FAVORITE,", so after splitting, index 0 is empty for links, names and logos and holds
     * "FAVORITE" for categories. Channel k then sits at index k in all four arrays, which only
     * holds while no field contains a comma.
     */
    String url = ",";
    String emrat = ",";
    String katee = "FAVORITE,";
    String kateurl = "";
    String fotot = ",";
    String mxy;
    /**
     * Collects the ply value of each kanali element in the XML path, comma-terminated like the
     * other accumulators.
     */
    String mxyou = "";
    String radhitja = "";
    String useragent = "";
    String urlplayerit;
    /**
     * Player mode read from preferences; each click handler compares it against fixed keywords
     * such as "youtube", "ijk" or "vlc", and anything unmatched falls through to MX Player.
     */
    String stringuperm3u = "";
    List products;
    ProductListAdapterWithCache6 adapterProducts;
    /**
     * True while the grid is being touched or flung and false once it settles; other code reads it
     * through isLvBusy.
     */
    private boolean lvBusy = false;
    List<String> al;
    String[] kategoriaemrat;
    String pemrerruaj = "";
    String plinkruaj = "";
    String pfotoruaj = "";
    List<String> emrifavorite = new ArrayList<String>();
    List<String> linqetfavorite = new ArrayList<String>();
    List<String> fototfavorite = new ArrayList<String>();
    String emratperteplayeri = "";
    String urlperteplayeri = "";
    ProgressDialog Dialog;
    String[] kategoriaurl;
    String result = "";
    /**
     * Separator placed between a stream link and the user agent when building the MX Player data
     * URI, giving link + "|user-agent=" + agent.
     */
    String usg = "|user-agent=";
    TreeSet<String> unique;
    int klposition;
    String str;
    ProgressDialog pDialog, pDialog1;
    TextView textview;
    TextView tx;
    /**
     * Digits typed on the remote since the last channel-number timer finished, kept as text so
     * that "1" then "2" becomes "12".
     */
    String nrkanalit = "";
    CountDownTimer mCountDown;
    /**
     * True from the first tick of the three-second channel-number timer until it finishes, so that
     * later digits only refresh the toast instead of starting a second timer.
     */
    boolean isRunning = false;
    /**
     * Timeouts in milliseconds for AsyncLogin1: ten seconds to connect and fifteen seconds per
     * read.
     */
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    InterstitialAd mInterstitialAd;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, or Android throws; asking for the
        // action bar here is what makes getActionBar return a bar that can then be hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().hide();

        setContentView(R.layout.main_grid);


        relativeLayout = (LinearLayout) findViewById(R.id.bg1);
        // Default preferences supply the settings this screen uses: player URL, password, player
        // mode, category title, user agent, database credentials and the background image URL.
        favoritetsave = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);



        urlplayerit = pf.getString("urljaplayerit", "");
        // The default "pa" means no password prompt; it is compared against the same value further
        // down.
        passi = pf.getString("passi", "pa");


        stringuperm3u = pf.getString("stringuperm3u", "");
        kateemri = pf.getString("emrikate", "");

        useragent = pf.getString("useragent", "");

        udb = pf.getString("userpassdb", "");
        pdb = pf.getString("puserpassdb", "");


        fototb = pf.getString("fototb", "");

        // The background image is fetched off the UI thread, and onPostExecute puts the result on
        // the bg1 layout.
        new LoadBackground(fototb, "androidfigure").execute();

        listView = (ListView) findViewById(R.id.listView1);


        // The private "vet" preferences hold only the playlist URL entered in the login dialog, so
        // a missing value means the user has not logged in yet.
        SharedPreferences prefs = getSharedPreferences("vet", MODE_PRIVATE);

        String userm3u = prefs.getString("usernamem3u", null);

        // With no saved URL the login dialog opens and starts the download itself once a valid URL
        // is entered. Otherwise the saved URL replaces the urljaplayerit value read above.
        if (userm3u == null) {
            regjistrouserdhepass();


        } else {
            urlplayerit = userm3u;

            try {

                int ora = Settings.Global.getInt(getContentResolver(),
                        Settings.Global.AUTO_TIME, 0);

                if (ora == 9) {
                    Intent intent = new Intent(MyActivityGrid6user.this,
                            Faqaeores.class);
                    startActivity(intent);
                    finish();
                }
                setTitle(kateemri);


                // The default "pa" starts the download at once. Any other stored value is a
                // password that must be typed exactly into the prompt; a wrong entry or the Close
                // button finishes the activity, and the dialog cannot be cancelled with the back
                // key.
                if (passi.equals("pa")) {
                    new LongOperation().execute(urlplayerit);
                } else {

                    LayoutInflater layoutInflater = LayoutInflater
                            .from(MyActivityGrid6user.this);
                    View promptView = layoutInflater.inflate(R.layout.prompt,
                            null);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            MyActivityGrid6user.this);


                    alertDialogBuilder.setView(promptView);

                    final EditText input = (EditText) promptView
                            .findViewById(R.id.userInput);

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Login",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            if (passi.equals(input.getText()
                                                    .toString())) {
                                                Toast.makeText(getApplicationContext(),
                                                        "Good",
                                                        Toast.LENGTH_LONG).show();

                                                new LongOperation()
                                                        .execute(urlplayerit);
                                            } else {
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        "Wrong",
                                                        Toast.LENGTH_LONG).show();
                                                finish();
                                            }


                                        }
                                    })
                            .setNegativeButton("Close",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });


                    AlertDialog alertD = alertDialogBuilder.create();
                    alertD.show();
                }

                SharedPreferences preferences2 = PreferenceManager
                        .getDefaultSharedPreferences(MyActivityGrid6user.this);
                preferences2.getFloat("afati", 0);
                float af = 1;
                if (af == 2.0) {
                    Intent intent = new Intent(MyActivityGrid6user.this,
                            Faqaepare.class);
                    startActivity(intent);

                }

                SharedPreferences preferences1 = PreferenceManager
                        .getDefaultSharedPreferences(MyActivityGrid6user.this);
                // Today's date is formatted and parsed again through the same dd/MM/yyyy format,
                // which drops the time of day. after() is therefore true only when today is a
                // later calendar day than the stored one, and in that case afati is written as 2.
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

                    SharedPreferences preferences3 = PreferenceManager
                            .getDefaultSharedPreferences(MyActivityGrid6user.this);

                    SharedPreferences.Editor editor = preferences3.edit();
                    editor.putFloat("afati", 2);
                    editor.commit();
                }

            } catch (Exception e) {
                // Any exception in the saved-URL branch, including one from the date comparison,
                // ends here with a toast and a log entry, and the activity stays open.
                Toast.makeText(
                        MyActivityGrid6user.this,
                        "Gabim gjate shkarkimit te kategorive kontakto adminin",
                        Toast.LENGTH_LONG).show();
                Log.e("Error", e.getMessage());
                e.printStackTrace();

            }
        }


        // The ad unit id is read from a string resource and passed through bufferingplayerad
        // before use. The listener loads a fresh ad after every close, so the next show call has
        // one ready.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(bufferingplayerad(getResources().getString(R.string.inter_ad_unit_id)));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

// Initiate a new request to load an ad inside.
        requestNewInterstitial();
    }


    /**
     * Copies the string into arrad and swaps each character found in the comparison chain for its
     * paired character. Because each character goes through one if-else chain, it is changed at
     * most once, and characters not in the chain stay as they are. The arrad field is overwritten
     * on every call.
     */
    public String bufferingplayerad(String g) {
        arrad = g.toCharArray();
        for (int ia = 0; ia < arrad.length; ia++) {
            if (arrad[ia] == 53) {
                arrad[ia] = 48;
            } else if (arrad[ia] == 49) {
                arrad[ia] = 49;
            } else if (arrad[ia] == 51) {
                arrad[ia] = 50;
            } else if (arrad[ia] == 50) {
                arrad[ia] = 51;
            } else if (arrad[ia] == 54) {
                arrad[ia] = 52;
            } else if (arrad[ia] == 52) {
                arrad[ia] = 53;
            } else if (arrad[ia] == 55) {
                arrad[ia] = 54;
            } else if (arrad[ia] == 57) {
                arrad[ia] = 55;
            } else if (arrad[ia] == 56) {
                arrad[ia] = 56;
            } else if (arrad[ia] == 48) {
                arrad[ia] = 57;
            }
        }
        String serverURL = String.copyValueOf(arrad);
        return serverURL;
    }

    /**
     * Builds a request with default settings and starts loading; isLoaded only turns true after
     * loading completes, and the listener above calls this again after each close.
     */
    private void requestNewInterstitial() {


        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitialAd.loadAd(adRequest);


    }


    /**
     * Shows the interstitial only when one has finished loading; otherwise the call does nothing.
     */
    public void interautomatik() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Opens the urlvet login dialog with its own buttons. Login validates the typed text as a URL,
     * stores it under usernamem3u in "vet", then starts both the playlist download and
     * AsyncLogin1, which posts that URL. Cancel finishes the activity, and any exception while
     * building the dialog is swallowed.
     */
    public void regjistrouserdhepass() {

        try {
            LayoutInflater li = LayoutInflater.from(MyActivityGrid6user.this);
            View promptsView = li.inflate(R.layout.urlvet, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    MyActivityGrid6user.this);

            alertDialogBuilder.setTitle("Login");
            alertDialogBuilder.setView(promptsView);

            user = (EditText) promptsView.findViewById(R.id.editText1);

            Button loginbutton = (Button) promptsView
                    .findViewById(R.id.btn_login);
            Button cancelbutton = (Button) promptsView
                    .findViewById(R.id.btn_cancel);

            final AlertDialog alertD = alertDialogBuilder.create();

            loginbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The dialog is dismissed before validation, so invalid input leads to a fresh
                    // dialog from the recursive call rather than two stacked ones.
                    alertD.dismiss();

                    SharedPreferences.Editor editor = getSharedPreferences(
                            "vet", MODE_PRIVATE).edit();

                    // isValidUrl only checks the text for a known scheme prefix; it does not test
                    // whether the address can be reached, so a bad host still fails later in
                    // LongOperation.
                    if (!URLUtil.isValidUrl(user.getText().toString())) {

                        regjistrouserdhepass();
                        Toast.makeText(getApplicationContext(),
                                "Ky link nuk eshte ne rregull", Toast.LENGTH_LONG)
                                .show();
                    } else {

                        // commit writes synchronously, so from the next launch onCreate takes the
                        // saved-URL branch.
                        editor.putString("usernamem3u", user.getText()
                                .toString());
                        editor.commit();

                        urlplayerit = user.getText().toString();
                        new LongOperation().execute(urlplayerit);
                        new AsyncLogin1().execute("", "");

                    }


                }
            });

            cancelbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            alertD.show();
        } catch (Exception e) {

        }
    }

    ListView listView;

    public void kateogorit() {
        try {

            // Numbers the categories in place, for example ["FAVORITE","News"] becomes
            // ["1.FAVORITE","2.News"]. The field al itself is changed, not a copy.
            for (int i = 0; i < al.size(); i++) {
                al.set(i, (i + 1) + "." + al.get(i));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, al);

            // Assign adapter to ListView
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {


                    String[] separated;
                    // The limit of 2 strips only the number prefix, so "3.Sport.HD" gives
                    // ["3","Sport.HD"] and dotted category names survive.
                    String item = (String) listView.getItemAtPosition(position);
                    separated = item.split("\\.", 2);

                    // The lists are cleared and refilled by scanning the full parsed arrays. Every
                    // index whose category equals the picked name adds its name, logo and link
                    // from that same index, which keeps the three lists parallel.
                    emrim3u.clear();
                    fotom3u.clear();
                    linkum3u.clear();
                    int i;

                    for (i = 0; i < kategoriaemrat.length; i++) {

                        if (kategoriaemrat[i].equals(separated[1])) {
                            emrim3u.add(emrattek[i]);
                            fotom3u.add(fototek[i]);

                            linkum3u.add(urltek[i]);
                        }

                    }

                    // Row 0 is FAVORITE, since katee starts with it and de-duplication keeps first
                    // occurrences. Because kategoriaemrat[0] is "FAVORITE", the scan above has
                    // already added the empty index-0 entries, and the remove(0) calls below drop
                    // that placeholder.
                    if (position == 0) {


                        final SharedPreferences favoritetsave = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid6user.this);
                        emratset = favoritetsave.getString("emratsave3", "");
                        linqetset = favoritetsave.getString("linqetsave3", "");
                        fototsave = favoritetsave.getString("fototsave3", "");

                        // With no favorites saved, the message is appended and then the
                        // placeholder at index 0 is removed, leaving one row that carries the
                        // message in all three lists.
                        if (emratset.equals("")) {

                            emrim3u.add("No Favorited Channels");

                            linkum3u.add("No Favorited Channels");
                            fotom3u.add("No Favorited Channels");


                            emrim3u.remove(0);
                            linkum3u.remove(0);
                            fotom3u.remove(0);

                        } else {

                            String[] em1;
                            String[] li1;
                            String[] fo1;


                            // The stored strings end with a comma. split(",") drops the trailing
                            // empty piece, so "A,B," gives two names, while the logos use limit -1
                            // so that a channel with an empty logo keeps its slot. The loop runs
                            // over the name count, which bounds the other two arrays.
                            em1 = emratset.split(",");
                            li1 = linqetset.split(",");
                            fo1 = fototsave.split(",", -1);

                            for (i = 0; i < em1.length; i++) {
                                emrim3u.add(em1[i]);
                                linkum3u.add(li1[i]);

                                fotom3u.add(fo1[i]);


                            }

                            emrim3u.remove(0);
                            linkum3u.remove(0);

                            fotom3u.remove(0);


                        }
                    }

                    // Numbers the channels from 1 in display order, for example "1.Channel A".
                    // These numbered names are what VideoActivity later receives.
                    for (i = 0; i < emrim3u.size(); i++) {
                        emrim3u.set(i, (i + 1) + "."
                                + emrim3u.get(i));
                    }

                    // Remembered for the emrikategoris extra passed to VideoActivity.
                    emrikategoris = separated[1];
                    kanaletmefoto();

                }

            });

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {

        // Starts Faqamekategori and then lets super finish this activity, so back always returns
        // to that screen rather than the previous one on the stack.
        Intent intent = new Intent(MyActivityGrid6user.this,
                Faqamekategori.class);
        startActivity(intent);
        super.onBackPressed();

    }

    private void setListAdapter(ArrayAdapter<String> adapter) {

    }

    ListView listView2;

    public void youtube(String youtube) {
        String VIDEO_ID = youtube;
        // The stored link is used as a YouTube video id, not a URL; the two true arguments ask for
        // fullscreen playback and finishing the player when the video ends.
        Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(this,
                VIDEO_ID, true, true);
        startActivity(intent);
    }

    public void youtubeplaylist(String youtube) {
        String PLAYLIST_ID = youtube;
        // Here the stored link is treated as a YouTube playlist id.
        Intent intent = YouTubeIntents
                .createPlayPlaylistIntent(MyActivityGrid6user.this, PLAYLIST_ID);
        startActivity(intent);
    }

    /**
     * Text-only counterpart of kanaletmefoto that binds the numbered names to listView2, routes
     * clicks by the player mode in the same way, and toggles favorites on long click.
     */
    public void kanaletpafoto() {
        try {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, android.R.id.text1,
                    emrim3u);

            // Assign adapter to ListView
            listView2.setAdapter(adapter);

            listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The mode is read again on every click, and afatikohor runs its checks before
                    // the link is dispatched.
                    mxy = stringuperm3u;

                    afatikohor();

                    if (mxy.equals("youtube")) {
                        youtube(linkum3u.get(position));
                    } else if (mxy.equals("youtubepl")) {
                        youtubeplaylist(linkum3u.get(position));
                    } else if (mxy.equals("film")) {
                        Intent intent = new Intent(MyActivityGrid6user.this,
                                FViewActivity.class);
                        intent.putExtra("url", linkum3u.get(position));
                        startActivity(intent);

                    } else if (mxy.equals("ijk")) {
                        Intent intent = new Intent(MyActivityGrid6user.this,
                                VideoActivity.class);
                        intent.putExtra("url", linkum3u.get(position));
                        // The position is passed as text together with the category and the full
                        // name and link lists, so the player receives the whole category and not
                        // just one link.
                        intent.putExtra("numrikanalit", "" + position);

                        intent.putExtra("emrikategoris", ""
                                + emrikategoris);
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(MyActivityGrid6user.this);
                        SharedPreferences.Editor edit = sp.edit();

                        // ijk and ijkx open the same VideoActivity and differ only in the
                        // pref.player value, "2" or "3", committed before the start.
                        edit.putString("pref.player", "2");
                        edit.commit();

                        intent.putStringArrayListExtra("emrim3u1", emrim3u);
                        intent.putStringArrayListExtra("linkum3u1", linkum3u);


                        startActivity(intent);

                    } else if (mxy.equals("ijkx")) {
                        Intent intent = new Intent(MyActivityGrid6user.this,
                                VideoActivity.class);
                        intent.putExtra("url", linkum3u.get(position));
                        intent.putExtra("numrikanalit", "" + position);

                        intent.putExtra("emrikategoris", ""
                                + emrikategoris);

                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(MyActivityGrid6user.this);
                        SharedPreferences.Editor edit = sp.edit();

                        edit.putString("pref.player", "3");
                        edit.commit();

                        intent.putStringArrayListExtra("emrim3u1", emrim3u);
                        intent.putStringArrayListExtra("linkum3u1", linkum3u);


                        startActivity(intent);

                    } else if (mxy.equals("vlc")) {


                        // VLC is addressed by explicit component; when it is not installed,
                        // startActivity throws ActivityNotFoundException and the store page for
                        // VLC opens instead.
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setComponent(new ComponentName("org.videolan.vlc",
                                    "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                            i.setData(Uri.parse(linkum3u.get(position)));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }

                    } else if (mxy.equals("njoftim")) {

                        // In the njoftim mode the link text is a message shown in a dialog, not
                        // something to play.
                        njoftim(linkum3u.get(position));

                    } else if (mxy.equals("aplayer")) {

                         SharedPreferences sp = PreferenceManager
                         .getDefaultSharedPreferences(MyActivityGrid6user.this);
                         SharedPreferences.Editor edit = sp.edit();

                        // Aplayer gets the link and the numbered name through the urlja and emri
                        // preferences instead of intent extras.
                        edit.putString("urlja", linkum3u.get(position));
                        edit.putString("emri", emrim3u.get(position));

                         edit.commit();
                         Intent intent = new Intent(
                         MyActivityGrid6user.this, Aplayer.class);

                        startActivity(intent);

                    } else {


                    // Any unmatched mode falls through to MX Player, with one intent prepared for
                    // the free package and one for the paid package.
                    String urlmx = linkum3u.get(position);

                    Intent adIntent = new Intent(Intent.ACTION_VIEW);
                    adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));

                    // A user agent of "jo" means none; any other value is appended after the usg
                    // separator.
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

                    // The free package is tried first, then the paid one. If neither is installed,
                    // a dialog offers the store page of the free package, and No simply closes it.
                    if (isPackageExisted("com.mxtech.videoplayer.ad")) {

                        startActivity(adIntent);


                    } else if (isPackageExisted("com.mxtech.videoplayer.pro")) {


                        startActivity(proIntent);


                    } else {


                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid6user.this);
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

                        AlertDialog alertD = dialogBuilder.create();
                        alertD.show();

                    }

                    }

                }
            });

            listView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {

                    // These fields outlive a single long click, so they are reset before the
                    // stored favorites are reloaded; the accumulated strings would otherwise carry
                    // over from the previous click.
                    emratset = "";
                    linqetset = "";

                    fototsave = "";

                    em1 = null;
                    li1 = null;

                    fo1 = null;

                    pemrerruaj = "";
                    plinkruaj = "";
                    pfotoruaj = "";

                    emrifavorite.clear();
                    linqetfavorite.clear();

                    emratset = favoritetsave.getString("emratsave3", "");
                    linqetset = favoritetsave.getString("linqetsave3", "");

                    if (!emratset.equals("")) {
                        em1 = emratset.split(",");
                        li1 = linqetset.split(",");

                        fo1 = fototsave.split(",");

                        for (int i = 0; i < em1.length; i++) {

                            emrifavorite.add(em1[i]);
                            linqetfavorite.add(li1[i]);

                        }
                    }

                    // Drops the "n." prefix so the name can be compared with the stored favorites,
                    // which are saved without numbers.
                    String[] separated = emrim3u.get(position).toString().split("\\.", 2);

                    // Toggles the channel. If it is already saved, the name and link at the same
                    // index are removed; otherwise they are appended. The comma-terminated strings
                    // are then rebuilt from the lists and committed.
                    if (emrifavorite.contains(separated[1])) {

                        int a = emrifavorite.indexOf(separated[1]);

                        emrifavorite.remove(a);
                        linqetfavorite.remove(a);

                        SharedPreferences.Editor edit = favoritetsave.edit();

                        for (int i = 0; i < emrifavorite.size(); i++) {
                            pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                            plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                        }

                        edit.putString("emratsave3", pemrerruaj);
                        edit.putString("linqetsave3", plinkruaj);

                        edit.commit();

                    } else {

                        emrifavorite.add(separated[1]);
                        linqetfavorite.add(linkum3u.get(position));
                        fototfavorite.add(fotom3u.get(position));

                        SharedPreferences.Editor edit = favoritetsave.edit();

                        for (int i = 0; i < emrifavorite.size(); i++) {
                            pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                            plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                            pfotoruaj = pfotoruaj + fototfavorite.get(i) + ",";
                        }

                        edit.putString("emratsave3", pemrerruaj);
                        edit.putString("linqetsave3", plinkruaj);
                        edit.putString("fototsave3", plinkruaj);

                        edit.commit();

                        Toast.makeText(getApplicationContext(),
                                "''" + separated[1] + "'' has been add to FAVORITE",
                                Toast.LENGTH_LONG).show();

                    }

                    return true;
                }
            });

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    public void kanaletmefoto() {


        // One Product per channel, added in list order, so a grid position is also the index into
        // linkum3u and emrim3u.
        products = new ArrayList<Product>();

        for (int i = 0; i < emrim3u.size(); i++) {

            // endsWith is case-sensitive, so "logo.png" is shown but "logo.PNG", an empty string
            // or any other extension gets the kanaletpafoto placeholder string from the resources.
            if (fotom3u.get(i).endsWith(".jpg") || fotom3u.get(i).endsWith(".png")) {

                products.add(new Product(emrim3u.get(i), fotom3u.get(i)));

            } else {

                products.add(new Product(emrim3u.get(i), getResources().getString(R.string.kanaletpafoto)));

            }
        }

        // A new adapter is built on every call, and the activity itself listens to scrolling so it
        // can flip lvBusy.
        gvProducts = (GridView) findViewById(R.id.grid_products);

        adapterProducts = new ProductListAdapterWithCache6(this, products);

        gvProducts.setAdapter(adapterProducts);
        gvProducts.setOnScrollListener(this);


        gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The same mode dispatch as the list variant, plus a "web" mode that opens the
                // link in Webbrowser. The ijk branch here leaves pref.player at whatever value was
                // stored last.
                mxy = stringuperm3u;

                afatikohor();

                if (mxy.equals("youtube")) {
                    youtube(linkum3u.get(position));
                } else if (mxy.equals("youtubepl")) {
                    youtubeplaylist(linkum3u.get(position));
                } else if (mxy.equals("web")) {
                    Intent intent = new Intent(MyActivityGrid6user.this,
                            Webbrowser.class);
                    intent.putExtra("url", linkum3u.get(position));
                    startActivity(intent);

                } else if (mxy.equals("film")) {
                    Intent intent = new Intent(MyActivityGrid6user.this,
                            FViewActivity.class);
                    intent.putExtra("url", linkum3u.get(position));
                    startActivity(intent);

                } else if (mxy.equals("ijk")) {
                    Intent intent = new Intent(MyActivityGrid6user.this,
                            VideoActivity.class);
                    intent.putExtra("url", linkum3u.get(position));
                    intent.putExtra("numrikanalit", "" + position);

                    intent.putExtra("emrikategoris", ""
                            + emrikategoris);
                    intent.putStringArrayListExtra("emrim3u1", emrim3u);
                    intent.putStringArrayListExtra("linkum3u1", linkum3u);


                    startActivity(intent);

                } else if (mxy.equals("vlc")) {


                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setComponent(new ComponentName("org.videolan.vlc",
                                "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                        i.setData(Uri.parse(linkum3u.get(position)));
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                } else if (mxy.equals("njoftim")) {

                    njoftim(linkum3u.get(position));

                } else if (mxy.equals("aplayer")) {

                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(MyActivityGrid6user.this);
                    SharedPreferences.Editor edit = sp.edit();

                    edit.putString("urlja", linkum3u.get(position));
                    edit.putString("emri", emrim3u.get(position));

                    edit.commit();
                    Intent intent = new Intent(
                            MyActivityGrid6user.this, Aplayer.class);

                    startActivity(intent);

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


                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid6user.this);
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

                        AlertDialog alertD = dialogBuilder.create();
                        alertD.show();

                    }

                }
            }

            public void onItemClick1(AdapterView<?> arg0, View arg1, int arg2,
                                      long arg3) {

            }
        });


        gvProducts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {

                // Reset before reloading, as in the list variant, because the fields outlive each
                // long click.
                emratset = "";
                linqetset = "";

                fototsave = "";

                em1 = null;
                li1 = null;

                fo1 = null;

                pemrerruaj = "";
                plinkruaj = "";
                pfotoruaj = "";

                emrifavorite.clear();
                linqetfavorite.clear();

                fototfavorite.clear();

                // All three favorite strings are read, so that names, links and logos can be
                // rebuilt together.
                emratset = favoritetsave.getString("emratsave3", "");
                linqetset = favoritetsave.getString("linqetsave3", "");
                fototsave = favoritetsave.getString("fototsave3", "");

                if (!emratset.equals("")) {
                    em1 = emratset.split(",");
                    li1 = linqetset.split(",");

                    // Limit -1 keeps empty logo entries, so a favorite saved without a logo still
                    // lines up with its name and link. The loop is bounded by the name count,
                    // which skips the extra trailing empty piece.
                    fo1 = fototsave.split(",", -1);

                    for (int i = 0; i < em1.length; i++) {

                        emrifavorite.add(em1[i]);
                        linqetfavorite.add(li1[i]);
                        fototfavorite.add(fo1[i]);

                    }
                }

                String[] separated = emrim3u.get(position).toString().split("\\.", 2);

                // Removing works by index across all three lists, for example names "A,B,C,"
                // without B become "A,C,", with the matching link and logo removed too.
                if (emrifavorite.contains(separated[1])) {

                    int a = emrifavorite.indexOf(separated[1]);

                    emrifavorite.remove(a);
                    linqetfavorite.remove(a);
                    fototfavorite.remove(a);

                    SharedPreferences.Editor edit = favoritetsave.edit();

                    for (int i = 0; i < emrifavorite.size(); i++) {
                        pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                        plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                        pfotoruaj = pfotoruaj + fototfavorite.get(i) + ",";
                    }

                    edit.putString("emratsave3", pemrerruaj);
                    edit.putString("linqetsave3", plinkruaj);
                    edit.putString("fototsave3", pfotoruaj);

                    edit.commit();

                    Toast.makeText(getApplicationContext(),
                            "Ju e hoqet kanalin ''" + separated[1]
                                    + "'' nga kategoria FAVORITE",
                            Toast.LENGTH_LONG).show();

                } else {

                    // A new favorite is appended at the end, so it shows last when FAVORITE is
                    // opened.
                    emrifavorite.add(separated[1]);
                    linqetfavorite.add(linkum3u.get(position));
                    fototfavorite.add(fotom3u.get(position));

                    SharedPreferences.Editor edit = favoritetsave.edit();

                    for (int i = 0; i < emrifavorite.size(); i++) {
                        pemrerruaj = pemrerruaj + emrifavorite.get(i) + ",";
                        plinkruaj = plinkruaj + linqetfavorite.get(i) + ",";
                        pfotoruaj = pfotoruaj + fototfavorite.get(i) + ",";
                    }

                    edit.putString("emratsave3", pemrerruaj);
                    edit.putString("linqetsave3", plinkruaj);
                    edit.putString("fototsave3", pfotoruaj);

                    edit.commit();

                    Toast.makeText(getApplicationContext(),
                            "Ju e shtuat kanalin ''" + separated[1]
                                    + "'' ne kategorine FAVORITE", Toast.LENGTH_LONG)
                            .show();

                }

                return true;
            }
        });
    }

    // Shows a notice dialog with the given text
    public void njoftim(String njoftim) {

        // Shows the given text in a dialog with a fixed title and an alert icon; the positive
        // button only closes it.
        new AlertDialog.Builder(this)
                .setTitle("Njoftim")
                .setMessage(njoftim)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Runs the same checks as onCreate before every channel click. When today is a later calendar
     * day than the stored dd/MM/yyyy date, it writes afati as 2. Unlike onCreate, nothing here
     * catches an exception.
     */
    @SuppressLint("NewApi")
    public void afatikohor() {

        int ora2 = Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME, 0);

        if (ora2 == 9) {
            Intent intent = new Intent(MyActivityGrid6user.this,
                    Faqaeores.class);
            startActivity(intent);
            finish();
        }

        SharedPreferences preferences2 = PreferenceManager
                .getDefaultSharedPreferences(MyActivityGrid6user.this);
        preferences2.getFloat("afati", 0);
        float af = 1;
        if (af == 2.0) {
            Intent intent = new Intent(MyActivityGrid6user.this,
                    Faqaepare.class);
            startActivity(intent);

        }

        SharedPreferences preferences1 = PreferenceManager
                .getDefaultSharedPreferences(MyActivityGrid6user.this);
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

            SharedPreferences preferences3 = PreferenceManager
                    .getDefaultSharedPreferences(MyActivityGrid6user.this);

            SharedPreferences.Editor editor = preferences3.edit();
            editor.putFloat("afati", 2);
            editor.commit();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Touch scrolling and flinging mark the grid busy; going idle clears the flag and calls
        // notifyDataSetChanged so the visible cells are bound again.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                lvBusy = false;
                adapterProducts.notifyDataSetChanged();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                lvBusy = true;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                lvBusy = true;
                break;
        }

    }

    public boolean isLvBusy() {
        return lvBusy;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false; any other outcome counts as installed.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(targetPackage,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the text of the first child of the first element named sTag. The tag has to exist
     * and have a child; otherwise a NullPointerException reaches the caller's catch block.
     * getNode2 does exactly the same.
     */
    private static String getNode(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
                .getChildNodes();

        Node nValue = nlList.item(0);

        return nValue.getNodeValue();
    }

    private static String getNode2(String sTag, Element eElement) {
        NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
                .getChildNodes();

        Node nValue = nlList.item(0);

        return nValue.getNodeValue();
    }

    /**
     * Rewrites arr in place, so arr must be set before the call. Each character found in the chain
     * is swapped for its paired character, at most once thanks to the if-else chain, and all
     * others stay unchanged.
     */
    public void bufferingplayer() {
        for (int ia = 0; ia < arr.length; ia++) {
            if (arr[ia] == 112) {
                arr[ia] = 97;
            } else if (arr[ia] == 118) {
                arr[ia] = 98;
            } else if (arr[ia] == 98) {
                arr[ia] = 99;
            } else if (arr[ia] == 109) {
                arr[ia] = 100;
            } else if (arr[ia] == 99) {
                arr[ia] = 101;
            } else if (arr[ia] == 119) {
                arr[ia] = 102;
            } else if (arr[ia] == 97) {
                arr[ia] = 103;
            } else if (arr[ia] == 101) {
                arr[ia] = 104;
            } else if (arr[ia] == 102) {
                arr[ia] = 105;
            } else if (arr[ia] == 122) {
                arr[ia] = 106;
            } else if (arr[ia] == 103) {
                arr[ia] = 107;
            } else if (arr[ia] == 120) {
                arr[ia] = 108;
            } else if (arr[ia] == 104) {
                arr[ia] = 109;
            } else if (arr[ia] == 105) {
                arr[ia] = 110;
            } else if (arr[ia] == 106) {
                arr[ia] = 111;
            } else if (arr[ia] == 107) {
                arr[ia] = 112;
            } else if (arr[ia] == 108) {
                arr[ia] = 113;
            } else if (arr[ia] == 110) {
                arr[ia] = 114;
            } else if (arr[ia] == 111) {
                arr[ia] = 115;
            } else if (arr[ia] == 113) {
                arr[ia] = 116;
            } else if (arr[ia] == 114) {
                arr[ia] = 117;
            } else if (arr[ia] == 115) {
                arr[ia] = 118;
            } else if (arr[ia] == 116) {
                arr[ia] = 119;
            } else if (arr[ia] == 117) {
                arr[ia] = 120;
            } else if (arr[ia] == 100) {
                arr[ia] = 121;
            } else if (arr[ia] == 121) {
                arr[ia] = 122;
            }
        }

    }

    public String kategoriakthevler(String kate) {
        vleraekthyer = "";
        String pattern1 = "group-title=\"";
        String pattern2 = "\"";
        // The lazy group stops at the first quote after group-title=". The loop keeps the last
        // match, and the result is "" when the line has none. For example, the line #EXTINF:-1
        // group-title="News",Channel A gives "News".
        Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)"
                + Pattern.quote(pattern2));
        Matcher m = p.matcher(kate);

        while (m.find()) {
            vleraekthyer = m.group(1);
        }
        return vleraekthyer;

    }

    public String emrikthevler(String emri) {
        // Takes the text after the last comma of the EXTINF line, so the line #EXTINF:-1
        // tvg-logo="a.png",Channel A gives "Channel A". A line with no comma is returned whole.
        String[] finalet = emri.split(",");

        return finalet[finalet.length - 1];

    }

    public String fotokthevler(String foto) {
        String vleraekthyer = "";
        String pattern1 = "tvg-logo=\"";
        String pattern2 = "\"";
        // Same approach as kategoriakthevler but for tvg-logo; it returns "" when the line has no
        // logo attribute.
        Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)"
                + Pattern.quote(pattern2));
        Matcher m = p.matcher(foto);

        while (m.find()) {
            vleraekthyer = m.group(1);
        }
        return vleraekthyer;

    }

    public String buffering() {
        // Credentials suffix added to the category link in the XML path, for example udb "u" and
        // pdb "p" give "&udb=u&pdb=p".
        return "&udb=" + udb + "&pdb=" + pdb;
    }

    private class LongOperation1 extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The accumulators are reset so that a second parse starts from the FAVORITE
                // placeholder instead of appending to the first one.
                katee = "FAVORITE,";
                emrat = ",";
                url = ",";
                fotot = ",";
                // Removes blank and whitespace-only lines, then splits on LF or CRLF, so Windows
                // and Unix playlists yield the same lines.
                String[] lines = str.replaceAll("(?m)^[ \t]*\r?\n", "")
                        .split("\\r?\\n");

                int i = 0;
                int info = -1;

                // info remembers the latest EXTINF line. For example, for "#EXTM3U", "#EXTINF:-1
                // group-title="News",A" and a link line, the first line is skipped, the second
                // sets info to 1, and the third records News, A and the link. info is then reset,
                // so a second link without its own EXTINF is skipped.
                while (i < lines.length) {
                    if (lines[i].startsWith("#EXTINF")) info = i;
                    if (lines[i].startsWith("#") || info < 0) {
                        i = i + 1;
                        continue;
                    }

                    // Channels without a group-title are gathered under "Others".
                    if (kategoriakthevler(lines[info]).equals("")) {
                        katee = katee + "Others" + ",";
                    } else {
                        katee = katee + kategoriakthevler(lines[info]) + ",";
                    }

                    emrat = emrat + emrikthevler(lines[info]) + ",";
                    url = url + lines[i] + ",";

                    fotot = fotot + fotokthevler(lines[info]) + ",";
                    info = -1;
                    i = i + 1;

                }

                // The leading comma gives an empty index 0 in the link and name arrays, lined up
                // with FAVORITE at index 0 of the categories. The logos use limit -1 so that empty
                // trailing logos keep their slots.
                kategoriaemrat = katee.split(",");
                urltek = url.split(",");
                emrattek = emrat.split(",");

                fototek = fotot.split(",", -1);

                // Arrays.asList returns a fixed-size view, so the values are copied into an
                // ArrayList that allows removal.
                List<String> tmpList = Arrays.asList(kategoriaemrat);

                al = new ArrayList<String>();

                for (int b = 0; b < tmpList.size(); b++) {

                    al.add(tmpList.get(b));
                }
                Object[] st = al.toArray();

                // Drop duplicate categories, keeping the first occurrence
                for (Object s : st) {
                    // For each duplicated value, its last occurrence is removed once per copy in
                    // the snapshot. For example, [FAVORITE, News, Sport, News, News] loses index 4
                    // and then index 3 on the second pass of News, giving [FAVORITE, News, Sport]
                    // in first-seen order.
                    if (al.indexOf(s) != al.lastIndexOf(s)) {
                        al.remove(al.lastIndexOf(s));
                    }
                }

            } catch (Exception e) {
                // On any exception the task returns null, but onPostExecute still runs with
                // whatever the arrays hold, and its catch reports the failure.
                return null;
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                kateogorit();

                int i;
                emrim3u.clear();
                fotom3u.clear();
                linkum3u.clear();

                for (i = 0; i < kategoriaemrat.length; i++) {

                    // kategoriaemrat[1] is the category of the first parsed channel, so that
                    // category fills the first grid. With no channels the array has only FAVORITE,
                    // the index fails, and the error toast shows while the progress dialog stays
                    // open.
                    if (kategoriaemrat[i].equals(kategoriaemrat[1])) {
                        emrim3u.add(emrattek[i]);
                        fotom3u.add(fototek[i]);

                        linkum3u.add(urltek[i]);
                    }
                }
                emrikategoris = kategoriaemrat[1].toString();

                for (i = 0; i < emrim3u.size(); i++) {
                    emrim3u.set(i, (i + 1) + "."
                            + emrim3u.get(i));
                }

                kanaletmefoto();
                // The progress dialog opened by LongOperation is dismissed only here, after the
                // grid is built.
                Dialog.dismiss();

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        "Error, Database not downloaded. Please try again later.", Toast.LENGTH_LONG).show();
            }

        }

        protected void onProgressUpdate(Void... values) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Digits 0 to 9 are consumed and return true; every other key, the back key included, goes
        // to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                nrkanalit = nrkanalit + "0";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_1:
                nrkanalit = nrkanalit + "1";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_2:
                nrkanalit = nrkanalit + "2";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_3:
                nrkanalit = nrkanalit + "3";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_4:
                nrkanalit = nrkanalit + "4";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_5:
                nrkanalit = nrkanalit + "5";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_6:
                nrkanalit = nrkanalit + "6";
                numrikanalitmerngatelekomanda();
                break;
            case KeyEvent.KEYCODE_7:
                nrkanalit = nrkanalit + "7";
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
     * The first digit shows a large toast and starts a three-second timer that ticks every 100 ms;
     * later digits typed while it runs only show the updated number. When it finishes, a number n
     * between 1 and the channel count opens index n - 1, so "1" then "2" opens index 11. Other
     * numbers show a "does not exist" toast, and a lone "0" matches neither branch.
     */
    public void numrikanalitmerngatelekomanda() {
        if (isRunning) {

            Toast toast = Toast.makeText(this, nrkanalit,
                    Toast.LENGTH_SHORT);


            try {

                toast.getView().isShown(); // true if visible

                toast.setText(nrkanalit);


            } catch (Exception e) {


            }

            TextView v = (TextView) toast.getView().findViewById(
                    android.R.id.message);

            // setTextSize with a plain number uses scaled pixels, so the digits appear at 30sp.
            v.setTextSize(30);

            toast.show();

        } else {

            Toast toast = Toast.makeText(this, nrkanalit,
                    Toast.LENGTH_SHORT);

            try {

                toast.getView().isShown(); // true if visible

                toast.setText(nrkanalit);


            } catch (Exception e) {


            }
            TextView v = (TextView) toast.getView().findViewById(
                    android.R.id.message);

            v.setTextSize(30);

            toast.show();

            // Creating and starting the timer only happens when none is running, which is what
            // lets several digits build up into one channel number.
            mCountDown = new CountDownTimer(3000, 100) {
                public void onTick(long millisUntilFinished) {

                    isRunning = true;

                }

                public void onFinish() {

                    isRunning = false;

                    if (!nrkanalit.equals("0")) {

                        // The bounds check keeps linkum3u.get within range; the number is parsed
                        // again at each use.
                        if (Integer.parseInt(nrkanalit) > 0 && Integer.parseInt(nrkanalit) <= emrim3u.size()) {

                            Intent intent = new Intent(MyActivityGrid6user.this,
                                    VideoActivity.class);

                            intent.putExtra("url",
                                    linkum3u.get(Integer.parseInt(nrkanalit) - 1));
                            intent.putExtra("numrikanalit",
                                    ""
                                            + (Integer.parseInt(nrkanalit) - 1));

                            intent.putExtra("emrikategoris", ""
                                    + emrikategoris);
                            intent.putStringArrayListExtra("emrim3u1", emrim3u);
                            intent.putStringArrayListExtra("linkum3u1", linkum3u);
                            startActivity(intent);
                            // Clearing nrkanalit after a jump lets the next digit start a new
                            // number.
                            nrkanalit = "";

                        } else {
                            Toast toast = Toast.makeText(
                                    MyActivityGrid6user.this,
                                    "Ky kanal nuk egziston",
                                    Toast.LENGTH_SHORT);
                            TextView v = (TextView) toast.getView().findViewById(
                                    android.R.id.message);
                            v.setTextSize(25);
                            toast.show();
                            nrkanalit = "";
                        }
                    }
                }
            }.start();
        }
    }

    EditText user;
    String passi, passink, udb, pdb;
    String fototb;

    public class AsyncLogin1 extends AsyncTask<String, String, String> {
        /**
         * Posts the playlist URL as a form field named username to the address in the upuser
         * string resource. It returns the reply body, "unsuccessful" for any status other than
         * 200, or "exception" when the URL or the I/O fails.
         */
        ProgressDialog pdLoading = new ProgressDialog(MyActivityGrid6user.this);
        HttpURLConnection conn;
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                url = new URL(getResources().getString(R.string.upuser));

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception";
            }
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                // With doOutput set, the form body below is written to the connection's output
                // stream as a POST request.
                conn.setRequestMethod("POST");

                // setDoInput and setDoOutput to true as we send and recieve
                // data
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // add parameter to our above url
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("username", urlplayerit);
                // Uri.Builder percent-encodes the value, so slashes and colons in the playlist URL
                // travel safely as one form field.
                String query = builder.build().getEncodedQuery();

                // Open connection for sending data
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                if (conn != null) conn.disconnect();
                return "exception";
            }

            try {

                // getResponseCode sends the request if needed and waits for the status line,
                // within the read timeout set above.
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    // readLine strips line breaks, so a reply of several lines comes back joined
                    // into one string.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    return (result.toString());

                } else {

                    return ("unsuccessful");
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "exception";
            } finally {
                // The finally block disconnects after both the success and the failure paths of
                // the read.
                conn.disconnect();
            }

        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    private class LoadBackground extends AsyncTask<String, Void, Drawable> {

        private String imageUrl, imageName;

        /**
         * file_name becomes the source name passed to Drawable.createFromStream.
         */
        public LoadBackground(String url, String file_name) {
            this.imageUrl = url;
            this.imageName = file_name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... arg) {
            Drawable drawable = null;

            try {
                // fetch returns URL.getContent, cast here to a stream. A failure is only printed,
                // and the drawable stays null.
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

        private Object fetch(String address) throws MalformedURLException,
                IOException {

            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // A null drawable removes the background of bg1, leaving the layout without one.
            relativeLayout.setBackgroundDrawable(result);
        }

    }

    private class LongOperation extends AsyncTask<String, Void, Void> {
        /**
         * One client per task, with its connection manager shut down at the end of doInBackground,
         * so each run opens fresh connections.
         */
        private final HttpClient Client = new DefaultHttpClient();
        private String Error = null;

        @Override
        protected void onPreExecute() {
            // NOTE: You can call UI Element here.

            // Start Progress Dialog (Message)
            try {

                // Dialog is a field of the activity, so LongOperation1 can dismiss it once parsing
                // has finished.
                Dialog = new ProgressDialog(MyActivityGrid6user.this);
                Dialog.setMessage("Downloading Channel List... Wait 30sec");

                Dialog.setCancelable(false);
                // "Ndrysho URL" reopens the login dialog so another playlist URL can be entered;
                // "Mbyll" closes the dialog and finishes the activity.
                Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ndrysho URL",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                regjistrouserdhepass();
                            }
                        });
                Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Mbyll",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Dialog.dismiss();
                                finish();
                            }
                        });
                Dialog.show();

            } catch (Exception e) {

            }
        }

        // Call after onPreExecute method
        @Override
        protected Void doInBackground(String... urls) {

            try {

                HttpGet httpget = new HttpGet(urls[0]);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body as a string for status codes below 300 and
                // throws HttpResponseException, a ClientProtocolException, for others, which is
                // caught below.
                Content = Client.execute(httpget, responseHandler);

            } catch (ClientProtocolException e) {
                Error = e.getMessage();
                // cancel(true) makes the task run onCancelled instead of onPostExecute;
                // onCancelled forwards to onPostExecute, which sees Error set and shows the toast.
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
            // Sends the cancelled case down the same path as a finished one, so the error toast
            // appears either way.
            onPostExecute(null);
        }

        @Override
        protected void onPostExecute(Void unused) {

            // NOTE: You can call UI Element here.
            try {
                if (Error != null) {

                    Toast.makeText(getApplicationContext(),
                            "Error, Database not downloaded. Please try again later.", Toast.LENGTH_LONG).show();

                } else {

                    // str is the input that LongOperation1.doInBackground splits into lines.
                    str = Content;

                    new LongOperation1().execute("");

                }

            } catch (Exception e) {

            }
        }

    }

    private class DownloadXML1 extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... Url) {

            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                // With entity expansion off, entity references stay as reference nodes in the tree
                // instead of being replaced by their text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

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
                // Only element nodes are read; each contributes its emri to katee after FAVORITE,
                // and its linku and radhitja to their own comma-terminated strings.
                for (int temp = 0; temp < nodelist1.getLength(); temp++) {
                    Node nNode = nodelist1.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;

                        katee = katee + getNode2("emri", eElement)
                                + ",";
                        kateurl = kateurl
                                + getNode2("linku", eElement) + ",";
                        radhitja = radhitja
                                + getNode("radhitja", eElement) + ",";
                    }
                }

                // kateurl starts empty while katee starts with FAVORITE, so kategoriaurl[k] is the
                // link of the category at kategoriaemrat[k + 1].
                kategoriaurl = kateurl.split(",");

                radhitja1 = radhitja.split(",");

                kategoriaemrat = katee.split(",");

                for (int i = 0; i < kategoriaemrat.length; i++) {

                    // Numbering here uses "n. " with a space, as in "1. FAVORITE", unlike the "n."
                    // form used in kateogorit.
                    kategoriaemrat[i] = (i + 1) + ". " + kategoriaemrat[i];
                }
                kateogorit();

                // Loads the channels of the first XML category, with the credentials suffix from
                // buffering appended to its link.
                new DownloadXML().execute(kategoriaurl[0] + buffering());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private class DownloadXML extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... Url) {

            try {
                URL url = new URL(Url[0]);

                DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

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
                // Each kanali element adds its emri, linku, fotografia and ply to the
                // comma-terminated accumulators, which still start with the leading comma of the
                // M3U path.
                for (int temp = 0; temp < nodelist.getLength(); temp++) {
                    Node nNode = nodelist.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element eElement = (Element) nNode;

                        emrat = emrat + getNode("emri", eElement)
                                + ",";
                        url = url + getNode("linku", eElement)
                                + ",";

                        fotot = fotot
                                + getNode("fotografia", eElement) + ",";
                        mxyou = mxyou + getNode("ply", eElement)
                                + ",";

                    }

                }

                urltek = url.split(",");
                emrattek = emrat.split(",");

                for (int i = 0; i < emrattek.length; i++) {

                    // Prefixes every name, including the empty leading entry at index 0, with its
                    // position plus one and a dot and space.
                    emrattek[i] = (i + 1) + ". " + emrattek[i];
                }
                kanaletmefoto();

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
