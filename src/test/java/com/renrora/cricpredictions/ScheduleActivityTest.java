/*
 * Tests ScheduleActivity with a fresh launch per test, reading its list and the preferences file
 * named after the app. Helpers build rows straight from the adapter, take the latest dialog after
 * idling the main looper, and press its buttons. The tests cover the six listed matches, and a tap
 * that opens MatchActivity or shows a notice. They also cover the limit of three results, which a
 * watched video resets, and the rating prompt from AppRater.
 */
package com.renrora.cricpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
	ScheduleActivity activity;
	ListView list;
	SharedPreferences sp;

	@Before
	public void setUp() {
		// This launch also counts as the first app launch for AppRater, so the rating test's first
		// explicit launch is the second.
		activity = launch();
		list = activity.findViewById(R.id.listScores);
		sp = activity.getSharedPreferences(activity.getString(R.string.app_name), 0);
	}

	private static ScheduleActivity launch() {
		ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
		// Idling runs what setup posted to the main thread, such as the banner's load callback,
		// which the first test needs before it reads banLayout.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private View row(int position) {
		// With no convertView, getView builds a new row each call, detached from the list. A click
		// on it reaches only listeners set on the row itself.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		// Idling first lets a dialog posted to the main thread be shown before it is read.
		// getLatestDialog gives null if no dialog has been shown.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		// Idling after the click runs what the button posted, such as the video's reward and close
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsEachBundledMatchOnceTheBannerLoads() {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.banLayout).getVisibility());
		assertEquals(6, list.getAdapter().getCount());
		View first = row(0);
		assertEquals("Match 1", text(first, R.id.txtMatchNumber));
		assertEquals("England", text(first, R.id.txtTAName));
		assertEquals("South Africa", text(first, R.id.txtTBName));
		assertEquals("30 May 2019", text(first, R.id.txtDOM));
		assertEquals("League", text(first, R.id.txtGroupNo));
		assertEquals("Venue : The Oval", text(first, R.id.txtVenue));
		assertNotNull(((ImageView) first.findViewById(R.id.teamAImg)).getDrawable());
		assertNotNull(((ImageView) first.findViewById(R.id.teamBImage)).getDrawable());
		View last = row(5);
		assertEquals("Match 46", text(last, R.id.txtMatchNumber));
		assertEquals("Semi Final", text(last, R.id.txtGroupNo));
	}

	@Test
	public void tapOpensTheMatchUnlessItsWinnerIsTBC() {
		// Row 2 is match 8. Every field reaches MatchActivity as a string extra.
		row(2).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("8", opened.getStringExtra("match_no"));
		assertEquals("05 Jun 2019", opened.getStringExtra("date"));
		assertEquals("South Africa", opened.getStringExtra("team1"));
		assertEquals("India", opened.getStringExtra("team2"));
		assertEquals("Rose Bowl", opened.getStringExtra("venue"));
		assertEquals("India", opened.getStringExtra("winner"));

		// Row 5, match 46, has its winner set as TBC. No activity starts, and a dialog shows the
		// notice instead.
		row(5).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Predictions of this match are not available.",
				text(dialog().getWindow().getDecorView(), android.R.id.message));
	}

	@Test
	public void fromTheLimitOnlyAWatchedVideoOpensTheMatch() {
		// A count of 3 is the limit: from here, a tap asks for a video rather than opening the
		// match.
		sp.edit().putInt("Result_Count", 3).commit();

		row(0).performClick();
		assertEquals("To enjoy the result of next 3 matches, watch the video.", text(dialog().getWindow().getDecorView(), android.R.id.message));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(3, sp.getInt("Result_Count", -1));

		row(1).performClick();
		// Watch plays the video through to its reward. That resets the counter to 0 and opens the
		// tapped match, here match 2.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, sp.getInt("Result_Count", -1));
		assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("match_no"));

		// The video was used up: Watch only loads the next one, and the user taps again.
		sp.edit().putInt("Result_Count", 3).commit();
		row(3).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		row(3).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("20", shadowOf(activity).getNextStartedActivity().getStringExtra("match_no"));
	}

	@Test
	public void ratingPromptComesAfterEnoughLaunchesUntilDeclined() {
		assertNull(ShadowDialog.getLatestDialog());
		// Second launch, still below the prompt threshold.
		launch();
		assertNull(ShadowDialog.getLatestDialog());

		ScheduleActivity third = launch();
		assertTrue(dialog().isShowing());
		// Rate starts a view intent on this package's store URL but doesn't set the decline flag,
		// so the fourth launch prompts again.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.renrora.cricpredictions",
				shadowOf(third).getNextStartedActivity().getDataString());

		launch();
		AlertDialog declined = dialog();
		press(DialogInterface.BUTTON_NEGATIVE);
		launch();
		// After declining, the fifth launch shows no new dialog, so the latest dialog is still the
		// declined one.
		assertSame(declined, dialog());
	}
}
