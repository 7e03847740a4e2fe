/*
 * Tests MatchActivity under Robolectric. Each test starts from one match passed as string extras,
 * with every media source given a 200 ms length so the player can prepare. The tests check the
 * shown teams, venue and date, the images, and the result counter. They also check the name
 * alternation settling on the winner, that closing early leaves no player, and the share action.
 */
package com.renrora.cricpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {
	ActivityController<MatchActivity> controller;
	MatchActivity activity;

	@Before
	public void setUp() {
		// ShadowMediaPlayer needs a duration for each source; here every source lasts 200 ms with
		// no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class)
				.putExtra("match_no", "20").putExtra("date", "15 Jun 2019").putExtra("venue", "The Oval")
				.putExtra("team1", "Sri Lanka").putExtra("team2", "Australia").putExtra("winner", "Australia");
		// setup() runs create, start and resume, so the activity's work on opening has already run
		// before any test.
		controller = Robolectric.buildActivity(MatchActivity.class, intent).setup();
		activity = controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main thread, with the prediction's timer, for the given real time. */
	private static void runFor(long millis) throws InterruptedException {
		// Idling every 10 ms, rather than once at the end, runs work posted to the main thread
		// while the time passes. Each step then shows as it would on a phone.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void showsTheTeamsCountsItsOpeningAndRevealsTheWinner() throws InterruptedException {
		assertEquals("Sri Lanka", text(R.id.txtTeam1));
		assertEquals("Australia", text(R.id.txtTeam2));
		assertEquals("The Oval", text(R.id.header1));
		assertEquals("15 Jun 2019", text(R.id.header2));
		assertNotNull(((ImageView) activity.findViewById(R.id.team1Image)).getDrawable());
		assertNotNull(((ImageView) activity.findViewById(R.id.team2Image)).getDrawable());
		// Opening one match raises Result_Count in the preferences file named after the app from 0
		// to 1.
		assertEquals(1, activity.getSharedPreferences(activity.getString(R.string.app_name), 0)
				.getInt("Result_Count", 0));

		// The names alternate every 200 ms and stop on the winner within 4.2 s.
		runFor(4600);
		// Three reads 250 ms apart are each longer than the 200 ms switch. If the alternation were
		// still running, one of them would see the other name.
		for (int i = 0; i < 3; i++) {
			assertEquals("Australia", text(R.id.txtPred1));
			runFor(250);
		}
		assertNotNull(((ImageView) activity.findViewById(R.id.imgWinnerFlag)).getDrawable());
	}

	@Test
	public void closingBeforeTheRevealPlaysNoClap() throws InterruptedException {
		// Destroying right after setup, before the 4.2 s reveal, must leave the activity's mp
		// field null even after that time passes.
		controller.destroy();
		runFor(4600);
		assertNull(activity.mp);
	}

	@Test
	public void shareCopiesTheMessageAndOpensAChooser() {
		// The clipboard text ends with the store link for this package. The same text is the
		// EXTRA_TEXT of the send intent inside the chooser.
		activity.findViewById(R.id.shareicon).performClick();

		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		String message = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(message.endsWith(" from http://play.google.com/store/apps/details?id=com.renrora.cricpredictions"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
