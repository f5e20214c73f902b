/*
 * Downloads an M3U channel playlist from a user-supplied URL, groups its entries by group-title
 * into a category list and a channel list, and hands a tapped channel to the player picked by a
 * stored mode string. onCreate reads stored settings, then either asks for the playlist URL or
 * starts LongOperation, which fetches the text and chains into LongOperation1 to parse it. That
 * task fills the parallel arrays kategoriaemrat, emrattek and urltek, builds the category list
 * through kateogorit and shows the first real category through kanaletpafoto. The index-aligned
 * lists emrim3u and linkum3u are what the channel tap handlers, the favorites toggle and
 * remote-control digit entry read. Favorites are kept in default shared preferences as
 * comma-terminated name and link strings, and the XML loaders DownloadXML1 and DownloadXML append
 * to the same shared fields.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import tv.danmaku.ijk.media.example.activities.VideoActivitypaads;

/**
 * Implements OnScrollListener so the image grid set up in kanaletmefoto reports its scroll state
 * to onScrollStateChanged, which tracks lvBusy.
 */
public class MyActivityGrid5user extends Activity implements OnScrollListener
 
{   
	 
	String fotot="";
	int klposition;
/**
 * Backing list for the grid adapter; kanaletmefoto creates it empty.
 */
List products; 
GridView gvProducts=null;
ProductListAdapterWithCache3 adapterProducts;
/////////////////////////////////////////////////////////////////////
String urlplayerit,fototb,udb,pdb,passi;
EditText user;
/**
 * Timeouts in milliseconds, read only by the HttpURLConnection in AsyncLogin1.
 */
public static final int READ_TIMEOUT = 15000;
public static final int CONNECTION_TIMEOUT = 10000;
String[] fo1;
/**
 * Default shared preferences holding favorites under emratsave2 and linqetsave2; assigned in
 * onCreate, so the long-press handler relies on onCreate having run first.
 */
SharedPreferences favoritetsave;
/**
 * Scratch lists rebuilt on every long press from the saved favorites; a name and its link share
 * the same index.
 */
List<String> emrifavorite=new ArrayList<String>();
List<String> linqetfavorite=new ArrayList<String>();
List<String> fototfavorite=new ArrayList<String>();
String[] em1;
String[] li1;
String[] finalet;
TextView tx;
/**
 * Accumulators for the rewritten favorites strings, reset to empty at the start of every long
 * press before they are rebuilt.
 */
String pemrerruaj="";
String plinkruaj="";
String pfotoruaj="";
/**
 * Raw favorites strings as last read from preferences.
 */
String emratset,linqetset,fototsave;
/**
 * Category name read from preferences and used as the window title.
 */
String kateemri;
String emratperteplayeri="";
String urlperteplayeri="";
String Content1;
/**
 * Progress dialog created in LongOperation.onPreExecute and dismissed by
 * LongOperation1.onPostExecute after a successful parse.
 */
ProgressDialog Dialog;
String[] fototek;
String[] k;
/**
 * kategoriaemrat[i] is the category of the channel at index i in emrattek and urltek; index 0 is
 * the FAVORITE slot, paired with an empty name and URL.
 */
String[] kategoriaemrat;
String[] kategoriaurl;
String[] kategorit;
private AdView mAdView;
/**
 * Written on the worker thread by the XML loaders and read back in their onPostExecute.
 */
NodeList nodelist;
NodeList nodelist1;
String passink;
EditText password;
String[] s;
TextView textview;
TreeSet<String> unique;
String[] urlpjesa;
String[] urltek;
String vleraekthyer;
String result="";
	@SuppressLint("NewApi") 
	@Override  
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);  
		// The action bar feature must be requested before setContentView; it is then hidden so the
		// layout fills the window.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.main_grid2);
		// The bg1 layout is the view that LoadBackground paints once its image arrives.
		relativeLayout=(LinearLayout) findViewById(R.id.bg1);
		favoritetsave = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
		listView2 = (ListView) findViewById(R.id.listView2);
		listView = (ListView) findViewById(R.id.listView1);
		try {
			// afatikohor repeats this same settings check before every channel start.
			int ora=Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
	 	    if(ora==9){
		 	    	
			    	Intent intent = new Intent(MyActivityGrid5user.this, Faqaeores.class);
					startActivity(intent);

					finish();

		    	}
			    	// Values read from default preferences; urljaplayerit is only a fallback,
			    	// replaced below when a URL was saved through the login prompt.
			    	SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
			    	urlplayerit = pf.getString("urljaplayerit", "");
			    	passi = pf.getString("passi", "pa");

		    	// stringuperm3u selects the player mode the tap handlers switch on; useragent is
		    	// appended to external-player URLs unless it equals "jo".
		    	stringuperm3u = pf.getString("stringuperm3u", "");
		    	kateemri = pf.getString("emrikate", "");
		    	useragent = pf.getString("useragent", "");
		    	udb = pf.getString("userpassdb", "");
		    	pdb = pf.getString("puserpassdb", "");
		    	
		    	fototb = pf.getString("fototb", "");
		    	// The background image loads asynchronously and affects only the bg1 layout.
		    	new LoadBackground(fototb,"androidfigure").execute();
		    	this.setTitle(kateemri);
		    	urlpjesa = urlplayerit.split("userpass");
		    	
		    	// The playlist URL typed by the user lives in the separate private file "vet"; a
		    	// missing value means first run and opens the URL prompt instead of starting a
		    	// download.
		    	SharedPreferences prefs = MyActivityGrid5user.this.getSharedPreferences(
							"vet", Context.MODE_PRIVATE);
		    	String userm3u=prefs.getString("usernamem3u", null);
		    	
		    	if(userm3u==null){
		    		regjistrouserdhepass();
		    	}else{
		    		urlplayerit=userm3u;
		    		
		    		// The default "pa" stands for no password, so the download starts at once; any
		    		// other stored value must be typed exactly into the prompt below.
		    		if ((passi.equals("pa"))){
		    		
		    			new LongOperation().execute(urlplayerit);
		    		}else{

		    			LayoutInflater layoutInflater = LayoutInflater.from(MyActivityGrid5user.this);
						View promptView = layoutInflater.inflate(R.layout.prompt, null);
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								MyActivityGrid5user.this);
						alertDialogBuilder.setView(promptView);

						final EditText input = (EditText) promptView.findViewById(R.id.userInput);

						// setup a dialog window
						alertDialogBuilder.setCancelable(false)
							.setPositiveButton("Login", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									// Exact, case-sensitive comparison with the stored password; a
									// mismatch closes the activity rather than asking again.
									if(passi.equals(input.getText().toString())){
										Toast.makeText(getApplicationContext(),
												"Good", 
												Toast.LENGTH_LONG).show();
										new LongOperation().execute(urlplayerit);
									}else{
										Toast.makeText(getApplicationContext(),
												"Wrong", 
												Toast.LENGTH_LONG).show();
										
										finish();
									}

									
								}
							  })
							.setNegativeButton("Close",
							  new DialogInterface.OnClickListener() {
								// Closing the password prompt also ends the activity, since
								// nothing can be shown without a playlist.
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();

									finish();
								}
							  });

							// create an alert dialog
							AlertDialog alertD = alertDialogBuilder.create();
							alertD.show();
		    		}
		    	}
				// The same expiry check as in afatikohor: the date stored under data in dd/MM/yyyy
				// form is compared with today, and once today is later, afati is saved as 2.
				SharedPreferences	preferencest = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
				preferencest.getFloat("afati", 0);
				float af=1f;
				if(af==2f){
					Intent intent = new Intent(MyActivityGrid5user.this, Faqaepare.class);
					startActivity(intent);
					
				}
				SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
				String data=preferences1.getString("data", "10/10/2010");

		    	// Formatting today and parsing it back drops the time of day, so the comparison is
		    	// by calendar day: a stored date of yesterday gives after() true, one of today
		    	// gives false.
		    	SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
		    	String dt=df.format(new Date());
		    	Date d = null;
		    	Date datatash = null;
		    	// If the stored date does not parse, d stays null and the after() call below
		    	// throws, which the outer catch turns into the error toast.
		    	try {
		    	    d = df.parse(data);
		    	    datatash=df.parse(dt);
		    		} catch (ParseException e2) { }
		    	if(datatash.after(d)){

		    		preferencest = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
							Editor editor=preferencest.edit();
							editor.putFloat("afati", 2);
							editor.commit();
		    	}
		    	

		}
		catch (Exception e4) {
			// Any failure above lands here and only shows a toast; the banner ad below still loads
			// because it sits outside the try.
			Toast.makeText(MyActivityGrid5user.this, "Gabim gjate shkarkimit te kategorive kontakto adminin",
					Toast.LENGTH_LONG).show();
			Log.e("Error", e4.getMessage());
			e4.printStackTrace();
		}
		mAdView = (AdView) findViewById(R.id.adViewF);
	    mAdView.loadAd(new AdRequest.Builder().build());
	   

	}

	private LinearLayout relativeLayout;
	
	char[] arr;
	char[]arrad;
