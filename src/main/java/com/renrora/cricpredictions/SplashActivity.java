/*
 * Shows a splash screen for three seconds while two background jobs run: a thread downloads a
 * schedule text and caches it in preferences under SCHEDULE, and ImportDataAsync copies the
 * bundled schedule.csv into SQLite. Meanwhile a ball image slides in diagonally and a banner drops
 * from above, and when the ball lands the stumps image changes and a click sound plays. A delayed
 * handler then finishes this activity and opens ScheduleActivity without waiting for either
 * background job.
 */
package com.renrora.cricpredictions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renrora.database.ImportDataAsync;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before moving on to ScheduleActivity.
	 */
	int SPLASH_TIME_OUT = 3000;
	ImageView stumps;
	SharedPreferences sharedPreferences;
	Display display;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Named after the app_name string, so this is a different preferences file from the
		// "MyPref" one ImportDataAsync uses.
		sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
		// download the schedule text in the background and cache it in the preferences
		new Thread() {
		    public void run() {
		        try {
	        		String data="";
		            URL url = new URL("http://schedule-feed.example/sched/predict_cricket.txt");
		            URLConnection connection = url.openConnection();
		            final BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		            String line;
		            while ((line = br.readLine()) != null) {
		                // Each line is re-joined with the platform line separator, so the cached
		                // text keeps its line breaks.
		                data = data + line + System.getProperty("line.separator");
		            }
		            // Removes every character from U+FEFF through U+FFFF before caching.
		            final String finalData = data.replaceAll("[\uFEFF-\uFFFF]", "");
		            // The store and the reader close run on the UI thread; if connecting or
		            // reading throws, the outer catch skips both and nothing is cached.
		            SplashActivity.this.runOnUiThread(new Runnable() {
		                public void run() {
		                	
		                	sharedPreferences.edit().putString("SCHEDULE", finalData).commit();
		                	
		                	try {
		    					br.close();
		    				} catch (Exception e) {
		    					e.printStackTrace();
		    				}
		                }
		            });
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }
		}.start();
		
		
		display = getWindowManager().getDefaultDisplay();
		
		// Starts the ball one screen width to the left and one screen height above its laid-out
		// spot, then slides it back into place.
		TranslateAnimation animation = new TranslateAnimation(-display.getWidth(), 0, -display.getHeight(), 0);
		animation.setStartOffset(100);
		animation.setDuration(1500);
		animation.setFillAfter(true);
		View view =  findViewById(R.id.ballImage);
		view.startAnimation(animation);
		stumps = findViewById(R.id.batlImage);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				stumps.setImageResource(R.drawable.stump2);
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// stump2 is replaced by stump3 later in this same callback.
				stumps.setImageResource(R.drawable.stump2);
				MediaPlayer click = MediaPlayer.create(SplashActivity.this, R.raw.click);
				click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				click.start();
				stumps.setImageResource(R.drawable.stump3);
			}
		});
		// Drops the banner straight down from one screen height above; it lands at 1100 ms, 500 ms
		// before the ball.
		TranslateAnimation animation1 = new TranslateAnimation(0, 0, -display.getHeight(), 0);
		animation1.setStartOffset(100);
		animation1.setDuration(1000);
		animation1.setFillAfter(true);
		View view1 =  findViewById(R.id.Banner);
		view1.startAnimation(animation1);
		
			try {
				ImportDataAsync importDataAsync = new ImportDataAsync(
						SplashActivity.this);
				importDataAsync.execute("schedule.csv");

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		try {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					
					// Finishing first takes the splash off the back stack, so Back from the
					// schedule does not return here.
					finish();
					startActivity(new Intent(SplashActivity.this, ScheduleActivity.class));
					overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				}
			}, SPLASH_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

}
