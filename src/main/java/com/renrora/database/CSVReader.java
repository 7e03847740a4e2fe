/*
 * Loads a schedule CSV from the app's assets into ScheduleVO objects: the first line is discarded
 * as a header, and each later line becomes one object built from its first four comma-separated
 * columns.
 */
package com.renrora.database;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class CSVReader {
	String file_name;
	Context context;
	
	ArrayList<ScheduleVO> ScheduleVOList = null;
	ArrayList<HashMap<String, String>> CSVData;
	public CSVReader(Context con, String fileName){
		this.context = con;
		this.file_name =fileName;
	}
	int i=0;
	public ArrayList<ScheduleVO> ReadCSV() throws IOException{
		
		ScheduleVO scheduleVO = null;
		
		AssetManager assetManager = context.getAssets();
		InputStream is = assetManager.open(file_name);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line;
		HashMap<String, String> row_data;
		// skip the header row
		 br.readLine();
		 ScheduleVOList = new ArrayList<ScheduleVO>();
		while (( line = br.readLine()) != null) {
			
			// This is a plain comma split, so fields cannot contain commas; a line with fewer than
			// four fields throws ArrayIndexOutOfBoundsException out of ReadCSV.
			String[] lineArray = line.split(",");
			scheduleVO = new ScheduleVO();
			row_data = new HashMap<String, String>();
			while (i < lineArray.length) {
				row_data.put("row[" + i + "]", lineArray[i].trim());
				i++;
			}
			
			scheduleVO.setDate(lineArray[0].trim());
			scheduleVO.setMatch(lineArray[1].trim());
			scheduleVO.setVenue(lineArray[2].trim());
			scheduleVO.setTime(lineArray[3].trim());
			// The group is not read from the file; every row gets an empty string, so
			// DatabaseHandler can trim it without a null.
			scheduleVO.setGroup("");
			
			
			// adding each child row to list
			ScheduleVOList.add(scheduleVO);
		}				
		br.close();
		
		return ScheduleVOList;
		
		
	}
	 

}
