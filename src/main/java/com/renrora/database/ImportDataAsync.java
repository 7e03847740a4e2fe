/*
 * A background task that parses the named CSV asset and, on the first run only, inserts its rows
 * into the schedule database, recording completion in the "MyPref" preferences.
 */
package com.renrora.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

public class ImportDataAsync
		extends AsyncTask<String, Void, Void> {
	ArrayList<ScheduleVO> ScheduleVOList = new ArrayList<ScheduleVO>();
	Context context;
	DatabaseHandler dbHndler;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
public ImportDataAsync(Context con) {
		this.context = con;
		
	}
	@Override
	protected Void doInBackground(String... fileName) {
		// Only the first argument is used, so execute needs at least one file name.
		CSVReader csvReader = new CSVReader(context, fileName[0]);
		
		pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		editor = pref.edit();
		
		try {
			// The CSV is parsed on every run, but the insert is skipped once "value" holds "done",
			// so rows are not duplicated.
			ScheduleVOList = csvReader.ReadCSV();
			String value = pref.getString("value", "");
			// import the schedule into the database only once
			if(value == null || value.equalsIgnoreCase("")){
			dbHndler = new DatabaseHandler(context);
			dbHndler.createSchedule(ScheduleVOList);
			editor.putString("value", "done");
			editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
	}

}
