/*
 * Shows a staged prediction reveal for one match. onCreate reads the team names, venue, date and
 * winner from the intent extras, loads each team's flag from assets, counts the visit in shared
 * preferences and starts a 200 ms timer. Each tick hops to the UI thread, raises counter and posts
 * myRunnable. myRunnable flips the shown name between the two teams until counter reaches
 * randomNum, then shows the stored winner, plays a clap and cancels the timer. Background music
 * starts at creation and is stopped in onStop and onDestroy, while banner and interstitial ads
 * load alongside.
 */
package com.renrora.cricpredictions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.IOUtils;

public class MatchActivity extends AppCompatActivity {

	/**
	 * These stay empty when the intent carries no extras, so the reveal then alternates and ends
	 * on empty text.
	 */
	String team1 = "";
	String team2 = "";
	String winner = "";
	InterstitialAd interstitial;
	TextView txtTeam2, txtTeam1, header1, header2;
	Handler myHandler = new Handler();
	/**
	 * Counts timer ticks. It is raised and read only on the UI thread, through runOnUiThread and
	 * myHandler.
	 */
	int counter = 0;
	Timer myTimer;
	TextView predictionTxt;
	MediaPlayer mp;
	ImageView shareButton;
	/**
	 * The tick at which the reveal stops, drawn in onCreate.
	 */
	int randomNum;
	ImageView imgTeam1, imgTeam2, imgWinnerFlag;
	String interAdId = "";
	private AdView adView;
	SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);

		getSupportActionBar().hide();

		// Each opening of this screen adds one to Result_Count. ScheduleActivity compares that
		// count with its limit and resets it after a rewarded video. commit writes synchronously,
		// so the new count is stored before setup goes on.
		sharedPref = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		int count = sharedPref.getInt("Result_Count", 0);
		count = count + 1;
		sharedPref.edit().putInt("Result_Count", count).commit();

		imgTeam1 = findViewById(R.id.team1Image);
		imgTeam2 = findViewById(R.id.team2Image);
		imgWinnerFlag = findViewById(R.id.imgWinnerFlag);

		header1 = findViewById(R.id.header1);
		header2 = findViewById(R.id.header2);

		// Hidden until the first tick gives it a flag image.
		imgWinnerFlag.setVisibility(View.GONE);

		interAdId = getResources().getString(R.string.interAdID);

		final LinearLayout ly = findViewById(R.id.adview);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(interAdId);

		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.bannerAdID));
		adView.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		ly.addView(adView);
		// The banner container stays hidden until onAdLoaded makes it visible, so no empty ad slot
		// shows when no ad arrives.
		ly.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				ly.setVisibility(View.VISIBLE);
			}
		});
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

			}
		});

		// Only requests an interstitial; this class never calls show on it.
		displayInterstitial();

		try {

			txtTeam1 = findViewById(R.id.txtTeam1);
			txtTeam2 = findViewById(R.id.txtTeam2);
			shareButton = findViewById(R.id.shareicon);

			Random r = new Random();
			// nextInt(7) gives 0 to 6, so the stop tick is 15 to 21. At 200 ms per tick, the
			// winner appears after roughly 3.0 to 4.2 seconds.
			randomNum = r.nextInt(7) + 15;

			Bundle b = getIntent().getExtras();
			if (b != null) {
				// Each extra is trimmed directly, so a missing key throws here. The outer catch
				// then skips the remaining setup, including the share listener.
				team1 = b.getString("team1").trim();
				team2 = b.getString("team2").trim();
				String date = b.getString("date").trim();
				String venue = b.getString("venue").trim();
				winner = b.getString("winner").trim();

				header1.setText(venue);
				header2.setText(date);

				AssetManager assManager = getAssets();

				InputStream istr = null;
				try {
					// The asset name comes from the team name, lowercased with spaces turned to
					// underscores; for example, "New Zealand" becomes "new_zealand.png". If the
					// asset is missing, the exception is logged and the stream stays null.
					istr = assManager.open(team1.toLowerCase().replace(" ", "_") + ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}

				InputStream istr1 = null;
				try {
					istr1 = assManager.open(team2.toLowerCase().replace(" ", "_") + ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}

				Bitmap bitmap1 = BitmapFactory.decodeStream(istr);
				imgTeam1.setImageBitmap(bitmap1);

				Bitmap bitmap2 = BitmapFactory.decodeStream(istr1);
				imgTeam2.setImageBitmap(bitmap2);
				// closeQuietly accepts a null stream and swallows close errors, so a failed open
				// above does not stop setup.
				IOUtils.closeQuietly(istr);
				IOUtils.closeQuietly(istr1);

				txtTeam1.setText(team1);
				txtTeam2.setText(team2);

			}

			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The same text is put on the clipboard and sent through the share chooser.
					String labelMessage = "Watch the Predictions about 2019 Cricket World Cup matches. Download  "
							+ getResources().getString(R.string.app_name) +
							" from http://play.google.com/store/apps/details?id=" + getPackageName();

					ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
							Context.CLIPBOARD_SERVICE);

					ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.app_name),
							labelMessage);
					clipboardManager.setPrimaryClip(clipData);

					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					share.putExtra(Intent.EXTRA_TEXT, labelMessage);
					startActivity(Intent.createChooser(share, "Share using"));

					Toast.makeText(MatchActivity.this, "Message is copied to clipboard", Toast.LENGTH_SHORT).show();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		predictionTxt = findViewById(R.id.txtPred1);

		myTimer = new Timer();
		// The first tick runs at once, then one every 200 ms on the Timer's own thread. That is
		// why the view work is passed to runOnUiThread.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Update GUI here
						UpdateGUI();
					}
				});
			}
		}, 0, 200);

		// Releases any earlier player first, because playMedia overwrites mp without releasing
		// it.
		stopMedia();
		playMedia(R.raw.music);
	}

	/**
	 * Runs on the UI thread. myHandler was created while the activity was constructed on the main
	 * thread, so the posted runnable also runs there, one loop pass later.
	 */
	private void UpdateGUI() { // method to update the GUI
		counter++;
		myHandler.post(myRunnable);
	}

	// Alternates the two team names until the counter hits the random stop, then shows the winner
	final Runnable myRunnable = new Runnable() {
		public void run() {
			try {

				// At or past the stop tick, as two ticks may run before their runnables do. The timer
				// is cancelled here.
				if (counter >= randomNum) {
					stopMedia();
					playMedia(R.raw.clap);
					myTimer.cancel();

					predictionTxt.setText(winner);

				} else {
					// This branch alternates the names. With team1 "India" and team2 "Australia",
					// a blank start shows India, then Australia, then India, until the stop tick.
					if (predictionTxt.getText().toString().contains(team1)) {
						predictionTxt.setText(team2);
					} else {
						predictionTxt.setText(team1);
					}

				}

				// The flag follows whichever name is now shown, using the same naming rule as
				// onCreate. It flips with each tick and ends on the winner's flag.
				AssetManager assManager = getAssets();

				InputStream istr = null;
				try {
					istr = assManager
							.open(predictionTxt.getText().toString().trim().toLowerCase().replace(" ", "_") + ".png");
				} catch (IOException e) {
					e.printStackTrace();
				}

				Bitmap bitmap = BitmapFactory.decodeStream(istr);
				IOUtils.closeQuietly(istr);
				imgWinnerFlag.setImageBitmap(bitmap);
				imgWinnerFlag.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Takes a screenshot of the main layout and saves it to external storage
	private void captureScreen() {
		try {
			LinearLayout v = findViewById(R.id.mainLayout);
			v.setDrawingCacheEnabled(true);
			Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);
			try {
				// Any earlier file is deleted before the PNG is written, so the file always holds
				// the latest capture. The quality value of 100 has no effect on PNG output.
				File ff = new File(Environment.getExternalStorageDirectory().toString(), "ipl1.png");
				if (ff.exists()) {
					ff.delete();
				}
				FileOutputStream fos = new FileOutputStream(
						new File(Environment.getExternalStorageDirectory().toString(), "ipl1.png"));
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * MediaPlayer.create returns an already prepared player, so start can follow directly. Every
	 * caller runs stopMedia first.
	 */
	void playMedia(int fileName) {
		mp = MediaPlayer.create(this, fileName);
		mp.start();
	}

	/**
	 * The null check and the reset to null make repeated calls harmless, since onStop, onDestroy
	 * and the reveal may each call this.
	 */
	void stopMedia() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Shares the PNG that captureScreen writes to external storage, by file Uri.
	 */
	void shareIntent() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/ipl1.png")));
		intent.setType("image/png");
		startActivity(Intent.createChooser(intent, "share image"));
	}

	/**
	 * Sends the text together with the same captured file, and grants read permission on the Uri
	 * to the receiver.
	 */
	private void initShareIntent(String subject, String text) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(
				Intent.EXTRA_STREAM,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString()
						+ "/ipl1.png")));

		intent.setType("image/jpeg");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(Intent.createChooser(intent, "send"));
	}

	/**
	 * Only requests an ad for the interstitial.
	 */
	void displayInterstitial() {
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopMedia();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks too, so a reveal after closing plays no clap.
		myTimer.cancel();
		stopMedia();

	}

}
