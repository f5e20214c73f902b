/*
 * Builds a grid of categories from a remote XML list and, on a tap, stores that category's fields
 * in the default shared preferences and opens one of several grid activities picked from a
 * dash-separated player tag. onCreate seeds preferences, checks the network and an expiry flag
 * with its stored day, then starts DownloadXML on a URL made by bufferingplayer plus the query
 * suffix from buffering, and starts LoadBackground for the layout background. DownloadXML parses
 * the XML on a worker thread into the nodelist field, then on the UI thread joins each tag's
 * values with commas and splits them into parallel arrays indexed by grid position before calling
 * kanaletmefoto. bufferingplayer and bufferingplayerad rewrite resource strings character by
 * character before they are used as a URL or an ad unit id, and scroll state is kept in lvBusy2
 * for isLvBusy.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.activities.SettingsActivity;

public class Faqamekategori extends Activity implements AbsListView.OnScrollListener {

	String Content;
	String Content1;
	String buff;
	String lo;
	String passi;
	String passink;
	String stringuperm3u;
	String m3uplayer;

	
	String urlplayerit;
	ProgressDialog pDialog;
	TextView tx;
	TextView textview;
	/**
	 * Comma-joined category names, one entry plus a trailing comma per element; emrattek is split
	 * from it.
	 */
	String emrat = "";
	String s[];
	String[] k;
	String[] emrattek;

	String fotot = "";
	String fototb = "";
	/**
	 * Image addresses by grid position; kanaletmefoto reads fototek[i] for each name, so it must
	 * be at least as long as emrattek.
	 */
	String[] fototek;
	String[] fotobb;
	String url = "";
	String[] urltek;
	private AdView mAdView;
	String katee = "";
	ProgressDialog pDialog1;
	/**
	 * Names string the grid was last built from; compared in DownloadXML so the grid is only
	 * rebuilt when the names change.
	 */
	String kategoritruaj;
	String kateemri;
	int klposition;
	String kateurl = "";
	String[] kategoriaemrat;
	String[] kategoriaurl;
	List products2;
	ListView listView;
	GridView gvProducts2 = null;
	ProductListAdapterWithCache2 adapterProducts2;
	/**
	 * Written by DownloadXML on its worker thread and read in onPostExecute on the UI thread; it
	 * stays null if parsing fails.
	 */
	NodeList nodelist;
	NodeList nodelist1;
	String[] mxy;
	String mxyou = "";
	String radhitja = "";
	/**
	 * Per-position order entries; a three-part dash-separated entry carries the value stored as
	 * passi.
	 */
	String[] radhitja1;
	String[] radhitja2;
	String udb;
	String pdb;
	/**
	 * Dash-separated parts of the tapped position's player tag; its first part, or its part count,
	 * picks the activity to open.
	 */
	String[] tekm3uplayer;
	String[] kategorit;
	char arr[];
	String userpassdb;
	/**
	 * True while the grid is touch-scrolled or flung, false once it comes to rest.
	 */
	private boolean lvBusy2 = false;
	InterstitialAd mInterstitialAd;
	private LinearLayout relativeLayout;
	private InterstitialAd interstitial;

	String playerimx = "";
	/**
	 * Player tag per grid position, split from the joined mtreu values.
	 */
	String[] playerimxtek;
	char arrad[];
	/**
	 * Order here matters: the banner and interstitial load first, preference values are written
	 * next, and only with a network does the expiry check run before the category download and
	 * background load start.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kryesore);
		setTitle("Free IPTV Player v1");
		relativeLayout = (LinearLayout) findViewById(R.id.bg1);
		mAdView = (AdView) findViewById(R.id.adViewF);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(bufferingplayerad(getResources().getString(R.string.inter_ad_unit_id)));
		// Loading a new interstitial each time one closes keeps one ready for the next request.
		mInterstitialAd.setAdListener(new AdListener() {
			 @Override
			 public void onAdClosed() {
			   requestNewInterstitial();
			  
			 }
			});
		requestNewInterstitial();


		SharedPreferences.Editor editor44 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).edit();
 		  editor44.putFloat("loginn",1);
		  editor44.commit();
		
		SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).edit();
    	editor1.putString("data","10/10/2030");
    	editor1.commit();
    	// These preference values are written on every creation, before any of the checks below
    	// read them.
    	SharedPreferences.Editor editor31 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).edit();
  	    editor31.putFloat("afati",0);
	    editor31.putString("userpassdb", "1234");
		editor31.putString("puserpassdb", "12345");
		editor31.commit();

        // Without an active connected network the activity shows a toast and finishes without
        // loading anything.
        if (isNetworkAvailable() != true) {
       	 Toast.makeText(getApplicationContext(),"Nuk keni internet",Toast.LENGTH_LONG).show();
       	 finish();
         }else{
        SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
    	userpassdb=preferences3.getString("userpassdb","");
   	 
    	SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
		Float stop1=preferences2.getFloat("afati", 0);
		 if (stop1 == 2){
			 Intent i=new Intent(Faqamekategori.this, Faqaepare.class);
	         startActivity(i);
	         finish();
		 }else{	
			 SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
			String data=preferences1.getString("data","10/10/2010");
			// Today is formatted and parsed back with the same pattern, which drops the time of
			// day, so the comparison below works on whole days.
			SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			String dt=df.format(new Date());
			Date d = null;
	        Date datatash = null;
	        try {
	            d = df.parse(data);
	            datatash = df.parse(dt);
	        } catch (ParseException e) {
	        }
	        // after is strict, so a stored day equal to today does not set the flag; only a later
	        // day does.
	        if (datatash.after(d)){
	       	   SharedPreferences.Editor editor6 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).edit();
	  		   editor6.putFloat("afati",2);
	  		   editor6.commit();
	        }	
	        SharedPreferences pf= PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
			udb=pf.getString("userpassdb", "");
			pdb=pf.getString("puserpassdb", "");

			buff=getResources().getString(R.string.kryesore);
			lo=getResources().getString(R.string.lo);
			// The download URL is the decoded resource string followed directly by the udb and pdb
			// parameters.
			new DownloadXML().execute((bufferingplayer(buff)+buffering()));
			// afatikohor runs on the UI thread while the download is still in flight.
			afatikohor();
			new LoadBackground(getResources().getString(R.string.backgroundikryesor), "androidfigure").execute(); 
		}
		}
	}


	/**
	 * Builds a fresh AdRequest each call; it is called at creation, after each interstitial closes
	 * and on every grid tap.
	 */
	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}


	/**
	 * Each ASCII digit is replaced by another digit through the fixed table below and any other
	 * character passes through; since each position is rewritten once in a single pass, a digit
	 * produced by the table is never mapped again, and the working array is the arrad field.
	 */
	public String bufferingplayerad(String input) {
	   /* Decodes the digits through a fixed substitution table. */
		arrad = input.toCharArray();
	   for (int ia=0; ia<arrad.length; ia++) {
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
	        }
	        else if (arrad[ia] == 56) {
	        	arrad[ia] = 56;
	        } else if (arrad[ia] == 48) {
	        	arrad[ia] = 57;
	        } 
	   }
	   final String serverURL = String.copyValueOf(arrad);
	   return serverURL;
	}



	/**
	 * Pairs emrattek[i] with fototek[i] as Product items, so the grid has one cell per name and a
	 * cell's position is the index used in every other per-position array.
	 */
	public void kanaletmefoto()
	 {
	        products2 = new ArrayList<Product>();
	         
	        for (int i=0;i<emrattek.length ;i++) {
				products2.add(new Product(emrattek[i],fototek[i]));	
	        }
	        gvProducts2 = (GridView) findViewById(R.id.grid_products);       
	 	    adapterProducts2 = new ProductListAdapterWithCache2(Faqamekategori.this, products2);
	        gvProducts2.setAdapter(adapterProducts2);
	        // Scroll events from this grid drive lvBusy2; the adapter exists before the listener
	        // is attached, so onScrollStateChanged can refresh it.
	        gvProducts2.setOnScrollListener(Faqamekategori.this);

	        gvProducts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3){
	           	 requestNewInterstitial();

	            	// Position 200 opens SettingsActivity instead of a category.
	            	if (position==200){
	            	 Intent i = new Intent(Faqamekategori.this, SettingsActivity.class);
	            	 startActivity(i);
	            	}else{
	            		// An order entry with exactly three dash-separated parts gives its third
	            		// part as passi; any other count stores the fixed value pa.
	            		radhitja2=radhitja1[position].split("-");
		            	if (radhitja2.length==3){
		            		passi =radhitja2[2];
		            	}else{
		            		passi ="pa";
		            	}
	            		
	            		// The checks below run in order: the exact tag njoftim, first part m3upf,
	            		// first part m3u, exactly four parts, first part m3upfv, first part m3uv,
	            		// then the default; so a tag such as m3upfv-a-b-c, having four parts,
	            		// opens MyActivityGrid4user.
	            		tekm3uplayer=playerimxtek[position].split("-");
	            		
	            		// For a njoftim tag, the URL slot of that position holds the message text
	            		// shown in the dialog.
	            		if (playerimxtek[position].equals("njoftim")){
	            			njoftim(urltek[position]);
	            	}else if(tekm3uplayer[0].equals("m3upf")){
	            		// The m3u-style branches read parts 1 and 2, so their tags need at least
	            		// three dash-separated parts.
	            		stringuperm3u =tekm3uplayer[1];
	            		String useragent =tekm3uplayer[2];
	            		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
		    			SharedPreferences.Editor edit = sp.edit();
						// The target activity reads these keys from the default preferences;
						// commit runs before startActivity so the values are stored when it
						// starts.
						edit.putString("urljaplayerit", urltek[position]);	
						edit.putString("stringuperm3u", stringuperm3u);	
						edit.putString("useragent", useragent);
						edit.putString("passi", passi);
						edit.putString("fototb", fotobb[position]);
	    				edit.putString("emrikate",emrattek[position]);
	    				edit.commit();
	            		Intent i = new Intent(Faqamekategori.this,
			    	       							  MyActivityGrid3user.class);
			    	      startActivity(i);
		    		}else if(tekm3uplayer[0].equals("m3u")){
		    			stringuperm3u =tekm3uplayer[1];
		    			String useragent =tekm3uplayer[2];
				            	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
				    			SharedPreferences.Editor edit = sp.edit();
				     			edit.putString("urljaplayerit", urltek[position]);	
				     			edit.putString("stringuperm3u", stringuperm3u);
				     			edit.putString("useragent", useragent);
				     			edit.putString("passi", passi);
								edit.putString("fototb", fotobb[position]);
			    				edit.putString("emrikate",emrattek[position]);
				     			edit.commit();
				     			Intent i = new Intent(Faqamekategori.this,MyActivityGrid3.class);
				     			startActivity(i);
		    		}else if(tekm3uplayer.length==4){
		    			stringuperm3u =tekm3uplayer[1];
		    			String useragent =tekm3uplayer[2];
				            	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
				    			SharedPreferences.Editor edit = sp.edit();
				     			edit.putString("urljaplayerit", urltek[position]);	
				     			edit.putString("stringuperm3u", stringuperm3u);
				     			edit.putString("useragent", useragent);
				     			edit.putString("passi", passi);
				     			edit.putString("fototb", fotobb[position]);
			    				edit.putString("emrikate",emrattek[position]);
				     			edit.commit();
				     			Intent i = new Intent(Faqamekategori.this,MyActivityGrid4user.class);
				     			startActivity(i);
		    		}else if(tekm3uplayer[0].equals("m3upfv")){
		    			stringuperm3u =tekm3uplayer[1];
		    			String useragent =tekm3uplayer[2];
				            	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
				    			SharedPreferences.Editor edit = sp.edit();
				     			edit.putString("urljaplayerit", urltek[position]);	
				     			edit.putString("stringuperm3u", stringuperm3u);
				     			edit.putString("useragent", useragent);
				     			edit.putString("passi", passi);
				     			edit.putString("fototb", fotobb[position]);
			    				edit.putString("emrikate",emrattek[position]);
				     			edit.commit();
				     			Intent i = new Intent(Faqamekategori.this,MyActivityGrid5user.class);
				     			startActivity(i);
		    		}else if(tekm3uplayer[0].equals("m3uv")){
		    			stringuperm3u =tekm3uplayer[1];
		    			String useragent =tekm3uplayer[2];
				            	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
				    			SharedPreferences.Editor edit = sp.edit();
				     			edit.putString("urljaplayerit", urltek[position]);	
				     			edit.putString("stringuperm3u", stringuperm3u);
				     			edit.putString("useragent", useragent);
				     			edit.putString("passi", passi);
				     			edit.putString("fototb", fotobb[position]);
			    				edit.putString("emrikate",emrattek[position]);
				     			edit.commit();
				     			Intent i = new Intent(Faqamekategori.this,MyActivityGrid6user.class);
				     			startActivity(i);
		    		}else{
		    			// The default branch writes neither useragent nor fototb, so whatever
		    			// values an earlier tap stored for those keys stay in preferences.
		    			stringuperm3u ="jo";	
				           	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
				    		SharedPreferences.Editor edit = sp.edit();
				     		edit.putString("urljaplayerit", urltek[position]);	
				     		edit.putString("stringuperm3u", stringuperm3u);
				     		edit.putString("passi", passi);
				     		edit.putString("emrikate",emrattek[position]);
				     		edit.commit();			
		        	 Intent i = new Intent(Faqamekategori.this,MyActivityGrid.class);
		        	 startActivity(i);  			
	            	} 		
		    		}
	            }
	      	  public void onItemClick1(AdapterView<?> arg0, View arg1, int position, long arg3){
	            }
	        });

	}
	




	/**
	 * Shows the given text in an alert titled Njoftim; the positive button's handler is empty, so
	 * the dialog closes by the button's default dismissal.
	 */
	public void njoftim(String njoftim_fc){
	    new AlertDialog.Builder(this)
         .setTitle("Njoftim")
         .setMessage(njoftim_fc)
         .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {

        } 
       })
     
       .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	}
	
	/**
	 * Repeats the expiry checks: when afati is already 2 it opens Faqaepare and finishes, then
	 * sets afati to 2 if today is a later day than the stored one, which takes effect at a later
	 * check.
	 */
	@SuppressLint("NewApi")
	public void afatikohor(){
	    
	    Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
		  int ora=0;
	
		if (ora==9){
			 Intent i=new Intent(Faqamekategori.this, Faqaeores.class);
	         startActivity(i);
	         finish();		
		}
		float stop=PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).getFloat("afati", 0);
		 if (stop == 2){
			 Intent i=new Intent(Faqamekategori.this, Faqaepare.class);
	         startActivity(i);
	         finish();
		 }
		String data=PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).getString("data","10/10/2010");
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String dt=df.format(new Date());
		Date d = null;
        Date datatash = null;
        try {
            d = df.parse(data);
            datatash = df.parse(dt);
        } catch (ParseException e) {
        }
        // As in onCreate, the day stored under data must be strictly earlier than today for the
        // flag to be set.
        if (datatash.after(d)){

       	   SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
    	   SharedPreferences.Editor editor = preferences3.edit();
  		   editor.putFloat("afati",2);
  		   editor.commit();

        }			
	
	
	}
	  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    }
	    /**
	     * Touch scroll and fling set the busy flag; returning to idle clears it and calls
	     * notifyDataSetChanged so the visible cells are bound again with the flag false.
	     */
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	        switch (scrollState) {
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	            lvBusy2 = false;
	            adapterProducts2.notifyDataSetChanged();
	            break;
	        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	            lvBusy2 = true;
	            break;
	        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	            lvBusy2 = true;
	            break;
	        default:
	            break;
	        }
	    }
	    /**
	     * Exposes the scroll flag to other code that holds this activity.
	     */
	    public boolean isLvBusy() {
	        return lvBusy2;
	    }
 	  
 	  
 	    /**
 	     * getActiveNetworkInfo returns null when no network is active, which this treats as
 	     * unavailable, as it does a network that is present but not connected.
 	     */
 	    private boolean isNetworkAvailable() {
 	        ConnectivityManager connectivityManager 
 	              = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
 	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
 	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
 	    }
 	  
 	    /**
 	     * Returns false only when the package manager throws NameNotFoundException for the name;
 	     * any package it can look up counts as present.
 	     */
 	    public boolean isPackageExisted(String targetPackage){
 	        PackageManager pm=getPackageManager();
 	        boolean mximi=true;
 	        try {
 	            pm.getPackageInfo(targetPackage,
 	                    PackageManager.GET_META_DATA);
 	        } catch (PackageManager.NameNotFoundException e) {
 	        	mximi=false;
 	        }
 	        return mximi;
 	    } 

 	/**
 	 * Returns the text of the first child of the first element named sTag, or an empty string when
 	 * the tag is missing or has no child; for an emri element holding News it returns News. Values
 	 * must not contain commas, since the callers join them with commas and split them again.
 	 */
 	private static String getNode(String sTag, Element eElement) {
 		   if (eElement.getElementsByTagName(sTag).getLength() == 0) return "";
 		   NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
 	                    .getChildNodes();
 	
 	                Node nValue = nlList.item(0);
 	
 	                return nValue == null ? "" : nValue.getNodeValue();
 	 
 	           }

   	 /**
   	  * Takes one URL string, parses the XML it serves on a worker thread, and hands the kategoria
   	  * nodes to onPostExecute through the nodelist field rather than its return value.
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
  		            DocumentBuilder db = dbf.newDocumentBuilder();
  		            Document doc = db.parse(new InputSource(url.openStream()));
  		            doc.getDocumentElement().normalize();
  		            // If any step above throws, nodelist keeps its previous value, which is null
  		            // on the first run.
  		            nodelist = doc.getElementsByTagName("kategoria");	
  				} catch (Exception e) {
  					Log.e("Error", e.getMessage());
  					e.printStackTrace();
  				}
  				return null;
  			}
  			@Override
  			protected void onPostExecute(Void args) {
  				// A null nodelist means the download or parse failed; a toast is shown and the
  				// grid is left as it was.
  				if (nodelist == null) {
  					Toast.makeText(Faqamekategori.this, "Gabim gjate shkarkimit te kategorive kontakto adminin", Toast.LENGTH_LONG).show();
  					return;
  				}
                
  				for (int temp = 0; temp < nodelist.getLength(); temp++) {

  				    Node nNode = nodelist.item(temp);

  				    // Only element nodes are read; other node types add nothing to any joined
  				    // string.
  				    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
  				       Element eElement = (Element) nNode;

  		                // Each value is followed by a comma, so n categories leave n commas and a
  		                // trailing empty entry after the last one.
  		                emrat= emrat + getNode("emri", eElement) + ",";
  	
  		               	url= url + getNode("linku", eElement) + ",";
  				
  		               	fotot=fotot + getNode("fotografia", eElement) + ",";		
  		               	
  		               fototb=fototb + getNode("fototb", eElement) + ","; 
									
							radhitja=radhitja  + getNode("radhitja", eElement) + ",";
							playerimx=playerimx + getNode("mtreu", eElement) + ",";

  				       }
  				
  		          }	  	
                // A negative limit keeps trailing empty strings, so with n categories these arrays
                // have n + 1 entries.
                playerimxtek=playerimx.split(",", -1);	
              	urltek=url.split(",", -1);
              	// Without a limit the trailing empty entry is dropped: names A,B, give two entries
              	// while the other arrays get three, and the grid size follows this array.
              	emrattek=emrat.split(",");
              	radhitja1=radhitja.split(",", -1);
              	fotobb =fototb.split(",", -1);
              	// Prefixes each name with its one-based number, so A becomes 1. A.
              	for (int i=0;i<emrattek.length;i++){
          			emrattek[i]=(i+1)+". "+emrattek[i];
          		}
          		fototek =fotot.split(",", -1);
          		// kategoritruaj starts null, so the first completed download always builds the
          		// grid.
          		if (!emrat.equals(kategoritruaj)){
						kategoritruaj=emrat;
						kanaletmefoto();
					}
              	}
  			}

  	 //URL TO OUR BACKGROUND
  	 
  		private class LoadBackground extends AsyncTask <String, Void, Drawable> {
  		/**
  		 * Address of the background image and the name passed to Drawable.createFromStream.
  		 */
  		private String imageUrl , imageName;
  		public LoadBackground(String url, String file_name){
  		this.imageUrl = url;
  		this.imageName = file_name;
  		}
  		@Override
  		protected void onPreExecute(){
  		super.onPreExecute();
  		}
  		@Override
  		protected Drawable doInBackground(String... urls){
  		InputStream is;
  		Drawable drawable = null;
  		try {
  		is = (InputStream) this.fetch(this.imageUrl);
  		drawable = Drawable.createFromStream(is , this.imageName);
  		is.close();
  		} catch (MalformedURLException e) {
  		e.printStackTrace();
  		} catch (IOException e) {
  		e.printStackTrace();
  		}
  		return drawable;
  		}
  		/**
  		 * URL.getContent returns an object whose type depends on the content handler;
  		 * doInBackground casts it to InputStream.
  		 */
  		private Object fetch(String address) throws MalformedURLException, IOException{
  		URL url = new URL(address);
  		Object content = url.getContent();
  		return content;
  		}
  		@Override
  		protected void onPostExecute(Drawable result){  		
  		super.onPostExecute(result);
  		// A null result from doInBackground passes straight to setBackgroundDrawable.
  		relativeLayout.setBackgroundDrawable(result);
  		}
  		}
  	 
  	    	 /**
  	    	  * Posts username and salogin as a form to the decoded lo address on a worker thread
  	    	  * while a progress dialog shows; doInBackground builds the form from the userpassdb
  	    	  * field, not from the uid1 and pass1 passed to execute.
  	    	  */
  	    	 private void login(String uid1,String pass1){
  	    			class LoginAsync extends AsyncTask <String, Void, String> {
  	    				
  	    				private Dialog loadingDialog;
  	    				
  	    				protected void onPreExecute(){
  	    					super.onPreExecute();
  	    					
  	    					loadingDialog = ProgressDialog.show(Faqamekategori.this, "Please wait",
              						"Loading...");
  	    				}
  	    				
  	    				@Override
  	    				protected String doInBackground(String... userData) {
  	    					String result = null;
  	    					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  	    					nameValuePairs.add(new BasicNameValuePair("username", userpassdb));
  	    					nameValuePairs.add(new BasicNameValuePair("salogin", "0"));
  	    					try{
  	    						  HttpClient httpClient = new DefaultHttpClient();
  	    						  HttpPost httpPost = new HttpPost(bufferingplayer(lo));
  	    						  httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
  	    						  HttpResponse response = httpClient.execute(httpPost);
  	    						   HttpEntity entity = response.getEntity();
  	    						   InputStream is = entity.getContent();
  	    						   // Reads the response as UTF-8 through a BufferedReader with an
  	    						   // 8-character buffer.
  	    						   BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
  	    						   StringBuilder sb = new StringBuilder();
  	    						   String line = null;
  	    						   while ((line = reader.readLine()) != null){
  	    							   // Every line gets a trailing newline, which trim in
  	    							   // onPostExecute removes before the reply is compared.
  	    							   sb.append(line + "\n");
  	    						   }
                                      result = sb.toString();
  	    						
  	    					}catch(ClientProtocolException e){
  	    					     e.printStackTrace();
  	    					}catch(UnsupportedEncodingException e){
  	    						e.printStackTrace();
  	    					}catch(IOException e){
  	    						e.printStackTrace();
  	    					}
  	    					
  	    					return result;					
  	    				}

  	    				protected void onPostExecute(String result){   
  	    					result=result.trim();
  	    					loadingDialog.dismiss();
  	    				// Both a success reply and any other reply call afati and then finish this
  	    				// activity.
  	    				if (result.equalsIgnoreCase("success")){ 		
  	    					afati();
  	    		        	finish();			    			  
  	    		        	} else {
  	    		        		afati();
  	    		        		finish();    							
  	    			}
  	    		}
  	    	}
  	    	LoginAsync la = new LoginAsync();
  	    	la.execute(new String[]{uid1,pass1});
  	    	
  	    	}	
  	 /**
  	  * Sets afati to 2 and then reads it back; because the write comes just before the read, the
  	  * branch below opens Faqaepare on every call, after which the stored day is compared with
  	  * today.
  	  */
  	 public void afati(){
  	 	SharedPreferences preferences4 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
	    SharedPreferences.Editor editor4 = preferences4.edit();
  		editor4.putFloat("afati",2);
  		editor4.commit();

  		float stop=PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).getFloat("afati", 0);
	 if (stop == 2){
		 Intent i=new Intent(Faqamekategori.this, Faqaepare.class);
         startActivity(i);
         finish();
	 }

		String data=PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this).getString("data","10/10/2010");
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String dt=df.format(new Date());
		Date d = null;
      Date datatash = null;
      try {
          d = df.parse(data);
          datatash = df.parse(dt);
      } catch (ParseException e) {
      }
      // Same strict whole-day test as in onCreate and afatikohor.
      if (datatash.after(d)){

     	   SharedPreferences preferences3 = PreferenceManager.getDefaultSharedPreferences(Faqamekategori.this);
  	   SharedPreferences.Editor editor1 = preferences3.edit();
		   editor1.putFloat("afati",2);
		   editor1.commit();

      }




  		
  	 }	    	
 	    	
   	 /**
   	  * Each lowercase ASCII letter is replaced by another through the fixed table below, while
   	  * uppercase letters, digits and punctuation pass through; as in bufferingplayerad, one pass
   	  * means a mapped letter is never mapped again, and the working array is the arr field.
   	  */
   	 public String bufferingplayer(String input) {
	   /* Decodes the letters through a fixed substitution table. */
	   arr = input.toCharArray();
	   for (int ia=0; ia<arr.length; ia++) {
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
	   
	        final String serverURL = String.copyValueOf(arr);
		   return serverURL;
   }
		  /**
		   * Builds the query suffix appended to the category URL; udb and pdb are set in onCreate
		   * just before the call, and string concatenation writes null for either if it is still
		   * null.
		   */
		  public String buffering(){
			  
			 return "&udb="+udb+"&pdb="+pdb;
		  }
   	 
}