String Content;
/**
 * Maps each digit of g through a fixed digit table, working in the shared field arrad; the first
 * matching branch wins, so every character is replaced at most once, and non-digits pass through
 * unchanged.
 */
public String bufferingplayerad(String g){
	arrad=g.toCharArray();
	for(int ia=0;ia<arrad.length;ia++)
	{
		if(arrad[ia]=='5'){arrad[ia]='0';}
		else if(arrad[ia]=='1'){arrad[ia]='1';}
		else if(arrad[ia]=='3'){arrad[ia]='2';}
		else if(arrad[ia]=='2'){arrad[ia]='3';}
		else if(arrad[ia]=='6'){arrad[ia]='4';}
		else if(arrad[ia]=='4'){arrad[ia]='5';}
		else if(arrad[ia]=='7'){arrad[ia]='6';}
		else if(arrad[ia]=='9'){arrad[ia]='7';}
		else if(arrad[ia]=='8'){arrad[ia]='8';}
		else if(arrad[ia]=='0'){arrad[ia]='9';}
	}
	String serverURL=String.copyValueOf(arrad);
	return serverURL;
}

InterstitialAd mInterstitialAd;
/**
 * Builds a fresh request for each load; the interstitial can only be shown after a load completes.
 */
private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();

     mInterstitialAd.loadAd(adRequest);
}


public void interautomatik(){
	// Showing is skipped silently while no ad has finished loading, so callers need no check of
	// their own.
	if (mInterstitialAd.isLoaded()) {
		mInterstitialAd.show();
		
	     }
}
/**
 * Prompts for the playlist URL using Login and Cancel buttons from the urlvet layout, so the
 * dialog has no builder buttons and has to be closed explicitly.
 */
public void regjistrouserdhepass(){
	try
    {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.urlvet, null);
 
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
 
            alertDialogBuilder.setTitle("Login");
            alertDialogBuilder.setView(promptsView);
            user = (EditText) promptsView
                    .findViewById(R.id.editText1);
            Button loginbutton=(Button) promptsView.findViewById(R.id.btn_login);
            Button cancelbutton=(Button) promptsView.findViewById(R.id.btn_cancel);
            final AlertDialog alertD = alertDialogBuilder.create();
           
            loginbutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissed first because an invalid entry opens a brand-new prompt instead of
					// reusing this one.
					alertD.dismiss();
					Editor editor = MyActivityGrid5user.this
							.getSharedPreferences("vet", Context.MODE_PRIVATE).edit();
		           // Validation is by URLUtil.isValidUrl; a rejected entry reopens the prompt, so
		           // the user can move on only with an accepted URL or by cancelling.
		           if((!URLUtil.isValidUrl(user.getText().toString())) ){
		        	   
		        	   regjistrouserdhepass();
		        	   Toast.makeText(getApplicationContext(),
								"Ky link nuk eshte ne rregull", 
								Toast.LENGTH_LONG).show();
		           }
		           else{
		        	   // Saved before the download starts, so the next launch skips this prompt
		        	   // even if the download fails.
		        	   editor.putString("usernamem3u", user.getText().toString());
			              
		                   editor.commit();
			           
		    		   urlplayerit=user.getText().toString();

			               
			
			        // The download and the registration POST run as independent tasks; nothing
			        // waits for AsyncLogin1's result.
			        new LongOperation().execute(urlplayerit);
					new AsyncLogin1().execute(
							"", "");
		           }
		    		           }
			});
            cancelbutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 // Cancelling closes the activity, since there is no playlist to show.
					 finish();
				}
			});
            alertD.show();
        }
            catch (Exception e) {
		}
	
}
String str;
/**
 * Posts the entered playlist URL as the form field username to the address in the upuser string
 * resource. doInBackground returns the response body on HTTP 200, "unsuccessful" for any other
 * status, and "exception" when the URL is malformed or I/O fails. onPostExecute ignores the
 * result, and the arguments passed to execute are not read.
 */
