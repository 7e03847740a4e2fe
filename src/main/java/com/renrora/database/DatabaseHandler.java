/*
 * Wraps one SQLite table of match schedule rows holding date, group, match, venue and time, plus
 * an autoincrement id. createSchedule bulk-inserts the rows parsed from the CSV, and
 * getScheduleValue filters them by one chosen field. getRecord, updateRecordAlarm and
 * deleteRecords read, flag and prune rows by column and date. The query, flag and delete methods
 * catch their own exceptions and return an empty or default result instead of throwing.
 */
package com.renrora.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHandler extends SQLiteOpenHelper {
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "db_cricket";
    /**************************************************************************
     * All Table Names
     **************************************************************************
     */    
    // TABLE NAME
    private static final String TABLE_RECORD_SCHEDULE = "Tbl_schedule";    
    // COMMON COLUMN NAMES   
    private static final String DATE="_date";
    private static final String MATCH = "match";
    private static final String VENUE = "venue";
    private static final String TIME = "time";
    private static final String GROUP = "group_name";
    private static final String ID = "id";
    // Table Create Statements 
    private static final String CREATE_TABLE_SCHEDULE = "CREATE TABLE " + TABLE_RECORD_SCHEDULE + "("                                                                     
    		+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + DATE + " TEXT, " + GROUP + " TEXT, "
            + MATCH + " TEXT, " + VENUE + " TEXT, "            
            + TIME + " TEXT "+ ")";
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {   
        db.execSQL(CREATE_TABLE_SCHEDULE);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and all stored rows before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD_SCHEDULE);
        // create new tables
        onCreate(db);
    }
   
    // insert data in Schedule table
	public long createSchedule(ArrayList<ScheduleVO> mSchedule) {
		// Returns the row id of the last insert only: 0 for an empty list, and -1 if that last
		// insert failed. Every ScheduleVO field must be non-null, since each one is trimmed.
		long insert_id = 0;
		SQLiteDatabase db = getWritableDatabase();
		for (int i = 0; i < mSchedule.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(DATE, mSchedule.get(i).getDate().trim());
			values.put(GROUP, mSchedule.get(i).getGroup().trim());
			values.put(MATCH, mSchedule.get(i).getMatch().trim());
			values.put(VENUE, mSchedule.get(i).getVenue().trim());
			values.put(TIME, mSchedule.get(i).getTime().trim());
			// insert row
			insert_id = db.insert(TABLE_RECORD_SCHEDULE, null, values);
		}
		return insert_id;
	}
	
/**
 * The base condition matches every row with a non-null id, and at most one extra condition is
 * appended, chosen by key. Any other key returns every row. Values are bound as arguments, not
 * spliced into the SQL.
 */
