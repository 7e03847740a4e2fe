/*
 * Tests ImportDataAsync and DatabaseHandler together. Before each test, the bundled schedule.csv
 * is imported and waited on. The tests then check that a second import adds nothing, what each
 * query key matches, an update and lookup of one record, and a delete by date.
 */
package com.renrora.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImportDataAsyncTest {
	Context context = RuntimeEnvironment.getApplication();
	DatabaseHandler db = new DatabaseHandler(context);

	/** Imports the bundled CSV as SplashActivity does, and waits for the task. */
	@Before
	public void importSchedule() throws Exception {
		// get() blocks until the task ends, so every row is stored before a test reads it.
		new ImportDataAsync(context).execute("schedule.csv").get();
	}

	private List<String> matches(String key, String value) {
		List<String> matches = new ArrayList<>();
		for (ScheduleVO row : db.getScheduleValue(key, value)) {
			matches.add(row.getMatch());
		}
		return matches;
	}

	@Test
	public void firstRunImportsEveryRowAndALaterRunAddsNone() throws Exception {
		// The first import records "done" under "value" in MyPref. The second import then adds no
		// rows, and the count stays at 6.
		assertEquals("done", context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("value", ""));
		assertEquals(6, matches("any", "").size());

		new ImportDataAsync(context).execute("schedule.csv").get();
		assertEquals(6, matches("any", "").size());
	}

	@Test
	public void queriesSelectTheImportedRowsByEachKey() {
		assertEquals(Arrays.asList("Sri Lanka vs Australia", "South Africa vs Afghanistan"),
				matches("date", "2019-06-28"));
		// A date query needs the whole date: "2019" alone finds nothing.
		assertTrue(matches("date", "2019").isEmpty());
		// Per these asserts, team and venue values match with surrounding spaces and case ignored.
		assertEquals(Arrays.asList("South Africa vs India", "India vs New Zealand"), matches("team", " INDIA "));
		assertEquals(Arrays.asList("England vs South Africa", "Sri Lanka vs Australia"), matches("venue", "the oval"));
		assertEquals(6, matches("group", "").size());
		// With group, an empty value returns all six rows, yet "League" finds none.
		assertTrue(matches("group", "League").isEmpty());
		assertEquals(Arrays.asList("South Africa vs Afghanistan"), matches("time", "13:30"));

		db.updateRecordAlarm("time");
		ScheduleVO record = db.getRecord("time", "2019-05-30", "Schedule");
		assertEquals("England vs South Africa", record.getMatch());
		assertEquals("The Oval", record.getVenue());

		// The delete returns how many rows it removed, here 5 of the 6.
		assertEquals(5, db.deleteRecords("2019-06-15"));
		assertEquals(Arrays.asList("India vs New Zealand"), matches("any", ""));
		db.closeDB();
	}
}