public class AsyncLogin1 extends AsyncTask<String, String, String>
{
    ProgressDialog pdLoading = new ProgressDialog(MyActivityGrid5user.this);
    HttpURLConnection conn;
    URL url = null;

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params)
    {
        try {

            // Address taken from the app resources
            url = new URL(getResources().getString(R.string.upuser));

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "exception";
        }
        try {
            conn = (HttpURLConnection)url.openConnection();
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestMethod("POST");

            // setDoInput and setDoOutput method depict handling of both send and receive
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Build the POST body
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("username", urlplayerit);
                 
            // getEncodedQuery percent-encodes the value, so characters such as colon and slash in
            // the URL are escaped in the UTF-8 body.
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

            // Reading the response code completes the request; only 200 counts as success, so a
            // redirect or another 2xx status is reported as unsuccessful.
            int response_code = conn.getResponseCode();

            // Check if successful connection made
            if (response_code == HttpURLConnection.HTTP_OK) {

                // Read data sent from server
                InputStream input = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder result = new StringBuilder();
                String line;

                // readLine strips line breaks, so a multi-line response comes back joined without
                // separators.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }

                // Pass data to onPostExecute method
                return(result.toString());

            } else {

                return("unsuccessful");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "exception";
        } finally {
            // Runs after both return paths of this block, releasing the connection.
            conn.disconnect();
        }


    }

    @Override
    protected void onPostExecute(String result) {

    }

}
/**
 * Numbers the category list al in place (FAVORITE becomes "1.FAVORITE"), shows it in listView and
 * installs the category tap handler. It expects a freshly built al on each call, because a second
 * call on the same list would add a second prefix.
 */
public void kateogorit(){

	try {

		for(int i=0;i<al.size();i++){
			al.set(i, i+1+"."+al.get(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1, android.R.id.text1, al);

		listView.setAdapter(adapter);


		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
							// The number is stripped by splitting at the first dot only, so a
							// category like "U.S. News" survives: "3.U.S. News" gives "U.S. News".
							String	item1=listView.getItemAtPosition(position).toString();
	String[]separated=item1.split("\\.", 2);
	item1=separated[1];
	
	
				// Collects every entry whose category matches; the arrays are index-aligned, so
				// emrattek[i] and urltek[i] belong to kategoriaemrat[i].
				emrim3u.clear();
				linkum3u.clear();
				for(int i=0;i<kategoriaemrat.length;i++){
					if(kategoriaemrat[i].equals(item1)){
						emrim3u.add(emrattek[i]);
						linkum3u.add(urltek[i]);
					}
				}
				// Numbers the channels for display; the number is stripped the same way again when
				// a channel is added to favorites.
				for(int i=0;i<emrim3u.size();i++){
					
					
					emrim3u.set(i, i+1+"."+emrim3u.get(i));
				}
				emrikategoris=item1;
				// Position 0 is FAVORITE because katee starts with it. The match loop above added
				// its index-0 slot, an empty name and URL numbered "1.", which the remove(0) calls
				// below drop.
				if(position==0){
					 SharedPreferences favoritetsave = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
					 emratset=favoritetsave.getString("emratsave2", "");
		    		  linqetset=favoritetsave.getString("linqetsave2", "");
		    		  fototsave=favoritetsave.getString("fototsave2", "");
		  			
		  			// With no favorites, a placeholder entry goes into both lists so the view is
		  			// not empty; tapping it passes the placeholder text as the link.
		  			if(emratset.equals("")){
						emrim3u.add("No Favorited Channels");

						linkum3u.add("No Favorited Channels");
						emrim3u.remove(0);
						linkum3u.remove(0);
		  			}else{
		  			// Saved strings end in a comma, and split drops the trailing empty piece:
		  			// "A,B," gives [A, B]. Names and links are read by the same index, so both
		  			// strings must hold the same number of entries.
		  			String[] em1=emratset.split(",");
		  			String[] li1=linqetset.split(",");
		  			String[] fo1=fototsave.split(",");
		  			for(int i=0;i<em1.length;i++){
						emrim3u.add(em1[i]);

						linkum3u.add(li1[i]);
					}
						emrim3u.remove(0);

					linkum3u.remove(0);
		  			}
					// Numbers the entries left after remove(0); favorites are stored without
					// numbers, so they get fresh ones here.
					for(int i=0;i<emrim3u.size();i++){
		  				
		  				
		  				emrim3u.set(i, i+1+"."+emrim3u.get(i));
		  			}
		  			
		  			
				}
				
				// Rebinds listView2 to the refreshed lists.
				kanaletpafoto();

			}
		});
	}
	catch (Exception e4) {
		Log.e("Error", e4.getMessage());
		e4.printStackTrace();
	}

}


/**
 * Returns the quoted group-title value of an #EXTINF line, or an empty string when there is none;
 * with several matches the last wins. Example: an info line with group-title="News" followed by
 * ",Ch A" gives "News". The result is also left in the field vleraekthyer.
 */
