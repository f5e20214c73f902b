/*
 * Shows a category list and a grid of channels loaded from remote feeds, and opens the chosen
 * channel in a player. onCreate reads stored settings and may ask for a password. Then
 * DownloadXML1 fetches the category XML and turns it into parallel arrays, which kateogorit lists;
 * the first category is loaded at once. A category is loaded either as XML channels by
 * DownloadXML, shown through kanaletmefoto, or as an m3u playlist by LongOperation, shown through
 * kanaletmefoto1. Grid clicks pick an in-app activity, an external app intent or a dialog from a
 * player tag. Interstitial ads are requested on create and shown on clicks once loaded.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeIntents;

import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import tv.danmaku.ijk.media.example.activities.VideoActivityFilma;

public class MyActivityGrid extends Activity  implements AbsListView.OnScrollListener{
	/**
	 * Each download task writes this in doInBackground and reads it in onPostExecute. nodelist1
	 * holds the category elements and nodelist holds the channel elements.
	 */
	NodeList nodelist,nodelist1;
	ListView listView;
	ProgressDialog pDialog,pDialog1;
	GridView gvProducts=null;
	String fotot = "",str;
	/**
	 * These parallel arrays are split back out of comma-joined strings, so index i in each one
	 * names the same category or channel. A field value that contains a comma would shift every
	 * later entry.
	 */
	String[] emrattek,fototek,urltek,kategorit,kategoriaemrat,m3upo,radhitja1,radhitja2,kategoriaurl,m3utek,k,s,mxy;
	/**
	 * The download tasks append to these strings, one value plus a trailing comma per element.
	 * kateogorit's click handler empties the channel strings before each load, so the arrays
	 * describe only the current category.
	 */
	String url = "",emrat = "",katee = "",kateurl = "",mxyou = "",radhitja="",m3u="",Content,Content1;
	/**
	 * This is true during touch scrolling or a fling and false when the grid is idle. isLvBusy
	 * exposes it.
	 */
	private boolean lvBusy = false;
	List products;
	ProductListAdapterWithCache adapterProducts;
	private AdView mAdView;
	/**
	 * The clicked category index is kept here so the password dialog's callback, which runs later,
	 * can reach that category's URL.
	 */
	int klposition;
	String kateemri,passink,passi,urlplayerit,urlperteplayeri="",emratperteplayeri="";
	String udb,pdb;
	TextView tx;
	char[] arr,arrad;
	TextView textview;
	ArrayList<String> emrim3u = new ArrayList<String>();
	ArrayList<String> linkum3u = new ArrayList<String>();
	/**
	 * When a user agent is set, usg goes between the stream URL and the agent in the m3u launch
	 * intents.
	 */
	String m3uplayer,stringuperm3u,usg="|user-agent=";
	InterstitialAd mInterstitialAd;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.main_grid);
		
		// The banner ad is requested before any feed work, so it loads even if the later setup
		// throws.
		mAdView = (AdView) findViewById(R.id.adViewF);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		try{
			
			  int ora=Settings.Global.getInt(getContentResolver(),Settings.Global.AUTO_TIME, 0);
			  if (ora==9){
		            Intent intent = new Intent(MyActivityGrid.this,Faqaeores.class);
		            startActivity(intent);
		            finish();
			  }
			  // These reads take the category feed URL, the access password, the title and the two
			  // credentials that buffering appends. The password defaults to "pa", which means no
			  // prompt.
			  SharedPreferences pf=PreferenceManager.getDefaultSharedPreferences(this);
			  urlplayerit=pf.getString("urljaplayerit", "");
			  passi=pf.getString("passi","pa");
			  kateemri=pf.getString("emrikate", "");
			  udb=pf.getString("userpassdb", "");
			  pdb=pf.getString("puserpassdb", "");
			  setTitle(kateemri);
			  // With "pa" the category feed loads straight away. Otherwise a non-cancelable dialog
			  // asks for the password, and a wrong entry or Close finishes the activity.
			  if (passi.equals("pa")){
	        	new DownloadXML1().execute(urlplayerit+buffering());
			  }
			  else{
	        		LayoutInflater layoutInflater = LayoutInflater.from(this);
				    View promptView = layoutInflater.inflate(R.layout.prompt, null);
				    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	        		alertDialogBuilder.setView(promptView);
	        		final EditText input = (EditText) promptView.findViewById(R.id.userInput);
				    // setup a dialog window
				    alertDialogBuilder.setCancelable(false)
				        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
					    	// The typed text must equal the stored password exactly, case
					    	// included.
					    	if(passi.equals(input.getText().toString())){
					    		Toast.makeText(getApplicationContext(),
										"Good", Toast.LENGTH_LONG).show();
					    		new DownloadXML1().execute(urlplayerit+buffering());
					    		}
						    else{
						    		Toast.makeText(getApplicationContext(),
										"Wrong", Toast.LENGTH_LONG).show();
						    		finish();
						    		}
					    }
				        })
				        .setNegativeButton("Close", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
					        dialog.cancel();
					        finish();
					    }
				    });
				    // create an alert dialog
				    AlertDialog alertD = alertDialogBuilder.create(); alertD.show();
			  }
			  SharedPreferences preferences =PreferenceManager.getDefaultSharedPreferences(this);
		      float afati = preferences.getFloat("afati", 0);
		      float af=1;
		      if (af==2){
		            Intent intent = new Intent(MyActivityGrid.this,Faqaepare.class);
		            startActivity(intent);
		            }
		      // The stored "data" date, day/month/year, is compared with today. When today is
		      // later, "afati" is stored as 2. With the default "10/10/2010" any later day writes
		      // it.
		      SharedPreferences preferences1 =PreferenceManager.getDefaultSharedPreferences(this);
	    	  String data = preferences1.getString("data", "10/10/2010");
		       SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		       String dt = df.format(new Date());
		       Date d = null;
		       Date datatash = null;
				try {
					// Today is formatted and then parsed with the same pattern, which drops the
					// time of day. On the stored date itself after() is false and nothing is
					// written.
					d = df.parse(data);
					datatash= df.parse(dt);
				} catch (ParseException e1) {
				}
				if (datatash.after(d)){
					SharedPreferences preferences3 =PreferenceManager.getDefaultSharedPreferences(this);
		            SharedPreferences.Editor editor = preferences3.edit();
		            editor.putFloat("afati", 2);
		            editor.commit();
				}
			
		}
		 catch (Exception e) {
			 // Any exception during setup ends here as a toast and a log entry, and the ad setup
			 // below still runs.
			 Toast.makeText(this, "Gabim gjate shkarkimit te kategorive kontakto adminin", Toast.LENGTH_LONG).show();
			 Log.e("Error", e.getMessage());
			 e.printStackTrace();
}
	    mInterstitialAd = new InterstitialAd(this);
	    // The ad unit id from resources goes through bufferingplayerad before use. The close
	    // listener asks for a new ad so one can be ready for the next interautomatik call.
	    mInterstitialAd.setAdUnitId(bufferingplayerad(getResources().getString(R.string.inter_ad_unit_id)));
	    mInterstitialAd.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	        requestNewInterstitial();
	      }
	    });
	    requestNewInterstitial();
	    // Loading is asynchronous, so this shows an ad only if isLoaded is already true by now.
	    interautomatik();
	}
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	  }
	  public void interautomatik(){
		  // It shows only an already loaded ad and otherwise does nothing, without waiting.
		  if (mInterstitialAd.isLoaded()) {
		      mInterstitialAd.show();
		    }
	  }
	public void kateogorit (){
		try {
			// The numbered category names are bound to the list. Each click resolves that
			// category's password and loading mode from the arrays at the same index.
			listView = (ListView) findViewById(R.id.listView1);
			  		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.row,kategoriaemrat);
		 			listView.setAdapter(adapter);          
		 			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		 				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) { 
		 				klposition = position;
		 				interautomatik();
		 				// The order field is split on '-'. Exactly three parts means the third is
		 				// the category password, so "a-b-secret" gives "secret". Any other count
		 				// gives the sentinel "pass", which means no prompt.
		 				radhitja2 = radhitja1[position].split("-");
		 				if (radhitja2.length==3){
		 					passink=radhitja2[2];
		 				}
		 				else {
			 				passink="pass"; }
		 				// The previous category's playlist entries and channel strings are cleared
		 				// so the new load does not append to them. The stored player name and URL
		 				// list are also reset.
		 				emrim3u.clear();
		 				linkum3u.clear();
						url = "";emrat = "";katee = "";fotot = "";kateurl = "";mxyou ="";urlperteplayeri="";emratperteplayeri="";
						SharedPreferences sp3= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
						SharedPreferences.Editor edit3 =sp3.edit();
						edit3.putString("urlperteplayeri", "");
						edit3.commit();
						SharedPreferences sp2= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
						SharedPreferences.Editor edit2 =sp2.edit();
						edit2.putString("emriperteplayeri", "");
						edit2.commit();
		 				// m3upo stays a field because kanaletmefoto1's click handler later reads
		 				// part 1 as the player and part 2 as the user agent. Part 0 equal to "m3u"
		 				// selects playlist loading, and anything else selects XML loading with
		 				// credentials.
		 				m3upo = m3utek[position].split("-");
 		 				if (passink.equals("pass")){
		 					if (m3upo[0].equals("m3u")){
		 					new LongOperation().execute(kategoriaurl[position]);
		 				}
		 				else {
			 				new DownloadXML().execute(kategoriaurl[position]+buffering());
		 				}
		 				}
		 				else{
		 			        View promptView = LayoutInflater.from(MyActivityGrid.this).inflate(R.layout.prompt, null);
						    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyActivityGrid.this);
		 			        alertDialogBuilder.setView(promptView);
		 			        final EditText input = (EditText) promptView.findViewById(R.id.userInput);
		 			       // setup a dialog window
		 			        alertDialogBuilder.setCancelable(false)
		 			            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		 				    public void onClick(DialogInterface dialog, int id) {
		 				    	// A correct password loads the category as on the no-password
		 				    	// path. A wrong one only closes the dialog, so the user can pick
		 				    	// again, unlike the startup prompt, which finishes the activity.
		 				    	if(passink.equals(input.getText().toString())){
		 				    		Toast.makeText(getApplicationContext(),
		 								"Sakte", Toast.LENGTH_LONG).show();
		 				    		if (m3upo[0].equals("m3u")){
		 	 		 					new LongOperation().execute(kategoriaurl[klposition]);
		 	 		 				}
		 				    		else{
		 				    			new DownloadXML().execute(kategoriaurl[klposition]+buffering());
				 				}
		 				    	}
		 				    	else{
		 				    		Toast.makeText(getApplicationContext(),
		 								"Wrong", Toast.LENGTH_LONG).show();
		 				    		dialog.cancel();
		 				    		}
		 				    }
		 			        })
		 			        .setNegativeButton("Close", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
							        dialog.cancel();
								}
							});
		 			        
		 			        // create an alert dialog
		 			        AlertDialog alertD = alertDialogBuilder.create(); alertD.show();
		 		} 
		 		}
});
	  }
	  catch (Exception e) { Log.e("Error", e.getMessage());
      e.printStackTrace();
		}
	}
	  // Decodes the digits of the given string through a fixed substitution table.
	  public String bufferingplayerad(String g){
		  // The method works on the field arrad and returns a new String built from it. In the
		  // else-if chain each character matches at most one branch, so no digit is replaced twice
		  // in one pass, and characters that are not digits pass through unchanged.
		  arrad=g.toCharArray();
			for (int ia=0;ia<arrad.length;ia++){
				if (arrad[ia]=='5'){
					arrad[ia]='0';
					}
				else if (arrad[ia]=='1'){
					arrad[ia]='1';
				}
				else if (arrad[ia]=='3'){
					arrad[ia]='2';
				}
				else if (arrad[ia]=='2'){
					arrad[ia]='3';
				}
				else if (arrad[ia]=='6'){
					arrad[ia]='4';
				}
				else if (arrad[ia]=='4'){
					arrad[ia]='5';
				}
				else if (arrad[ia]=='7'){
					arrad[ia]='6';
				}
				else if (arrad[ia]=='9'){
					arrad[ia]='7';
				}
				else if (arrad[ia]=='8'){
					arrad[ia]='8';
				}
				else if (arrad[ia]=='0'){
					arrad[ia]='9';
				}
			}
			String serverURL= String.copyValueOf(arrad);
			return serverURL;
			}
	  @Override
	  public void onBackPressed() {
	      // super finishes this activity, and the category screen is then started in its place.
	      super.onBackPressed();
	      		Intent intent = new Intent(MyActivityGrid.this,Faqamekategori.class);
	            startActivity(intent);
	  }
	private void setListAdapter(ArrayAdapter<String> adapter) {
	}
   
	 
	public void youtube (String youtube){
		String VIDEO_ID =youtube;
		// The YouTube library builds an intent that plays the id fullscreen and finishes when the
		// video ends.
		Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(MyActivityGrid.this, VIDEO_ID, true, true);
		startActivity(intent);
	}
	public void youtubeplaylist (String youtube){
		String PLAYLIST_ID=youtube;
		// The id is passed to the YouTube library as a playlist id rather than a video id.
		Intent intent = YouTubeIntents.createPlayPlaylistIntent(MyActivityGrid.this, PLAYLIST_ID);
		startActivity(intent);
	}
	
	
	public void kanaletmefoto (){

		// Products are built from emrattek and fototek at the same index, so fototek must be at
		// least as long as emrattek.
		products = new ArrayList();
		for (int i=0;i < emrattek.length;i++) {
			products.add(new Product(emrattek[i], 
				 									fototek[i]));
			}
		gvProducts = (GridView) findViewById(R.id.grid_products);
		adapterProducts = new ProductListAdapterWithCache(MyActivityGrid.this, products);
		
		gvProducts.setAdapter(adapterProducts);
		// The activity is the scroll listener. It toggles lvBusy and refreshes the adapter when
		// scrolling stops.
		gvProducts.setOnScrollListener(MyActivityGrid.this);
		gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				interautomatik();
				// Each grid click repeats the date check, so the expiry flag is written even if
				// the activity stays open past the stored date.
				afatikohor();
				// The channel's ply tag chooses how urltek[position] is opened. Unknown tags fall
				// through to the external player launch at the end.
				if (mxy[position].equals("film")) {
			    	Intent intent = new Intent(MyActivityGrid.this,FViewActivity.class);
			        intent.putExtra("url",urltek[position]);
			        startActivity(intent); 
					}
			    else if (mxy[position].equals("web")) {
			    	Intent intent = new Intent(MyActivityGrid.this,Webbrowser.class);
			        intent.putExtra("url",urltek[position]);
			        startActivity(intent); 
					}
			    else if (mxy[position].equals("youtube")) {
					youtube(urltek[position]);
					}
			    else if (mxy[position].equals("youtubepl")) {
					youtubeplaylist(urltek[position]);
					}
			    else if (mxy[position].equals("vlc")) {
			    	try{
						  // An explicit component targets one external player. If it is not
						  // installed, startActivity throws ActivityNotFoundException and its
						  // store page opens instead.
						  Intent i = new Intent(Intent.ACTION_VIEW);
						  i.setComponent(new ComponentName("org.videolan.vlc","org.videolan.vlc.gui.video.VideoPlayerActivity"));
						  i.setData(Uri.parse(urltek[position]));
						  startActivity(i);
						}
					catch (ActivityNotFoundException e) { 
						Uri uri =Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc.betav7neon");
						Intent intent7= new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent7);
					}
					}
			    else if (mxy[position].equals("njoftim")){
					njoftim(urltek[position]);
				}
			    else if (mxy[position].equals("aplayer")) {
			    	// The whole comma-joined name and URL strings of the category are stored,
			    	// along with the names and URLs of the aplayer channels and the clicked grid
			    	// position, for PlayerVet to read.
			    	SharedPreferences preferences8 =PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
					SharedPreferences.Editor editor8 = preferences8.edit();
					editor8.putString("emrply", emrat);
					editor8.putString("urlply", url);
		            editor8.commit();
		            SharedPreferences sp2= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
		            SharedPreferences.Editor edit2 =sp2.edit();
	   				edit2.putString("emrat", emratperteplayeri);
	   				edit2.commit();
	   				SharedPreferences sp3= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
	   				SharedPreferences.Editor edit3 =sp3.edit();
	   				edit3.putInt("numrikanalit", position);
	   				edit3.commit();
					SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
					SharedPreferences.Editor edit =sp.edit();
					edit.putString("urlja", urlperteplayeri);
					edit.commit();
					
					Intent intent = new Intent(MyActivityGrid.this,PlayerVet.class);
					startActivity(intent);
			    	 }
			    else if (mxy[position].equals("ijk")) {
				    	Intent intent = new Intent(MyActivityGrid.this,VideoActivityFilma.class);
				        intent.putExtra("url",urltek[position]);
				        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
						SharedPreferences.Editor edit =sp.edit();
				        // The "pref.player" preference is written before the start, so
				        // VideoActivityFilma reads "2" here and "3" for ijkx.
				        edit.putString("pref.player", "2");
				        edit.commit();
				        startActivity(intent);
				    	 }
			    else if (mxy[position].equals("ijkx")) {
			    	Intent intent = new Intent(MyActivityGrid.this,VideoActivityFilma.class);
			        intent.putExtra("url",urltek[position]);
			        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
					SharedPreferences.Editor edit =sp.edit();
			        edit.putString("pref.player", "3");
			        edit.commit();
			        startActivity(intent);
			    	 }
			    else  {
			    	String urlmx =urltek[position];
			    	// Two intents target the free and paid variants of one external player.
			    	// isPackageExisted picks the first that is installed, and with neither
			    	// installed a dialog offers the store page.
			    	Intent adIntent = new Intent(Intent.ACTION_VIEW);
					  adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));
					  adIntent.setData(Uri.parse(urlmx));
					  final Intent proIntent = new Intent(Intent.ACTION_VIEW);
					  adIntent.putExtra("secure_uri",true);
					  proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"));
					  proIntent.setData(Uri.parse(urlmx));
					  proIntent.putExtra("secure_uri",true);
					  if (isPackageExisted("com.mxtech.videoplayer.ad")) {
					  startActivity(adIntent);
					  }
					  else if (isPackageExisted("com.mxtech.videoplayer.pro")) {
						  startActivity(proIntent);
					  }
					  else{
						  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid.this);
					        dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");
					        dialogBuilder.setCancelable(true);
							 dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							      @Override
							      public void onClick(DialogInterface dialog, int whichButton) {
							        Intent marketIntent =     new Intent(Intent.ACTION_VIEW);
							        marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
							        startActivity(marketIntent);
							      } });
							    dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							      @Override
							      public void onClick(DialogInterface dialog, int whichButton) {} });  
							    dialogBuilder.create().show();
							}
			    	 
			    }
			}
			
			
			public void onItemClick1(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
	
	public void njoftim(String njoftim){
		// The given text is shown as a notice, and the positive button only dismisses it.
		new AlertDialog.Builder(this)
		.setTitle("Njoftim")
		.setMessage(njoftim)
		.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) { 
		}})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();

				}
	@SuppressLint("NewApi")
	public void afatikohor(){
		  int ora= Settings.Global.getInt(getContentResolver(),Settings.Global.AUTO_TIME, 0);
		  if (ora==9){
	            Intent intent = new Intent(MyActivityGrid.this,Faqaeores.class);
	            startActivity(intent);
	            finish();
		  }
		  SharedPreferences preferences =PreferenceManager.getDefaultSharedPreferences(this);
	      float afati = preferences.getFloat("afati", 0);
	      float af=1;
	      if (af==2){
	            Intent intent = new Intent(MyActivityGrid.this,Faqaepare.class);
	            startActivity(intent);
	            }
	      // This date check repeats the one in onCreate, with the same day-level comparison and
	      // the same write of "afati".
	      String data = PreferenceManager.getDefaultSharedPreferences(this).getString("data", "10/10/2010");
	       SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	       String dt = df.format(new Date());
	       Date d = null;
	       Date datatash = null;
			try {
				d = df.parse(data);
				datatash= df.parse(dt);
			} catch (ParseException e1) {
			}
			if (datatash.after(d)){
				SharedPreferences preferences3 =PreferenceManager.getDefaultSharedPreferences(this);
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
		switch (scrollState) {
		  case SCROLL_STATE_IDLE:
		   lvBusy = false;
		   // The grid is redrawn once scrolling settles. adapterProducts is always set here,
		   // because the listener is registered only after the adapter is created.
		   adapterProducts.notifyDataSetChanged();
		   break;
		  case SCROLL_STATE_TOUCH_SCROLL:
		   lvBusy = true;
		   break;
		  case SCROLL_STATE_FLING:
		   lvBusy = true;
		   break;
		  default:
		   break;
		  }
	}
	public boolean isLvBusy() {
		  return lvBusy;
		 }
	  public boolean isPackageExisted(String targetPackage)
	  {
	    PackageManager packageManager = getPackageManager();
	    boolean ret = false;
	    try
	    {
	      // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
	      // ret false.
	      packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
	      ret = true;
	    }
	    catch (PackageManager.NameNotFoundException p)
	    {
	    }
	    return ret;
	  }
	private static String getNode(String sTag, Element eElement) {
		// The text returned is from the first child of the first element with that tag anywhere
		// below eElement. A missing tag or an empty element makes item(0) null, so the call
		// throws, and the callers' try blocks catch it.
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
 	 	Node nValue = nlList.item(0);
		return nValue.getNodeValue();
		}
	private static String getNode2(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
 	 	Node nValue = nlList.item(0);
		return nValue.getNodeValue();
		}  

	// Decodes the letters of arr in place through a fixed substitution table.
	public void bufferingplayer(){
		// This rewrites the field arr in place. Through the else-if chain each lowercase letter is
		// replaced at most once per pass, and every other character stays as it is.
		for (int ia=0;ia<arr.length;ia++){
			if (arr[ia]=='p'){
				arr[ia]='a';
			}
			else if (arr[ia]=='v'){
				arr[ia]='b';
			}
			else if (arr[ia]=='b'){
				arr[ia]='c';
			}
			else if (arr[ia]=='m'){
				arr[ia]='d';
			}
			else if (arr[ia]=='c'){
				arr[ia]='e';
			}
			else if (arr[ia]=='w'){
				arr[ia]='f';
			}
			else if (arr[ia]=='a'){
				arr[ia]='g';
			}
			else if (arr[ia]=='e'){
				arr[ia]='h';
			}
			else if (arr[ia]=='f'){
				arr[ia]='i';
			}
			else if (arr[ia]=='z'){
				arr[ia]='j';
			}
			else if (arr[ia]=='g'){
				arr[ia]='k';
			}
			else if (arr[ia]=='x'){
				arr[ia]='l';
			}
			else if (arr[ia]=='h'){
				arr[ia]='m';
			}
			else if (arr[ia]=='i'){
				arr[ia]='n';
			}
			else if (arr[ia]=='j'){
				arr[ia]='o';
			}
			else if (arr[ia]=='k'){
				arr[ia]='p';
			}
			else if (arr[ia]=='l'){
				arr[ia]='q';
			}
			else if (arr[ia]=='n'){
				arr[ia]='r';
			}
			else if (arr[ia]=='o'){
				arr[ia]='s';
			}
			else if (arr[ia]=='q'){
				arr[ia]='t';
			}
			else if (arr[ia]=='r'){
				arr[ia]='u';
			}
			else if (arr[ia]=='s'){
				arr[ia]='v';
			}
			else if (arr[ia]=='t'){
				arr[ia]='w';
			}
			else if (arr[ia]=='u'){
				arr[ia]='x';
			}
			else if (arr[ia]=='d'){
				arr[ia]='y';
			}
			else if (arr[ia]=='y'){
				arr[ia]='z';
			}
		}
	}

	 private class DownloadXML1 extends AsyncTask< String, Void, Void>{
	 @Override protected void onPreExecute() {
	 	super.onPreExecute();
	 								}
	 @Override protected Void doInBackground(String... Url) {
	 	try{
	 		// The category XML is parsed on the background thread. If the request or parsing
	 		// fails, nodelist1 keeps its old value, which is null on the first run, and
	 		// onPostExecute then fails into its toast.
	 		URL url = new URL(Url[0]);
	 		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 		DocumentBuilder db = dbf.newDocumentBuilder();
	 		Document doc = db.parse(new InputSource(url.openStream()));
	 		doc.getDocumentElement().normalize();
	 		 nodelist1 = doc.getElementsByTagName("kategoria");
	 		 }
	 	catch (Exception e) { Log.e("Error", e.getMessage());
	 	e.printStackTrace();
	 						}
	 	return null;
	 										}
	 	@Override protected void onPostExecute(Void args) {
	 	try{
	 	// Every element's name, link, order and mode are appended as comma-joined strings and
	 	// split into parallel arrays below.
	 	for (int temp = 0; temp < nodelist1.getLength() ; temp++) {

		 Node nNode = nodelist1.item(temp);

		 if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		 Element eElement = (Element) nNode;
		 katee=katee+getNode2("emri", eElement)+",";
		 kateurl=kateurl+getNode2("linku", eElement)+",";
		 radhitja=radhitja+getNode("radhitja", eElement)+",";
		 m3u=m3u+getNode("mtreu", eElement)+",";
		 										}
	 										}
	 		kategoriaurl=kateurl.split(",");
	 		radhitja1=radhitja.split(",");
	 		m3utek=m3u.split(",");
	 		kategoriaemrat=katee.split(",");
	 		// The names are numbered for display, so "News" at index 0 becomes "1. News".
	 		for (int i=0;i < kategoriaemrat.length;i++) {
		 		kategoriaemrat[i]=(i+1)+". "+kategoriaemrat[i];
		 		}
	 		// The list is filled first, and then the first category loads without a click, by the
	 		// same mode test the click handler uses.
	 		kateogorit();
	 		if(m3utek[0].split("-")[0].equals("m3u")){
		// m3upo is set only on the playlist path, because only kanaletmefoto1 reads it.
		m3upo = m3utek[0].split("-");
		new LongOperation().execute(kategoriaurl[0]);
		}
		else{
			new DownloadXML().execute(kategoriaurl[0]+buffering()); 									
		}
	 		}
	 	catch (Exception e) { Log.e("Error", e.getMessage());
	 	e.printStackTrace();
	 	Toast.makeText(MyActivityGrid.this, "Gabim gjate shkarkimit te kategorive kontakto adminin", Toast.LENGTH_LONG).show();
	 						}	 										}
	 										
	 									}
	 private class LongOperation extends AsyncTask<String, Void, Void> {
			 
			/**
			 * Each task has its own client, which is shut down after the request. A task instance
			 * runs only once.
			 */
			private final HttpClient Client = new DefaultHttpClient();
			private String Error = null;
			private ProgressDialog Dialog = new ProgressDialog(MyActivityGrid.this);

			 protected void onPreExecute() {
			Dialog.setMessage("Downloading channels...");
			Dialog.show();
				 }
			 @Override
			protected Void doInBackground(String... params) {
				try {
				HttpGet httpget = new HttpGet(params[0]);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				Content = Client.execute(httpget, responseHandler);
				} catch (ClientProtocolException e) {
				// A failed request records its message and cancels the task. onCancelled then
				// routes to onPostExecute, so the progress dialog is still dismissed and the error
				// toast shows.
				Error = e.getMessage();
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
					@Override
				protected void onPostExecute(Void unused) {
				 Dialog.dismiss();
				if (Error != null) {
				Toast.makeText(getApplicationContext(),"Error, Database not downloaded. Please try again later.",Toast.LENGTH_LONG).show(); } 
				else {
					 str=Content;
					    // Blank lines are removed and the text is split on LF or CRLF.
					    String[] lines = str.replaceAll("(?m)^[ \t]*\r?\n", "").split("\\r?\\n");
					    int info = -1;
					    for(int i=0;i<lines.length;i++) { 
					    	if (lines[i].startsWith("#EXTINF")) info = i;
					    	if (lines[i].startsWith("#") || info < 0) continue;
					    	String[] emri1 = lines[info].split(",");
					        emrim3u.add(emri1[emri1.length-1]);
					        linkum3u.add(lines[i]);
					        info = -1;
					    }
					    for(int i=0; i < emrim3u.size(); i++)
					    {
					        // Playlist names are numbered without a space, so "News" becomes
					        // "1.News", unlike the "1. " used for XML channels.
					        emrim3u.set(i, ""+(i+1)+"."+emrim3u.get(i));
					    }
				    kanaletmefoto1();
					 
				  }
				}
		}

	 private class DownloadXML extends AsyncTask< String, Void, Void>{
	 @Override protected void onPreExecute() {
	 	super.onPreExecute();
	 								}
	 @Override protected Void doInBackground(String... Url) {
	 	try{
	 		URL url = new URL(Url[0]);
	 		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 		DocumentBuilder db = dbf.newDocumentBuilder();
	 		Document doc = db.parse(new InputSource(url.openStream()));
	 		doc.getDocumentElement().normalize();
	 		 // The channel XML is fetched and parsed off the main thread. The same failure path as
	 		 // DownloadXML1 applies, with a null list leading to the toast.
	 		 nodelist = doc.getElementsByTagName("kanali");
	 		 }
	 	catch (Exception e) { Log.e("Error", e.getMessage());
	 	e.printStackTrace();
	 						}
	 	return null;
	 										}
	 	@Override protected void onPostExecute(Void args) {
	 	try{
	 	for (int temp = 0; temp < nodelist.getLength() ; temp++) {

		 Node nNode = nodelist.item(temp);

		 if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		 Element eElement = (Element) nNode;
		 emrat=emrat+getNode("emri", eElement)+",";
		 url=url+getNode("linku", eElement)+",";
		 fotot=fotot+getNode("fotografia", eElement)+",";
		 mxyou=mxyou+getNode("ply", eElement)+",";
		 										}
	 										}
	 		urltek=url.split(",");
	 		emrattek=emrat.split(",");
	 		for (int i=0;i < emrattek.length;i++) {
		 		emrattek[i]=(i+1)+". "+emrattek[i];
		 		}
	 		mxy=mxyou.split(",");
	 		fototek=fotot.split(",");
	 		// Channels tagged aplayer are also collected into separate comma-joined name and URL
	 		// strings. With tags [web, aplayer] only the second channel's name and URL are added.
	 		for (int i=0;i < mxy.length;i++) {
	 			if (mxy[i].equals("aplayer")){
	 				emratperteplayeri=emratperteplayeri+emrattek[i]+",";
	 				urlperteplayeri=urlperteplayeri+urltek[i]+",";
	 			}
	 		}
	 		// The grid is built only after every array is filled, because its click handler
	 		// indexes mxy and urltek by grid position.
	 		kanaletmefoto();
	 		}
	 	catch (Exception e) { Log.e("Error", e.getMessage());
	 	e.printStackTrace();
	 	Toast.makeText(MyActivityGrid.this, "Gabim gjate shkarkimit te kategorive kontakto adminin", Toast.LENGTH_LONG).show();
	 						}	 										}
	 										
	 									}
	 
	
public void kanaletmefoto1 (){

	products = new ArrayList();
	// Every playlist entry uses the same placeholder image from the string resources.
	for (int i=0;i < emrim3u.size();i++) {
		products.add(new Product(emrim3u.get(i), 
			 									getResources().getString(R.string.kanaletpafoto)));
		}
	gvProducts = (GridView) findViewById(R.id.grid_products);
	adapterProducts = new ProductListAdapterWithCache(MyActivityGrid.this, products);
	  gvProducts.setAdapter(adapterProducts);
	  gvProducts.setOnScrollListener(MyActivityGrid.this);
	gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			interautomatik();
			// The category mode read here must have three '-' parts. "m3u-aplayer-jo" gives player
			// "aplayer" and user agent "jo".
			String useragent=m3upo[2];
			String ply=m3upo[1];
			afatikohor();
				 if (ply.equals("v")){
			    }
			    else if (ply.equals("vlc")) {
			    	  try{
							  Intent i = new Intent(Intent.ACTION_VIEW);
							  i.setComponent(new ComponentName("org.videolan.vlc","org.videolan.vlc.gui.video.VideoPlayerActivity"));
							  i.setData(Uri.parse(linkum3u.get(position)));
							  startActivity(i);
							}
						catch (ActivityNotFoundException e) { 
							Uri uri =Uri.parse("http://play.google.com/store/apps/details?id=org.videolan.vlc");
							Intent intent7= new Intent(Intent.ACTION_VIEW,uri);
							startActivity(intent7);
						}
					}
			    else if (ply.equals("aplayer")) {
			    	SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(MyActivityGrid.this);
					SharedPreferences.Editor edit =sp.edit();
					// Aplayer reads the clicked stream's URL and numbered name from preferences
					// rather than from intent extras.
					edit.putString("urlja", linkum3u.get(position));
					edit.putString("emri", emrim3u.get(position));
					edit.commit();
					Intent intent = new Intent(MyActivityGrid.this,Aplayer.class);
					startActivity(intent);
			    	 }
			    else  {
			    	String urlmx = linkum3u.get(position);
			    	final Intent adIntent = new Intent(Intent.ACTION_VIEW);
						  adIntent.setComponent(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"));
						  if (!useragent.equals("jo")){
						  adIntent.setData(Uri.parse(urlmx+usg+useragent));
						  }
						  else{
							  adIntent.setData(Uri.parse(urlmx));}
						  final Intent proIntent = new Intent(Intent.ACTION_VIEW);
						  adIntent.putExtra("secure_uri",true);
						  proIntent.setComponent(new ComponentName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen"));
						  if (!useragent.equals("jo")){
						  proIntent.setData(Uri.parse(urlmx+usg+useragent));}
						  else {
							  proIntent.setData(Uri.parse(urlmx)); }
						  proIntent.putExtra("secure_uri",true);
						  // The free variant is tried before the paid one, as in kanaletmefoto.
						  // With neither installed, the store dialog is shown.
						  if (isPackageExisted("com.mxtech.videoplayer.ad")) {
						  startActivity(adIntent);}
						  else if (isPackageExisted("com.mxtech.videoplayer.pro")) {
							  startActivity(proIntent);}
						  else{
							  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyActivityGrid.this);
						        dialogBuilder.setMessage("To watch channels please install MXplayer from PlayStore");
						        dialogBuilder.setCancelable(true);
								 dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								      @Override
								      public void onClick(DialogInterface dialog, int whichButton) {
								        Intent marketIntent =     new Intent(Intent.ACTION_VIEW);
								        marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
								        startActivity(marketIntent);
								      } });
								    dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								      @Override
								      public void onClick(DialogInterface dialog, int whichButton) {} });  
								    dialogBuilder.create().show();
								}
			    	 
			    }
			}
		public void onItemClick1(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) { }
	});
	}
public String buffering(){
	// The suffix starts with '&', so the feed URL it is appended to must already carry a query
	// string. With udb "a" and pdb "b" it gives "&udb=a&pdb=b".
	return "&udb="+udb+"&pdb="+pdb;
}
}
