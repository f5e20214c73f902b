/*
 * Plays one channel from a comma-separated channel list kept in the default SharedPreferences, and
 * lets the user switch channels with the D-pad or a list dialog. onCreate first checks the stored
 * date and "afati" flag. It then reads the channel names, the URLs and the current index, and
 * passes the URL at that index to playeri. playeri starts the VideoView, shows the channel name
 * briefly and starts a one-second timer that restarts a stalled stream. Every channel change
 * writes the new URL and index back to preferences and relaunches this activity, so the new
 * instance reads them in its own onCreate.
 */
package tv.danmaku.ijk.media.example.IPTV;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.example.R;

public class PlayerVet extends Activity {

	private URL url;
	private String urlStream;
	private VideoView myVideoView;

	String[] urltek;
	String[] emrattek;
	String[] urlp;
	String[] emrp;
	String urlply;
	String emrply;
	String emrik;
	String urlekanaleve;
	String emratekanaleve;
	Dialog dialogMarketList;
	View viewList;
	ListView listView;
	int numrikanalit;
	String urlplayerit;
	TextView tx;
	AudioManager myAudioManager;
	 /**
	  * Playback position in milliseconds from the previous timer tick. onTick turns the old value
	  * into sekevideos before overwriting it, so the first tick compares against 99 seconds.
	  */
	 int duration = 99999;
	 int dursek=0;
	int sekevideos= 999999;
	/**
	 * Seconds-left value of the timer at the last restart; the nine ticks from it down to eight
	 * below it are skipped. Because it starts equal to the timer's total seconds, the first
	 * several ticks also fall inside that skip window.
	 */
	long sekebllokimit = 999999;
	long secondsLeft;
	CountDownTimer mCountDown;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playervet);

		
		// Defaults to 0 when the setting cannot be read.
		int autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);

        if(autoTime == 9)
        {
        Intent intent5 = new Intent(PlayerVet.this, Faqaeores.class);
        startActivity(intent5);
        finish();
        }
        
        
        SharedPreferences p2 = PreferenceManager.getDefaultSharedPreferences(this);
        float afati1 = p2.getFloat("afati", (float) 0);
        // The activity is not finished here, so the rest of onCreate still runs after the other
        // activity is started.
        if(afati1 == 2){
        	Intent myIntent6 = new Intent(PlayerVet.this, Faqaepare.class);
         startActivity(myIntent6);
        }
        
        
        SharedPreferences p1 = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to a fixed past date when no date is stored.
		String data1 = p1.getString("data", "10/10/2010");
		
		
		// Formatting today with a day-only pattern drops the time, so both dates are midnight and
		// after() is true only from the day after the stored date.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	    String dateInString = sdf.format(new Date());
	    
	    Date date = null;
	    Date tash = null;
		try {
			date = sdf.parse(data1);
			tash = sdf.parse(dateInString);
		} catch (ParseException e) {
		}
		   
		if (tash.after(date)) {
			
	        SharedPreferences prefffe = PreferenceManager.getDefaultSharedPreferences(this);
	        SharedPreferences.Editor editorfffe = prefffe.edit();
	        // Read back by the "afati" check above on the next launch of this activity.
	        editorfffe.putFloat("afati", (float) 2);
	        editorfffe.commit();
		}
		
		
		SharedPreferences pf = PreferenceManager
				.getDefaultSharedPreferences(this);
		urlplayerit = pf.getString("urljaplayerit", "");
		emratekanaleve = pf.getString("emrat", "");
		urlekanaleve = pf.getString("urlja", "");
		numrikanalit = pf.getInt("numrikanalit", 0);
		
		emrply = pf.getString("emrply", "");
		urlply = pf.getString("urlply", "");

		// Entries at the same index in a name array and its URL array describe one channel. An
		// empty stored string splits into one empty element.
		urlp = urlply.split(",");
		emrp = emrply.split(",");

		emrattek = emratekanaleve.split(",");
		urltek = urlekanaleve.split(",");

		SharedPreferences pfik = PreferenceManager
				.getDefaultSharedPreferences(this);
		emrik = pfik.getString("emrik", "");
			
		
		// The stored index must be below the length of urlp, or this throws.
		playeri(urlp[numrikanalit]);

	}

	/**
	 * Opens the channel list dialog; same as klik.
	 */
	public void klikodialog(View v) {
		dialog();
	}

	 @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        // After ENTER opens the dialog, the key still reaches the switch below, and its
	        // default case hands it to the superclass.
	        if (keyCode == KeyEvent.KEYCODE_ENTER) {
	            dialog();
	        }

	        boolean consumed = false;
	        
	        switch (keyCode) {
	            case KeyEvent.KEYCODE_DPAD_UP: {
	                // Wraps forward: at the last index the value becomes -1, so the +1 below
	                // stores 0. With 10 names, index 9 stores 0.
	                if( numrikanalit == (emrattek.length-1))
	                {
	                	numrikanalit = -1;
	                	
	                }
	               
	            	SharedPreferences pfajpu = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor eapu = pfajpu.edit();
					// Both writes are committed before the relaunch, so the new instance sees the
					// new URL and index. finish() drops this instance so that only one player
					// remains.
					eapu.putString("urljaplayerit", urltek[numrikanalit + 1]);
					eapu.commit();

					SharedPreferences pfnpu = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor enpu = pfnpu.edit();
					enpu.putInt("numrikanalit", (numrikanalit + 1));
					enpu.commit();

					Intent irapu = new Intent(PlayerVet.this, PlayerVet.class);
					startActivity(irapu);
					finish();
					consumed = true;
	                break;
	            }
	            case KeyEvent.KEYCODE_DPAD_DOWN: {
	            	 // Wraps backward: index 0 becomes the length, so the -1 below stores the last
	            	 // index. With 10 names, 0 becomes 10 and 9 is stored.
	            	 if( numrikanalit == 0)
		                {
		                	numrikanalit = (emrattek.length);
		                }
	               
	            	SharedPreferences pfajp = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor eap = pfajp.edit();
					eap.putString("urljaplayerit", urltek[numrikanalit - 1]);
					eap.commit();

					SharedPreferences pfnp = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor enp = pfnp.edit();
					enp.putInt("numrikanalit", (numrikanalit - 1));
					enp.commit();

					Intent irap = new Intent(PlayerVet.this, PlayerVet.class);
					startActivity(irap);
					finish();consumed = true;
	                break;
	            }
	            case KeyEvent.KEYCODE_DPAD_LEFT: {
	            	 AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	                 // FLAG_SHOW_UI shows the system volume bar for each step.
	                 audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					consumed = true;
	                break;
	            }
	            case KeyEvent.KEYCODE_DPAD_RIGHT: {
	            	 AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	                 audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					consumed = true;
	                break;
	            }
	            case KeyEvent.KEYCODE_DPAD_CENTER: {
	            	dialog();
					consumed = true;
	                break;
	            }
	            default: {
	                consumed = super.onKeyUp(keyCode, event);
	            }
	        }
	        
	        return consumed;
	    }
		
	void playeri(String urljaplayerit) {
		final VideoView myVideoView = (VideoView) findViewById(R.id.myVideoView);
		myVideoView.setVideoURI(Uri.parse(urljaplayerit));
		myVideoView.requestFocus();
		myVideoView.start();
		tx = (TextView) findViewById(R.id.textView1);
		// The label is hidden 4000 ms after being set and is not shown again by this instance.
		tx.setText(emrp[numrikanalit]);
		tx.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	tx.setVisibility(View.INVISIBLE);
		    }
		}, 4000);
		
		myVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                
                // Returning true marks the error as handled, so VideoView shows no error dialog.
                // Recovery is left to the timer below.
                return true;
            }
        });
		
		
		// Restarts the stream when playback stalls (position 0 or unchanged since the last tick)
		 mCountDown = new CountDownTimer(999999000, 1000) {

		        @Override
		        public void onFinish() {
		        }

				@Override
				public void onTick(long millisUntilFinished) {
					
					secondsLeft = millisUntilFinished /1000;
					
					// Compares whole seconds. Positions of 12400 ms and then 12900 ms both give
					// 12, so progress of under a second counts as a stall.
					sekevideos = duration / 1000;
					duration = myVideoView.getCurrentPosition();
					dursek = duration / 1000;
					
					// Restarts only when the position is 0 or unchanged to the second, and the
					// tick is outside the nine-tick window after the last restart. After a restart
					// at 500000 seconds left, ticks 500000 to 499992 are skipped and 499991 is the
					// first that may restart again.
					if(secondsLeft != sekebllokimit && secondsLeft != (sekebllokimit-1) && secondsLeft != (sekebllokimit-2) && secondsLeft != (sekebllokimit-3) && secondsLeft != (sekebllokimit-4) && secondsLeft != (sekebllokimit-5) && secondsLeft != (sekebllokimit-6) && secondsLeft != (sekebllokimit-7) && secondsLeft !=(sekebllokimit-8) && (duration == 0 || (dursek == sekevideos) ))
					{
						
						sekebllokimit = secondsLeft;
					  
					
					// Restarts the URL passed to playeri, not a value re-read from preferences.
					VideoView myVideoView = (VideoView) findViewById(R.id.myVideoView);
					myVideoView.setVideoURI(Uri.parse(urljaplayerit));
					myVideoView.requestFocus();
					myVideoView.start();
					
					}
				}
		    }.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mCountDown is assigned in playeri, which onCreate calls as its last step.
		mCountDown.cancel();
	}

	public void klik(View v) {

		dialog();
	}

	/**
	 * Lists all channel names, scrolled to the current index. A tap saves that channel's URL and
	 * index and relaunches the activity, the same way the D-pad keys do.
	 */
	private void dialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlayerVet.this);

		LayoutInflater inflater = getLayoutInflater();
		View convertView = inflater.inflate(R.layout.dialoglayout, null);
		alertDialog.setView(convertView);
		ListView lv = (ListView) convertView.findViewById(R.id.listView1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, emrattek);
		lv.setAdapter(adapter);
		// The second argument is a pixel offset from the top of the list, here the index plus 7.
		lv.setSelectionFromTop(numrikanalit, numrikanalit+7);
		lv.setClickable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				SharedPreferences pfaj = PreferenceManager
						.getDefaultSharedPreferences(PlayerVet.this);
				SharedPreferences.Editor eap = pfaj.edit();
				// The tapped position indexes urltek directly, so names and URLs must be in the
				// same order.
				eap.putString("urljaplayerit", urltek[position]);
				eap.commit();

				SharedPreferences pfnp = PreferenceManager
						.getDefaultSharedPreferences(PlayerVet.this);
				SharedPreferences.Editor enp = pfnp.edit();
				enp.putInt("numrikanalit", position);
				enp.commit();

				Intent irap = new Intent(PlayerVet.this, PlayerVet.class);
				startActivity(irap);
				finish();
			}
		});
		alertDialog.show();

	}

}