public String kategoriakthevler(String kate){
	vleraekthyer="";
	String pattern1="group-title=\"";
	String pattern2="\"";
	Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)" + Pattern.quote(pattern2));
	Matcher m = p.matcher(kate);
	while (m.find()) {
	   vleraekthyer = m.group(1);
	}
	return vleraekthyer;
	}
	/**
	 * Takes the text after the last comma as the channel name: an info line ending in ",Ch A"
	 * gives "Ch A". Because split drops trailing empty pieces, a line ending in a comma yields the
	 * piece before it, and a line with no comma is returned whole.
	 */
	public String emrikthevler(String emri){
		String pattern1[]=emri.split(",");
		return pattern1[pattern1.length-1];
	}
	/**
	 * Same extraction as kategoriakthevler for the tvg-logo attribute, using a local result
	 * instead of the shared field.
	 */
	public String fotokthevler(String foto){
		String vleraekthyer="";
		String pattern1="tvg-logo=\"";
		String pattern2="\"";
		Pattern p = Pattern.compile(Pattern.quote(pattern1) + "(.*?)" + Pattern.quote(pattern2));
		Matcher m = p.matcher(foto);
		while (m.find()) {
		   vleraekthyer = m.group(1);
		}
		return vleraekthyer;
		}
	ListView listView;
	ListView listView2;
	List<String> al;
	/**
	 * Comma-joined accumulators later split into urltek, emrattek and kategoriaemrat; url and
	 * emrat start with a bare comma and katee with FAVORITE, so index 0 of all three arrays forms
	 * the FAVORITE slot.
	 */
	String url=",";
	String emrat=",";
	String katee="FAVORITE,";
	String kateurl="";
	/**
	 * mxyou collects the ply values from the channel XML feed, and radhitja the radhitja values
	 * from the category feed.
	 */
	String mxyou="";
	 String radhitja="";
	 String useragent="";
	 /**
	  * Player mode read in onCreate; the tap handlers copy it into mxy.
	  */
	 String stringuperm3u = "";
	private void setListAdapter(ArrayAdapter<String> adapter) {
		
	}
	/**
	 * Opens the given video ID in the YouTube app, forcing full screen and closing the player when
	 * the video ends.
	 */
	public void youtube(String youtube){
		String VIDEO_ID=youtube;
		// Start the YouTube app playing a video
		Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(this, VIDEO_ID, true, true);
		startActivity(intent);
		}
	/**
	 * Opens the given playlist ID in the YouTube app.
	 */
	public void youtubeplaylist(String youtube){
		String PLAYLIST_ID=youtube;
		// Start the YouTube app playing a playlist
		Intent intent = YouTubeIntents.createPlayPlaylistIntent(this, PLAYLIST_ID);
		startActivity(intent);
		}
	
	
	/**
	 * True while the grid is being dragged or flung; reset when it goes idle.
	 */
	private boolean lvBusy=false;
	 /**
	  * Binds emrim3u to listView2 and installs two handlers: a tap starts the channel in the
	  * player chosen by stringuperm3u, and a long press toggles the channel in favorites. Position
	  * indexes linkum3u directly, so emrim3u and linkum3u must keep the same length and order.
	  */
	 public void kanaletpafoto(){

			try {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, emrim3u);
				listView2.setAdapter(adapter);
				listView2.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The mode is re-read on every tap, and afatikohor runs its settings and
						// expiry checks before any player starts.
						mxy=stringuperm3u;
						afatikohor();
						if(mxy.equals("youtube")){
							youtube(linkum3u.get(position));
						}else if(mxy.equals("youtubepl")){
							youtubeplaylist(linkum3u.get(position));
						}
						else if(mxy.equals("film")){
							// film opens FViewActivity with only the URL.
							Intent j=new Intent(MyActivityGrid5user.this,FViewActivity.class);
						j.putExtra("url", linkum3u.get(position));
						startActivity(j);}
						else if(mxy.equals("ijk")){
						
							
							// ijk and ijkx both open VideoActivity with the whole channel list and
							// the tapped index, so the player can step between channels; they
							// differ only in the pref.player value (2 or 3), which is committed
							// before startActivity.
							Intent j=new Intent(MyActivityGrid5user.this,VideoActivity.class);
							j.putExtra("url", linkum3u.get(position));
							j.putExtra("numrikanalit",position+"");
			        		 j.putExtra("emrikategoris",emrikategoris+"");
							 SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
				     	    Editor edit=sp.edit();
				     	    edit.putString("pref.player","2");
				     	    edit.commit();
				     	    j.putStringArrayListExtra("emrim3u1",emrim3u);
				    	     j.putStringArrayListExtra("linkum3u1",linkum3u);
							startActivity(j);}

						else if(mxy.equals("ijkpaads")){
							// ijkpaads is the same hand-off with pref.player 2, but it targets
							// VideoActivitypaads.
							Intent j=new Intent(MyActivityGrid5user.this,VideoActivitypaads.class);
						j.putExtra("url", linkum3u.get(position));
						j.putExtra("numrikanalit",position+"");
		        		 j.putExtra("emrikategoris",emrikategoris+"");
						 SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
			     	    Editor edit=sp.edit();
			     	    edit.putString("pref.player","2");
			     	    edit.commit();
			     	    j.putStringArrayListExtra("emrim3u1",emrim3u);
			    	     j.putStringArrayListExtra("linkum3u1",linkum3u);
						startActivity(j);}
						else if(mxy.equals("ijkx")){
							Intent j=new Intent(MyActivityGrid5user.this,VideoActivity.class);
							j.putExtra("url", linkum3u.get(position));
							j.putExtra("numrikanalit",position+"");
							j.putExtra("emrikategoris",emrikategoris+"");
							SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
							Editor edit=sp.edit();
							edit.putString("pref.player","3");
							edit.commit();
							j.putStringArrayListExtra("emrim3u1",emrim3u);
							j.putStringArrayListExtra("linkum3u1",linkum3u);
							startActivity(j);}
						else if(mxy.equals("vlc")){
							// Starts an external player by explicit component; if that component
							// is not installed, the catch opens its store listing instead.
							try {
								Intent i = new Intent(Intent.ACTION_VIEW);    
								i.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
								i.setData(Uri.parse(linkum3u.get(position)));
								startActivity(i);
						    } catch (ActivityNotFoundException e1) {
						        //Its not available so download it.
						        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
						        Intent j = new Intent(Intent.ACTION_VIEW, uri);
						        startActivity(j); 
						    }
						}else if(mxy.equals("njoftim")){
							// In this mode the link field carries text, which is shown in a
							// message dialog instead of being played.
							njoftim(linkum3u.get(position));
						}else if(mxy.equals("aplayer")){
								// aplayer passes the URL and display name through default
								// preferences (urlja, emri) rather than intent extras; emri keeps
								// its list-number prefix.
								SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
			        	Editor edit=sp.edit();
	        			edit.putString("urlja",linkum3u.get(position));      
	        			edit.putString("emri",emrim3u.get(position));
	        			edit.commit();
	        			Intent i = new Intent(MyActivityGrid5user.this, Aplayer.class);
	        			startActivity(i);

						}else{
							// Default mode: an external player by explicit component. Unless
							// useragent is "jo", the agent is appended after usg, so stream URL U
							// with agent X becomes U|user-agent=X. Two package variants are tried
							// in order, and a dialog offering the store page appears only when
							// neither is installed.
							String urlmx=linkum3u.get(position);
							   Intent adIntent = new Intent(Intent.ACTION_VIEW);
						        adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad",
						                "com.mxtech.videoplayer.ad.ActivityScreen"));
						        
						        if (!(useragent.equals("jo")))adIntent.setData(Uri.parse(urlmx+usg+useragent));
						        else adIntent.setData(Uri.parse(urlmx));
						        // case2
						        Intent proIntent = new Intent(Intent.ACTION_VIEW);
						        

						        
						        adIntent.putExtra("secure_uri", true);
						        proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro",
						                "com.mxtech.videoplayer.ActivityScreen"));
						        if (!(useragent.equals("jo")))proIntent.setData(Uri.parse(urlmx+usg+useragent));
						        else proIntent.setData(Uri.parse(urlmx));
						        proIntent.putExtra("secure_uri", true);
						        if (isPackageExisted("com.mxtech.videoplayer.ad")) {
						            startActivity(adIntent);
						        }
						        else {
						            if (isPackageExisted("com.mxtech.videoplayer.pro")) {
						                startActivity(proIntent);
						            }
						            else {
						                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid5user.this);
						                dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");  
						                dialogBuilder.setCancelable(true); 

						                dialogBuilder.setPositiveButton(
						                        "Yes",  
						                        new DialogInterface.OnClickListener(){
						                            public void  onClick(DialogInterface dialog, int whichButton)
						                            {
						                                // Only the first package variant is offered for
						                                // installation.
						                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						                                marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
						                                startActivity(marketIntent);
						                            }
						                        }
						                );
						               
						                dialogBuilder.setNegativeButton(
						        "No",
						        new DialogInterface.OnClickListener(){
						            public void  onClick(DialogInterface dialog, int whichButton)
						            {
						            }
						        }
						);

						                AlertDialog alertD = dialogBuilder.create();
						                alertD.show();
						            }
						        }
						}
					}
				});
				// Toggles the pressed channel in favorites; the saved name and link strings are
				// reloaded first, so the toggle applies to the stored state and not to what the
				// list shows.
				listView2.setOnItemLongClickListener(new OnItemLongClickListener() {
					
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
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
							
							 emratset=favoritetsave.getString("emratsave2", "");
							 linqetset=favoritetsave.getString("linqetsave2", "");
							
							// An empty saved string leaves the scratch lists empty; splitting it
							// would instead yield one empty entry.
							if(!emratset.equals("")){
							 em1=emratset.split(",");
							 li1=linqetset.split(",");
							 fo1=fototsave.split(",");
							
							
							for(int i=0;i<em1.length;i++){
			   					
			   					
			   					emrifavorite.add(em1[i]);
			   					linqetfavorite.add(li1[i]);
			   				}
							}
			   				// Strips the display number with a limit-2 split: "3.Ch A" gives "Ch
			   				// A". Membership is by exact name, so channels with the same name
			   				// share one favorites slot, and removal takes the first match.
			   				String[] separated = listView2.getItemAtPosition(position).toString().split("\\.", 2);
			   				if (emrifavorite.contains(separated[1])) {
			   					int a=emrifavorite.indexOf(separated[1]);
			   					// Removing at the same index in both lists keeps names and links
			   					// paired.
			   					emrifavorite.remove(a);
			   					linqetfavorite.remove(a);
			   				
				   				// Rewrites both strings from scratch as comma-terminated lists:
				   				// favorites [A, B] with B removed are saved as "A,", and removing
				   				// the last one saves "", which the FAVORITE view treats as empty.
				   				Editor edit=favoritetsave.edit();
				   				for(int i=0;i<emrifavorite.size();i++){
				   			        pemrerruaj=pemrerruaj+emrifavorite.get(i)+",";
				   			        plinkruaj=plinkruaj+linqetfavorite.get(i)+",";
				   				}
				   				edit.putString("emratsave2", pemrerruaj);
				   				edit.putString("linqetsave2", plinkruaj);
				   	            edit.commit();
				   			Toast.makeText(getApplicationContext(),"''"+(separated[1])+"'' has been removed"+" "+"from FAVORITE",Toast.LENGTH_LONG).show();
			   				} else {
			   					emrifavorite.add(separated[1]);

			   					// The link is taken at the pressed position, which matches the
			   					// name because both lists share indices.
			   					linqetfavorite.add(linkum3u.get(position));

				   				Editor edit=favoritetsave.edit();
				   				for(int i=0;i<emrifavorite.size();i++){
				   			        pemrerruaj=pemrerruaj+emrifavorite.get(i)+",";
				   			        plinkruaj=plinkruaj+linqetfavorite.get(i)+",";
				   				}
				   				edit.putString("emratsave2", pemrerruaj);
				   				edit.putString("linqetsave2", plinkruaj);
				   				
				   				edit.commit();
			Toast.makeText(getApplicationContext(),"''"+(separated[1])+"'' has been add to"+" "+"FAVORITE",Toast.LENGTH_LONG).show();
			   				}
			   				
			   				
      	
			   			
						// Returning true consumes the long press, so the tap handler does not also
						// fire.
						return true;
					}
				});
			}
				catch (Exception e4) {
					Log.e("Error", e4.getMessage());
					e4.printStackTrace();
				}

		}



	 /**
	  * Sets up the image grid with an empty products list, this activity as its scroll listener,
	  * and a tap handler covering fewer modes than the list: film, ijkpaads and ijkx fall through
	  * to the default external player, and the ijk branch writes no pref.player.
	  */
	 public void kanaletmefoto(){
		 
	            products=new ArrayList();
	            gvProducts=(GridView)this.findViewById(R.id.grid_products);
	            
	           
	           
	            adapterProducts=new ProductListAdapterWithCache3(MyActivityGrid5user.this,products);
	            gvProducts.setAdapter(adapterProducts);
	            // Scroll events drive lvBusy through onScrollStateChanged.
	            gvProducts.setOnScrollListener(this);
	            gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            	
	                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	                	
	                	mxy=stringuperm3u;
	            	   afatikohor();
	                	if(mxy.equals("youtube")){
							youtube(linkum3u.get(position));
						}	else if(mxy.equals("youtubepl")){
								youtubeplaylist(linkum3u.get(position));
							}else if(mxy.equals("ijk")){
					
						Intent j=new Intent(MyActivityGrid5user.this,VideoActivity.class);
						j.putExtra("url", linkum3u.get(position));
						j.putExtra("numrikanalit",position+"");
		        		 j.putExtra("emrikategoris",emrikategoris+"");
		        		 j.putStringArrayListExtra("emrim3u1",emrim3u);
		    	     j.putStringArrayListExtra("linkum3u1",linkum3u);
						startActivity(j);}
	            	else if(mxy.equals("vlc")){
						try {
							Intent i = new Intent(Intent.ACTION_VIEW);    
							i.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
							i.setData(Uri.parse(linkum3u.get(position)));
							startActivity(i);
					    } catch (ActivityNotFoundException e1) {
					        //Its not available so download it.
					        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
					        Intent j = new Intent(Intent.ACTION_VIEW, uri);
					        startActivity(j); 
					    }
					}else if(mxy.equals("njoftim")){
						njoftim(linkum3u.get(position));
					}else if(mxy.equals("aplayer")){
						SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
			        	Editor edit=sp.edit();
            			edit.putString("urlja",linkum3u.get(position));      
            			edit.putString("emri",emrim3u.get(position));
            			edit.commit();
            			Intent i = new Intent(MyActivityGrid5user.this, Aplayer.class);
            			startActivity(i);

					}
						else{
					String urlmx=linkum3u.get(position);
					   Intent adIntent = new Intent(Intent.ACTION_VIEW);
				        adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad",
				                "com.mxtech.videoplayer.ad.ActivityScreen"));
				        
				        if (!(useragent.equals("jo")))adIntent.setData(Uri.parse(urlmx+usg+useragent));
				        else adIntent.setData(Uri.parse(urlmx));
				        // case2
				        Intent proIntent = new Intent(Intent.ACTION_VIEW);
				        

				        
				        adIntent.putExtra("secure_uri", true);
				        proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro",
				                "com.mxtech.videoplayer.ActivityScreen"));
				        if (!(useragent.equals("jo")))proIntent.setData(Uri.parse(urlmx+usg+useragent));
				        else proIntent.setData(Uri.parse(urlmx));
				        proIntent.putExtra("secure_uri", true);
				        if (isPackageExisted("com.mxtech.videoplayer.ad")) {
				            startActivity(adIntent);
				        }
				        else {
				            if (isPackageExisted("com.mxtech.videoplayer.pro")) {
				                startActivity(proIntent);
				            }
				            else {
				                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid5user.this);
				                dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");  
				                dialogBuilder.setCancelable(true); 

				                dialogBuilder.setPositiveButton(
				                        "Yes",  
				                        new DialogInterface.OnClickListener(){
				                            public void  onClick(DialogInterface dialog, int whichButton)
				                            {
				                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				                                marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
				                                startActivity(marketIntent);
				                            }
				                        }
				                );

				                dialogBuilder.setNegativeButton(
				        "No",
				        new DialogInterface.OnClickListener(){
				            public void  onClick(DialogInterface dialog, int whichButton)
				            {

				            }
				        }  
				);

				                AlertDialog alertD = dialogBuilder.create();
				                alertD.show();
				            }
				        }
				}     	               

	            }
				public void onItemClick1(AdapterView<?> parent, View view,
						int position, long id) {
					
				} 
	            });
	          } 

	/**
	 * Opens Faqamekategori before the default handling finishes this activity, so Back leads to
	 * that screen.
	 */
	@Override
	public void onBackPressed() {
		Intent j=new Intent(MyActivityGrid5user.this,Faqamekategori.class);
		startActivity(j);
		super.onBackPressed();
	}
	/**
	 * Parses the downloaded playlist text in str on a worker thread into the parallel arrays and
	 * the deduplicated category list al. Then, on the UI thread, it builds both lists and selects
	 * the first real category.
	 */
	private class LongOperation1 extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
		}

		// Call after onPreExecute method
		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// Resets the accumulators so the parse starts from the FAVORITE slot alone; the
				// XML loaders append to these same fields.
				katee = "FAVORITE,";
				emrat = ",";
				url = ",";
				// Drops blank or whitespace-only lines, so a URL line directly follows its info
				// lines.
				String text = str.replaceAll("(?m)^[ \t]*\r?\n", "");

				String[] lines = text.split("\\r?\\n");

				// info is the index of the latest #EXTINF line, or -1 when none is pending. Lines
				// starting with # are skipped, and a URL line counts only after an #EXTINF; info
				// is then reset, so a second URL under the same #EXTINF is ignored. Example:
				// #EXTM3U, an #EXTINF with group-title "News" ending ",Ch A", then URL a gives
				// katee "FAVORITE,News,", emrat ",Ch A," and url ",a,".
				int info = -1;
				for (int i = 0; i < lines.length; i++) {
					if (lines[i].startsWith("#EXTINF")) info = i;
					if (lines[i].startsWith("#") || info < 0) continue;
					if (kategoriakthevler(lines[info]).equals("")) {
						katee = katee + "Others" + ",";
					} else {
						katee = katee + kategoriakthevler(lines[info]) + ",";
					}
					emrat = emrat + emrikthevler(lines[info]) + ",";
					url = url + lines[i] + ",";
					info = -1;
				}
				// Splitting drops only trailing empties, so index 0 stays the FAVORITE slot with
				// an empty name and URL, and index i is the same channel in all three arrays as
				// long as no category value contains a comma.
				kategoriaemrat = katee.split(",");
				urltek = url.split(",");

				emrattek = emrat.split(",");

				// al is a mutable copy, because the list returned by Arrays.asList cannot shrink.
				List<String> tmpList = Arrays.asList(kategoriaemrat);
				al = new ArrayList<String>();
				for (int i = 0; i < tmpList.size(); i++) {
					al.add(tmpList.get(i));
				}

				// Removes later duplicates while keeping first occurrences in order. The snapshot
				// visits a value once per copy, and each visit removes its last copy: [FAVORITE,
				// News, News, News] loses index 3, then index 2, and the third visit finds a
				// single News.
				Object[] st = al.toArray();
				for (Object s1 : st) {
					if (al.indexOf(s1) != al.lastIndexOf(s1)) {
						al.remove(al.lastIndexOf(s1));
					}
				}

				// A parse failure leaves s null, but onPostExecute runs regardless and its own
				// catch reports the error.
				s = "Executed";
			} catch (Exception e) {
			}

			return s;
		}

		// Call after onPostExecute method
		@Override
		protected void onPostExecute(String result) {
			try{

			// Must run before the selection below because it numbers al; matching below uses
			// kategoriaemrat, not the numbered names.
			kateogorit();

int i=0;
			emrim3u.clear();
			linkum3u.clear();
			// Index 1 holds the first parsed channel's category, the first real category. A
			// playlist without channels leaves only the FAVORITE slot, so kategoriaemrat[1] throws
			// and the catch shows the error toast.
			for( i=0;i<kategoriaemrat.length;i++){
				if(kategoriaemrat[i].equals(kategoriaemrat[1])){
					emrim3u.add(emrattek[i]);
					linkum3u.add(urltek[i]);
				}
			}

			emrikategoris=kategoriaemrat[1].toString();


			for( i=0;i<emrim3u.size();i++){
				
				
				emrim3u.set(i, i+1+"."+emrim3u.get(i));
			}
			kanaletpafoto();
			// The progress dialog is dismissed only on success; on the catch path it stays up with
			// its Change URL and Close buttons.
			Dialog.dismiss();

			}
			catch (Exception e4) {
				Toast.makeText(getApplicationContext(), "Error, Database not downloaded. Please try again later.",
						Toast.LENGTH_LONG).show();
			}




		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

	String[] radhitja1;
	String[] urlpersave;
	
	/**
	 * Channel names, index-aligned with urltek and kategoriaemrat.
	 */
	String[] emrattek;
	String[] radhitja2;
	/**
	 * Name of the category currently shown; passed to VideoActivity.
	 */
	String emrikategoris;
	/**
	 * Shows text in a simple dialog whose only button closes it.
	 */
	public void njoftim(String njoftim){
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
		 * Runs before every channel start. It repeats onCreate's automatic-time check, which hands
		 * off to Faqaeores and finishes this activity, and the expiry check, which stores afati as
		 * 2 once today is after the date stored under data. Unlike in onCreate, no catch surrounds
		 * it, so a stored date that does not parse makes after() throw out of the tap handler.
		 */
		@SuppressLint("NewApi") 
	public void afatikohor(){
		int ora=Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
 	    if(ora==9){
	 	    	
		    	Intent intent = new Intent(MyActivityGrid5user.this, Faqaeores.class);
				startActivity(intent);

				finish();

	    	}
		SharedPreferences	preferencest = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
		preferencest.getFloat("afati", 0);
		float af=1f;
		if(af==2f){
			Intent intent = new Intent(MyActivityGrid5user.this, Faqaepare.class);
			startActivity(intent);
			
		}
		SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
		String data=preferences1.getString("data", "10/10/2010");

    	SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
    	String dt=df.format(new Date());
    	Date d = null;
    	Date datatash = null;
    	try {
    	    d = df.parse(data);
    	    datatash=df.parse(dt);
    		} catch (ParseException e2) { }
    	if(datatash.after(d)){

    		preferencest = PreferenceManager.getDefaultSharedPreferences(MyActivityGrid5user.this);
					Editor editor=preferencest.edit();
					editor.putFloat("afati", 2);
					editor.commit();
    	}
	}
	

	/**
	 * Required by OnScrollListener; no per-scroll work is needed.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle triggers notifyDataSetChanged so grid cells can refresh once motion stops; both
		// kinds of motion mark the grid busy.
		switch(scrollState){
		case OnScrollListener.SCROLL_STATE_IDLE:
			lvBusy=false;
			adapterProducts.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			lvBusy=true;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			lvBusy=true;
			break;
		}
	}
	/**
	 * Lets other components ask whether the grid is currently moving.
	 */
	public boolean isLvBusy(){
		return lvBusy;
	}
	
	// Perdoret per te kontrolluar ne paketa ne telefon apo jo
		public boolean isPackageExisted(String targetPackage){
	    // getPackageInfo throws NameNotFoundException when the package is not installed, and that
	    // exception is the only signal used.
	    PackageManager pm=getPackageManager();
	    boolean ret=false; 
	    try {
	        pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA); 
	        ret=true; 
	    }catch (NameNotFoundException e) {
	        ret=false; 
	    }
	    return ret;
	    }
	/**
	 * Returns the text of the first child node of the first sTag element under eElement. If the
	 * tag is missing, or present but empty, the chain hits null and throws, so the caller's catch
	 * stops its whole loop.
	 */
	private static String getNode(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		Node nValue = nlList.item(0);
		return nValue.getNodeValue();
	}

	/**
	 * Same lookup as getNode.
	 */
	private static String getNode2(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();

		Node nValue = nlList.item(0);

		return nValue.getNodeValue();
	}

	// Fshehja e konfigurimeve ne tekstin e konfigurimeve
	public void bufferingplayer() {

		// Replaces each lowercase letter of the shared arr field in place through a fixed table;
		// the first matching branch wins, so each character changes at most once, and characters
		// outside the table are kept. arr has to be set before this runs.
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
		/**
		 * Separator placed between a stream URL and its user agent in external-player intents.
		 */
		String usg="|user-agent=";

	ProgressDialog pDialog;
	ProgressDialog pDialog1;
	/**
	 * Display names of the channels in listView2, each prefixed with its 1-based number; linkum3u
	 * holds the matching URLs at the same indices.
	 */
	ArrayList<String> emrim3u = new ArrayList<String>();

	ArrayList<String> linkum3u = new ArrayList<String>();

	/**
	 * Player mode copied from stringuperm3u on each tap.
	 */
	String mxy;
		/**
		 * Builds the credential query suffix for a channel XML request: udb u1 and pdb p1 give
		 * "&udb=u1&pdb=p1"; the values are not URL-encoded.
		 */
		public String buffering(){
			return "&udb="+udb+"&pdb="+pdb;
		}
//////////////////////////////////////////////////////////////////
boolean isRunning=false;CountDownTimer mCountDown;
/**
 * Digits typed on the remote so far, cleared when a jump opens a channel or reports a missing one;
 * isRunning and mCountDown above track the countdown that ends the entry.
 */
String nrkanalit="";
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Digit keys are consumed and collected into nrkanalit; every other key goes to the
		// default handling.
		boolean other = true;
	    switch(keyCode){
	    
	    case KeyEvent.KEYCODE_0:
	    	nrkanalit+="0";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	break;
	    case KeyEvent.KEYCODE_1:
	    	nrkanalit+="1";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;
	    case KeyEvent.KEYCODE_2:
	    	nrkanalit+="2";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;
	    case KeyEvent.KEYCODE_3:
	    	nrkanalit+="3";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;

	    case KeyEvent.KEYCODE_4:
	    	nrkanalit+="4";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;

	    case KeyEvent.KEYCODE_5:
	    	nrkanalit+="5";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;
	    case KeyEvent.KEYCODE_6:
	    	nrkanalit+="6";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;
	    case KeyEvent.KEYCODE_7:
	    	nrkanalit+="7";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;
	    case KeyEvent.KEYCODE_8:
	    	nrkanalit+="8";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	break;
	    case KeyEvent.KEYCODE_9:
	    	nrkanalit+="9";
	    	other=false;
	    	numrikanalitmerngatelekomanda();
	    	
	    	break;

	    
	    }

	    if(other)
	    	return super.onKeyDown(keyCode, event);

	    return true;
	  }
	/**
	 * Shows the digits typed so far in an enlarged toast and, on the first digit, starts a
	 * 3-second countdown; digits typed before it ends join the same number. When it ends, a number
	 * from 1 to the channel count opens VideoActivity at index n-1, so pressing 1 then 2 opens
	 * index 11. The window runs from the first digit, not the last.
	 */
	public void numrikanalitmerngatelekomanda(){
		if(isRunning) {
			Toast toast = Toast.makeText(this, nrkanalit, Toast.LENGTH_SHORT);
	        try {
	        	toast.getView().isShown();     // true if visible
				toast.setText(nrkanalit);          // set the message
	        } catch (Exception e) {         // invisible if exception
	        
	        }
	        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
	        v.setTextSize(30);
	        toast.show();  //finally display it
		}
		else{
		Toast toast = Toast.makeText(this, nrkanalit, Toast.LENGTH_SHORT);
        try {
        	toast.getView().isShown();     // true if visible
			toast.setText(nrkanalit);          // set the message
        } catch (Exception e) {         // invisible if exception
        }
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextSize(30);
        toast.show();  //finally display it
          mCountDown = new CountDownTimer(3000, 100) {

			public void onTick(long millisUntilFinished) {
				isRunning=true;
			}

			public void onFinish() {
				isRunning=false;
				if(!nrkanalit.equals("0")){
				// The range check guards linkum3u.get; an out-of-range number clears the buffer
				// and only shows a toast.
				if(Integer.parseInt(nrkanalit)>0 && Integer.parseInt(nrkanalit)<=emrim3u.size()){
					Intent j=new Intent(MyActivityGrid5user.this,VideoActivity.class);
					j.putExtra("url", linkum3u.get(Integer.parseInt(nrkanalit)-1));
					j.putExtra("numrikanalit",(Integer.parseInt(nrkanalit)-1)+"");
	        		 j.putExtra("emrikategoris",emrikategoris+"");
	        		 j.putStringArrayListExtra("emrim3u1",emrim3u);
		    	     j.putStringArrayListExtra("linkum3u1",linkum3u);
					startActivity(j);
					nrkanalit="";
				}else{
					Toast toast = Toast.makeText(MyActivityGrid5user.this, "Ky kanal nuk egziston", Toast.LENGTH_SHORT);
			        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
			        v.setTextSize(25);
			        toast.show();  //finally display it
					nrkanalit="";
				}}
			}

		}.start();
        }
	}
	

	/**
	 * Downloads the playlist text with a blocking GET, then hands it to LongOperation1 through the
	 * str field. While it runs, a non-cancelable dialog offers Change URL, which reopens the URL
	 * prompt, and Close, which ends the activity.
	 */
	private class LongOperation extends AsyncTask<String, Void, Void> {
		/**
		 * One client per task, shut down after its single request.
		 */
		private final HttpClient Client = new DefaultHttpClient();
		private String Error = null;
		@Override
		protected void onPreExecute() {
			try{
			// NOTE: You can call UI Element here.
				Dialog = new ProgressDialog(MyActivityGrid5user.this);
				Dialog.setMessage("Downloading Channel List... Wait 30sec");
				Dialog.setCancelable(false);
				Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Change URL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						regjistrouserdhepass();

					}
				});
			Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					finish();

				}
			});
			Dialog.show();
			
			}catch (Exception e4) {
			}

			
		}

		// Call after onPreExecute method
		@Override
		protected Void doInBackground(String... urls) {

			try {
				 
				
				// BasicResponseHandler returns the body as a string for 2xx statuses and throws
				// otherwise, so other statuses end up in the catch.
				HttpGet httpget = new HttpGet(urls[0]);
				
				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
				
				
				
			} catch (ClientProtocolException e) {
				Error = e.getMessage();
				// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute;
				// onCancelled forwards to onPostExecute, where the non-null Error selects the
				// toast.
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
			onPostExecute(null);
		}

		// Call after onPostExecute method
		@Override
		protected void onPostExecute(Void unused) {
			if (Error != null) {
				Toast.makeText(getApplicationContext(), "Error, Database not downloaded. Please try again later.",
						Toast.LENGTH_LONG).show();
			} else {
			// Content is written on the worker thread and read here on the UI thread after the
			// task completes.
			str=Content;
			new LongOperation1().execute("");
			}
		}

	}
	
	/**
	 * Downloads a category XML feed, appends each kategoria element's emri, linku and radhitja to
	 * katee, kateurl and radhitja, and numbers the category names as "1. Name". It then refreshes
	 * the category list and starts DownloadXML on the first category's link plus the buffering
	 * suffix.
	 */
	private class DownloadXML1 extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try{
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are left as references rather than replaced by their content.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				doc.getDocumentElement().normalize();
				// Failures are only logged; nodelist1 keeps its earlier value, null on first use,
				// and onPostExecute's catch then stops the chain.
				nodelist1 = doc.getElementsByTagName("kategoria");

			}catch(Exception e){
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void args) {
			try{	
				for (int temp = 0; temp < nodelist1.getLength(); temp++) {
					  Node nNode = nodelist1.item(temp);

					  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					   Element eElement = (Element) nNode;

					  // Appends to the current katee, so the names follow FAVORITE and any
					  // categories already collected.
					  katee=katee+getNode2("emri",eElement)+",";
					  kateurl=kateurl+getNode2("linku",eElement)+",";
					  radhitja=radhitja+getNode("radhitja",eElement)+",";
					  }

					  }
				kategoriaurl=kateurl.split(",");
				radhitja1=radhitja.split(",");
				kategoriaemrat=katee.split(",");
				for(int i=0;i<kategoriaemrat.length;i++){

					 // Numbering example: index 0 becomes "1. FAVORITE" while katee still starts
					 // with FAVORITE.
					 kategoriaemrat[i]=i+1+". "+kategoriaemrat[i];

				 }
				kateogorit();
				// kateurl starts empty, so on the first run kategoriaurl[0] is the first
				// category's link.
				new DownloadXML().execute(kategoriaurl[0]+buffering());
			}catch(Exception e){
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			}

		
	}
	/**
	 * Downloads a channel XML feed of kanali elements, appends emri, linku and ply to emrat, url
	 * and mxyou, and splits them into urltek and emrattek, giving the names "1. " style number
	 * prefixes, then refreshes listView2.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try{
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new InputSource(url.openStream()));
				doc.getDocumentElement().normalize();
				nodelist = doc.getElementsByTagName("kanali");

			}catch(Exception e){
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void args) {
			try{	
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					  Node nNode = nodelist.item(temp);

					  if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					   Element eElement = (Element) nNode;

					  emrat=emrat+getNode("emri",eElement)+",";
					  url=url+getNode("linku",eElement)+",";
					  mxyou=mxyou+getNode("ply",eElement)+",";
					  }

					  }
				// url and emrat start with a bare comma after a reset, so index 0 of both arrays
				// is empty and numbering turns emrattek[0] into "1. ".
				urltek=url.split(",");
					 
				emrattek=emrat.split(",");
					for(int i=0;i<emrattek.length;i++){
						 emrattek[i]=i+1+". "+emrattek[i];

					 }
					kanaletpafoto();
			}catch(Exception e){
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			}

		
	}

	/**
	 * Fetches an image from imageUrl on a worker thread and sets it as the background of the bg1
	 * layout; imageName is only the source name passed to Drawable.createFromStream.
	 */
	private class LoadBackground extends AsyncTask<String, Void, Drawable> {

		 private String imageUrl, imageName;

		 public LoadBackground(String url,String file_name) {
		  this.imageUrl = url;
		  this.imageName = file_name;
		 }

		 @Override
		 protected void onPreExecute() {

		  super.onPreExecute();
		 }

		 @Override
		 protected Drawable doInBackground(String... urls){
		  Drawable drawable = null;
		  try {
			  // The fetched content is used as an InputStream; a URL or I/O error leaves drawable
			  // null.
			  InputStream is = (InputStream) this.fetch(imageUrl);
				drawable = Drawable.createFromStream(is,imageName);
				is.close();
		  } catch (MalformedURLException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		  return drawable;
		 }

		 private Object fetch(String address) throws MalformedURLException,IOException {
		  URL url = new URL(address);
		  Object content = url.getContent();
		  return content;
		 }

		 @Override
		 protected void onPostExecute(Drawable result) {
		  super.onPostExecute(result);
		  // Runs on the UI thread; a null result clears the background.
		  relativeLayout.setBackgroundDrawable(result);
		 }
		}
	
}
