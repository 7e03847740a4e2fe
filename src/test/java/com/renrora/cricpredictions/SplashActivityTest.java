/*
 * Tests SplashActivity. The launcher starts it, and after about 3 s it finishes and starts
 * ScheduleActivity. The schedule feed it downloads on a background thread is cached under SCHEDULE
 * and drives which matches are listed. An unreachable feed caches nothing and leaves the bundled
 * schedule listed. Helpers wait for that thread and read the match numbers the schedule screen
 * lists.
 */
package com.renrora.cricpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		// ShadowMediaPlayer needs a duration for each source; every source here lasts 200 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Waits for SplashActivity's download thread, then runs what it handed to the main thread. */
	static void awaitDownload() throws InterruptedException {
		// The test holds no reference to the download thread, so it finds it by a class name made
		// of SplashActivity's name and "$". The 10 s bound on join keeps a stuck download from
		// hanging the test.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(SplashActivity.class.getName() + "$")) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String listedMatches(SplashActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Starting the schedule with the exact intent the splash started passes on whatever extras
		// it carried.
		ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, next).setup().get();
		ListAdapter adapter = ((ListView) schedule.findViewById(R.id.listScores)).getAdapter();
		StringBuilder numbers = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			numbers.append(((Match) adapter.getItem(i)).getMatchNo()).append(' ');
		}
		// trim drops the trailing space, giving for example "9 22 47 48".
		return numbers.toString().trim();
	}

	@Test
	public void launcherOpensScheduleAfterItsTimeout() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renrora.cricpredictions");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// This is looper time, not real time. At 2.9 s the splash is still open; 200 ms later,
		// past 3 s, it has finished and started the schedule.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		assertEquals(ScheduleActivity.class.getName(),
				shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadedFeedIsCachedAndListed() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		awaitDownload();
		// Three seconds of looper time passes the splash's delay, so the schedule intent has been
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		SharedPreferences sp = splash.getSharedPreferences(splash.getString(R.string.app_name), 0);
		String feed = new String(Files.readAllBytes(Paths.get("stubs/feed/sched/predict_cricket.txt")),
				StandardCharsets.UTF_8);
		assertEquals(feed, sp.getString("SCHEDULE", ""));
		assertEquals("9 22 47 48", listedMatches(splash));
	}

	@Test
	public void unreachableFeedCachesNothingAndBundledScheduleIsListed() throws Exception {
		// A proxy on a closed port: the feed's host can't be reached.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			awaitDownload();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

			SharedPreferences sp = splash.getSharedPreferences(splash.getString(R.string.app_name), 0);
			// contains is checked rather than an empty default, so even an empty cached value
			// would fail.
			assertFalse(sp.contains("SCHEDULE"));
			assertEquals("1 2 8 20 21 46", listedMatches(splash));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
