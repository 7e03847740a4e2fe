/*
 * Builds one schedule row per call: it inflates a row layout using the stored context, fills four
 * text fields from the arguments, gives the divider a gradient background and returns the detached
 * view.
 */
package com.renrora.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrora.cricpredictions.R;

public class ScheduleCustomView extends Activity {
    Context context;

    public ScheduleCustomView(Context context) {
        this.context = context;
    }

    /**
     * Only the team names are trimmed; date, venue and time are shown exactly as passed, and a
     * null TeamNames throws on the trim call.
     */
    public View addView(String TeamNames, String date, String venue, String Time) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the row is left unattached, so the caller must add the returned view
        // to a container itself.
        View view = inflater.inflate(R.layout.schedule_custom_row, null);


        View divider = view.findViewById(R.id.divider);


        TextView teamsWidget = view.findViewById(R.id.Teams);
        teamsWidget.setText(TeamNames.trim());
        TextView DateWidget = view.findViewById(R.id.dateTxtView);
        DateWidget.setText(date);
        TextView venueWidget = view.findViewById(R.id.venueTxtView);
        venueWidget.setText(venue);
        TextView TimeWidget = view.findViewById(R.id.timeTxtView);
        TimeWidget.setText(Time);


        // The divider fades from red at its centre to clear at both ends.
        GradientDrawable hLinearGradient = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, new int[]{Color.TRANSPARENT, Color.RED, Color.TRANSPARENT});
        divider.setBackgroundDrawable(hLinearGradient);


        return view;
    }
}
