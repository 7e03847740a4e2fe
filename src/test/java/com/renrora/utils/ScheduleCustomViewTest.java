/*
 * Checks that ScheduleCustomView.addView returns a row holding its four strings in four text
 * views.
 */
package com.renrora.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.renrora.cricpredictions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleCustomViewTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void addViewReturnsARowWithTheFourTexts() {
		View row = new ScheduleCustomView(RuntimeEnvironment.getApplication())
				.addView(" India vs Pakistan ", "16 Jun 2019", "Old Trafford", "10:30");
		// The teams string comes back trimmed; the other three come back as given.
		assertEquals("India vs Pakistan", text(row, R.id.Teams));
		assertEquals("16 Jun 2019", text(row, R.id.dateTxtView));
		assertEquals("Old Trafford", text(row, R.id.venueTxtView));
		assertEquals("10:30", text(row, R.id.timeTxtView));
	}
}
