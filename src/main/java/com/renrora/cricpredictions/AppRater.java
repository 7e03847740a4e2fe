/*
 * Keeps its state in the private preferences file "AppRater": a launch counter and a decline flag.
 * Both are read and written only by app_launched, which is meant to run once per launch with a
 * context that can host a dialog. Once the flag is set, the counter stops changing and no dialog
 * is built.
 */
package com.renrora.cricpredictions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Counts the app's launches and, from the third on, asks the user to rate the app until they
 * decline.
 */
public class AppRater {

	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dont_show_again", false)) {
			return;
		}
		// The count is saved before the check. With the limit of 3, launches one and two store 1
		// and 2 and return; from the third on, each launch shows the dialog.
		int launches = prefs.getInt("launch_count", 0) + 1;
		prefs.edit().putInt("launch_count", launches).commit();
		if (launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}

		String appName = context.getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate " + appName);
		builder.setMessage("If you enjoy " + appName + ", please take a moment to rate it.");
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
			}
		});
		// Only this button sets the flag. Rating or backing out leaves it clear, so the prompt
		// comes back on the next launch.
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				prefs.edit().putBoolean("dont_show_again", true).commit();
			}
		});
		builder.show();
	}
}