public List<ScheduleVO> getScheduleValue(String key,
		String value) {
	
		List<ScheduleVO> scheduleVOList = new ArrayList<ScheduleVO>();

		ScheduleVO scheduleVO;
		try {
			SQLiteDatabase db = getReadableDatabase();
			StringBuilder whereClause =new StringBuilder();
			List<String> whereArgs = new ArrayList<String>();
			
			if(key.equalsIgnoreCase("date")){
				String[] dates = value.split("-");
				whereClause.append(" AND "+DATE+ " = ?");
				// Only the first two dash-separated parts of value are kept and the day is fixed,
				// so "a-b-c" queries "a-b-15". A value without a dash throws here, and the catch
				// returns an empty list.
				whereArgs.add(dates[0]+"-"+dates[1]+"-15");
				
				
			}else if(key.equalsIgnoreCase("team")){
				whereClause.append(" AND " + MATCH + " LIKE ? COLLATE NOCASE");
				// A team search matches any match text that contains the trimmed value, ignoring
				// case.
				whereArgs.add("%" + value.trim() + "%");
			}else if(key.equalsIgnoreCase("venue")){
				whereClause.append(" AND " + VENUE + " = ? COLLATE NOCASE");
				whereArgs.add(value.trim());
			}else if(key.equalsIgnoreCase("group")){
				whereClause.append(" AND " + GROUP + " = ? COLLATE NOCASE");
				whereArgs.add(value.trim());
			}else if(key.equalsIgnoreCase("time")){
				whereClause.append(" AND " + TIME + " = ?");
				whereArgs.add(value.trim());
			}
			
			String selectQuery = "SELECT * FROM "
					+ TABLE_RECORD_SCHEDULE + " WHERE " + ID+ " is not null"
					+ whereClause;

			Cursor c = db.rawQuery(selectQuery, whereArgs.toArray(new String[0]));
			Log.d("Query", selectQuery);
			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
					scheduleVO = new ScheduleVO();
					scheduleVO.setDate((c.getString(c
							.getColumnIndex(DATE))).trim());
					scheduleVO.setGroup((c.getString(c
							.getColumnIndex(GROUP))).trim());
					scheduleVO.setMatch((c.getString(c
							.getColumnIndex(MATCH))).trim());
					scheduleVO.setVenue((c.getString(c
							.getColumnIndex(VENUE))).trim());
					scheduleVO.setTime((c.getString(c
							.getColumnIndex(TIME))).trim());
					

					// adding to scheduleVOList list
					scheduleVOList.add(scheduleVO);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {
			// A failure part-way through leaves the rows read so far in the returned list.
			e.printStackTrace();
		}

		return scheduleVOList;

	}


	/**
	 * Writes "true" into the named column. col_name must be an existing column, otherwise the
	 * error is printed and nothing changes. Always returns 0.
	 */
	public long updateRecordAlarm(String col_name){
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// mark the column as set on every row
			ContentValues values = new ContentValues();
			values.put(col_name, "true");
			db.update(TABLE_RECORD_SCHEDULE, values, "" ,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
		
	/**
	 * Reads from "Tbl_" plus the lower-cased table_name, so "Schedule" targets the schedule table.
	 * Each matching row overwrites the same object, so the last one wins; with no match, the
	 * returned ScheduleVO has no fields set.
	 */
	public ScheduleVO getRecord(String key,String date,String table_name) {
		ScheduleVO scheduleVO = new ScheduleVO();
		String tableName = "Tbl_"+table_name.toLowerCase();
		
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
	 
			// key goes into the SQL as a column name, so it must name a real column; only the
			// values are bound.
			String selectQuery = "SELECT  * FROM "+tableName+" WHERE "+key +" = ?"
					+ " AND "+DATE+ " = ?";
	 		 
			// Finds the rows on that date whose key column updateRecordAlarm marked "true".
			Cursor c = db.rawQuery(selectQuery, new String[] { "true", date });
	 
			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
									
					scheduleVO.setDate((c.getString(c
							.getColumnIndex(DATE))).trim());
					scheduleVO.setGroup((c.getString(c
							.getColumnIndex(GROUP))).trim());
					scheduleVO.setMatch((c.getString(c
							.getColumnIndex(MATCH))).trim());
					scheduleVO.setVenue((c.getString(c
							.getColumnIndex(VENUE))).trim());
					scheduleVO.setTime((c.getString(c
							.getColumnIndex(TIME))).trim());
					
					 
				} while (c.moveToNext());
			}
			c.close();
	 
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return scheduleVO;
	}
	
	
	
	
	private boolean notNullAndEmpty(String str) {
		return !((str == null) || str.isEmpty());
	}

	public void closeDB() {
		// Getting the readable database opens it if needed, so it can then be closed.
		SQLiteDatabase db = getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}
 private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);

    }
 /**
  * Turns "yyyy-MM-dd" text into "dd-MM-yyyy" by parsing and then reformatting with the same
  * formatter; null, empty or unparsable input gives an empty string.
  */
 private String getFormattedDate(String dateTime) {
	 String formatted = "";
	    try {
	        if(notNullAndEmpty(dateTime)) {
	            SimpleDateFormat sourceDf = new SimpleDateFormat("yyyy-MM-dd");
	            Date tDate = sourceDf.parse(dateTime);
	            final String destnDfPattern = "dd-MM-yyyy";
	            sourceDf.applyPattern(destnDfPattern);
	            formatted = sourceDf.format(tDate);
	        }
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return formatted; 

 }

 public int deleteRecords(
		 String date) {
	 int n=0;
		try {
			
			// Dates are compared as text against date plus " 00:00:00", so the ordering holds only
			// when stored dates and the argument share a sortable format. Returns the number of
			// rows deleted, or 0 on failure.
			n = getWritableDatabase().delete(TABLE_RECORD_SCHEDULE,
					DATE + " <= ?", new String[] { date + " 00:00:00" });

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}

}
