/*
 * Lists the match schedule and limits how often the prediction screen opens. onCreate builds Match
 * objects from the schedule stored in preferences under "SCHEDULE", or from the bundled raw
 * resource, and hands them to MySimpleArrayAdapter. Tapping a row shows an interstitial if one is
 * loaded and records the match in myMatch. It then opens MatchActivity with that match's extras,
 * or offers a rewarded video once Result_Count reaches limit. After a reward, closing the video
 * resets the count and opens MatchActivity for myMatch.
 */
package com.renrora.cricpredictions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class ScheduleActivity extends AppCompatActivity implements RewardedVideoAdListener {

	/**
	 * Matches in file order; the adapter reads them by row position.
	 */
	ArrayList<Match> scheduled;
	ListView lv;
	/**
	 * The last tapped match, kept because the rewarded-video close callback has no row to read
	 * from.
	 */
	Match myMatch;
	SharedPreferences sp;
	/**
	 * Carries the latest '@' header forward to every match line that follows it.
	 */
	String round = "";

	String sched = "";

	InterstitialAd mInterstitialAd;
	RewardedVideoAd mRewardedVideoAd;
	/**
	 * Each MatchActivity start adds one to Result_Count. After three openings the count reaches 3,
	 * so the fourth tap shows the video alert instead.
	 */
	int limit = 3;
	/**
	 * Set only by onRewarded, so closing a video before earning the reward opens nothing.
	 */
	boolean isRewarded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_activity);

		MobileAds.initialize(this);
		getSupportActionBar().hide();

		sp = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
		sched = sp.getString("SCHEDULE", "");
		AppRater.app_launched(this);

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		findViewById(R.id.banLayout).setVisibility(View.GONE);

		AdView mAdView = findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interAdID));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Loads the next interstitial after one is closed or clicked, so a later tap can
				// show a fresh ad.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				findViewById(R.id.banLayout).setVisibility(View.VISIBLE);
			}
		});

		lv = findViewById(R.id.listScores);
		scheduled = new ArrayList<>();

		// Use the stored schedule if there is one, otherwise the bundled one
		InputStream is;
		if (sched.equals("")) {
			is = getResources().openRawResource(R.raw.schedule);
		} else {
			is = null;
			try {
				is = IOUtils.toInputStream(sched, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		String line = null;
		try {
			line = reader.readLine();

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		Match m = null;

		// Lines starting with '@' name the round; other lines are '*'-separated match fields
		while (line != null) {
			if (!line.equals("")) {
				try {

					// The first line of the text may begin with the byte-order mark U+FEFF, so
					// both prefixes are checked and stripped.
					if (line.startsWith("\ufeff@") || line.startsWith("@")) {
						round = line.replace("\ufeff@", "");
						round = round.replace("@", "");
						// The header line is used up here, and the next line is parsed as a match
						// in the same pass. If the header is the last line, the null line throws,
						// the empty catch swallows it and the loop ends.
						line = reader.readLine();

					}

					// The '*' is escaped because split takes a regex. A line needs six fields:
					// number, date, team A, team B, venue and winner. Shorter lines throw and are
					// skipped silently by the empty catch.
					String[] str = line.split("\\*");
					// The current header goes into the round parameter of the seven-argument
					// constructor, so group stays null.
					m = new Match(str[0].trim(), str[1].trim(), str[2].trim(), str[3].trim(), str[4].trim(), round.trim(),
							str[5].trim());
					scheduled.add(m);

				} catch (Exception e) {
				}
			}
			try {
				line = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		IOUtils.closeQuietly(reader);

		MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, R.layout.schedule_list_prototype, scheduled);
		lv.setAdapter(adapter);

	}

	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(getResources().getString(R.string.Reward_Id), new AdRequest.Builder().build());
	}

	/**
	 * Clears any earlier reward, so it cannot unlock a later close.
	 */
	@Override
	public void onRewardedVideoAdLoaded() {
		isRewarded = false;
	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	/**
	 * On close after a reward, Result_Count goes back to 0. MatchActivity then raises it to 1, so
	 * two more taps open directly before the alert returns: three matches including this one.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		if (isRewarded) {
			sp.edit().putInt("Result_Count", 0).commit();
			isRewarded = false;
			String team1 = myMatch.getTeamA();
			String team2 = myMatch.getTeamB();
			Intent matchIntent = new Intent(getBaseContext(), MatchActivity.class);

			matchIntent.putExtra("date", myMatch.getDateOfMatch());
			matchIntent.putExtra("team1", team1);
			matchIntent.putExtra("team2", team2);
			matchIntent.putExtra("venue", myMatch.getVenue());
			matchIntent.putExtra("match_no", myMatch.getMatchNo());
			matchIntent.putExtra("winner", myMatch.getWinner());
			startActivity(matchIntent);
		}
	}

	@Override
	public void onRewarded(RewardItem reward) {
		isRewarded = true;
	}

	/**
	 * An information-only dialog whose Ok button just dismisses it.
	 */
	private void showAdAlert(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", null);

		builder.show();
	}

	/**
	 * Watch shows the video only if one is loaded. Otherwise it just requests a load, and the user
	 * has to tap a row again later.
	 */
	private void showAdAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Video Ad");
		builder.setMessage("To enjoy the result of next 3 matches, watch the video.");
		builder.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mRewardedVideoAd.isLoaded()) {
					mRewardedVideoAd.show();
				} else {
					loadRewardedVideoAd();
				}
			}
		});

		builder.setNegativeButton("Cancel", null);

		builder.show();
	}

	/**
	 * Each getView call inflates its own row and fills it from scheduled at that position.
	 */
	public class MySimpleArrayAdapter extends ArrayAdapter<Match> {

		Context ctx;

		public MySimpleArrayAdapter(Context context, int textViewResourceId, ArrayList<Match> objects) {
			super(context, textViewResourceId, objects);
			ctx = context;

		}

		@Override
		public View getView(int position, View convertView,  ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.schedule_list_prototype, parent, false);

			TextView txtMatchNo = rowView.findViewById(R.id.txtMatchNumber);
			TextView txtTeamA = rowView.findViewById(R.id.txtTAName);
			TextView txtTeamB = rowView.findViewById(R.id.txtTBName);
			TextView txtDate = rowView.findViewById(R.id.txtDOM);
			TextView txtGroup = rowView.findViewById(R.id.txtGroupNo);
			TextView txtVenue = rowView.findViewById(R.id.txtVenue);

			ImageView imgTeamA = rowView.findViewById(R.id.teamAImg);
			ImageView imgTeamB = rowView.findViewById(R.id.teamBImage);

			// Final so the click listener can capture it.
			final Match finalTemp = scheduled.get(position);

			txtDate.setText(finalTemp.getDateOfMatch());
			txtTeamA.setText(finalTemp.getTeamA());
			txtTeamB.setText(finalTemp.getTeamB());
			txtMatchNo.setText("Match " + finalTemp.getMatchNo());

			// Only matches built from a header keep a round, so the header text is set only when
			// it is present.
			if (finalTemp.getRound() != null) {
				txtGroup.setText(finalTemp.getRound());
			}
			txtVenue.setText("Venue : " + finalTemp.getVenue());

			AssetManager assManager = getAssets();

			InputStream istr = null;
			try {
				// Same flag naming rule as MatchActivity: lowercased, with spaces turned to
				// underscores.
				istr = assManager.open(finalTemp.getTeamA().toLowerCase().replace(" ", "_") + ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}

			InputStream istr1 = null;
			try {
				istr1 = assManager.open(finalTemp.getTeamB().toLowerCase().replace(" ", "_") + ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}

			Bitmap bitmap1 = BitmapFactory.decodeStream(istr);
			imgTeamA.setImageBitmap(bitmap1);

			Bitmap bitmap2 = BitmapFactory.decodeStream(istr1);
			imgTeamB.setImageBitmap(bitmap2);
			IOUtils.closeQuietly(istr);
			IOUtils.closeQuietly(istr1);

			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A loaded interstitial is shown on every tap, whichever branch follows.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}

					myMatch = finalTemp;

					// The count is read fresh on each tap because MatchActivity and the reward
					// close both change it.
					if (sp.getInt("Result_Count", 0) >= limit) {
						showAdAlert();
					} else {

						// "TBC" in the winner field marks a match with no prediction; in that case
						// only the information dialog opens.
						if (finalTemp.getWinner().equals("TBC")) {
							showAdAlert("Predictions of this match are not available.", "");
						} else {
							String team1 = finalTemp.getTeamA();
							String team2 = finalTemp.getTeamB();
							// These extra keys match the ones MatchActivity reads in onCreate; all
							// of them must be present there.
							Intent matchIntent = new Intent(getBaseContext(), MatchActivity.class);
							matchIntent.putExtra("date", finalTemp.getDateOfMatch());
							matchIntent.putExtra("venue", finalTemp.getVenue());
							matchIntent.putExtra("team1", team1);
							matchIntent.putExtra("team2", team2);
							matchIntent.putExtra("match_no", finalTemp.getMatchNo());
							matchIntent.putExtra("winner", finalTemp.getWinner());
							startActivity(matchIntent);
						}
					}
				}
			});

			return rowView;
		}

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoCompleted() {

	}

	@Override
	public void onResume() {
		// The rewarded ad is told about resume, pause and destroy so it follows this activity's
		// lifecycle.
		mRewardedVideoAd.resume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		mRewardedVideoAd.pause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}
}
