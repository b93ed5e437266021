/*
 * Date helpers built on Calendar, Date and SimpleDateFormat, all using the device's default time
 * zone. Several methods read a timestamp of 0 as the current time. IsToday and GetToday2400 both
 * rest on GetToday0000, which finds local midnight by formatting a timestamp to a day string and
 * parsing it back.
 */
package com.quarador.share;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil{
	//判断时间戳是否今日
	public static boolean IsToday(long timestamp){
		boolean retVal = true;
		// A zero timestamp counts as today.
		if(timestamp != 0){
			// Passing 0 makes GetToday0000 use the current time.
			long today0000 = TimeUtil.GetToday0000(0);
			long today2400 = 60*60*24*1000;
			// Both ends are inclusive, so exactly the next midnight still counts as today.
			if(timestamp < today0000 || timestamp > today0000 + today2400){
				retVal = false;
			}
		}
		return retVal;
	}
	
	//按照diffDay返回 日期yyyy-mm-dd
	public static String getDateStringByDiffDays(int diffDay) {
		return getDateStringByDiffDays( diffDay, System.currentTimeMillis()) ;
	}
	//按照diffDay返回 日期yyyy-mm-dd
	public static String getDateStringByDiffDays(int diffDay,long timestamp) {
		Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(new Date(timestamp));
		// Calendar carries across months and years, e.g. -1 day from 2013-03-01 gives 2013-02-28.
		calendar.add(Calendar.DATE, diffDay);  //日期+diffDay
		Date dateDiff = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");    
		String diffDate = sdf.format(dateDiff); 
		
		return diffDate;
	}
	//yyyy-MM-dd HH:mm:ss
	public static String getFullDateString(long timestamp){
		if(timestamp == 0){	
			timestamp = System.currentTimeMillis();
		}
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timestamp));
	}
	
	//ret: 2013-05-06
	public static String getDateString(long timestamp) {
	
		if(timestamp == 0){	
			timestamp = System.currentTimeMillis();
		}
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(timestamp));
	}	
	
	public static long GetToday0000(){
		return GetToday0000(System.currentTimeMillis());
		
	}
	
	public static long GetToday0000(long timestamp){
		if(timestamp == 0){	
			timestamp = System.currentTimeMillis();
		}
		SimpleDateFormat dataFormat = new SimpleDateFormat( "yyyy-MM-dd");
		// Formatting to "yyyy-MM-dd" and parsing back drops the time of day, e.g. 2013-05-06 15:30
		// becomes 2013-05-06 00:00 local.
		String strDateToday = dataFormat.format(new Date(timestamp));
		Date today = null;
		try {
			today = dataFormat.parse(strDateToday);
		} catch (Exception e) {
			
		}
		

		return today.getTime();		
	}
	
	public static long GetToday2400() {
		// Adds a fixed 86,400,000 ms to today's local midnight.
		return GetToday0000(System.currentTimeMillis()) + 1000 * 60 * 60 * 24;
	}
	
	public static int GetTodayPassedMinute(long timestamp){
		if(timestamp == 0){	
			timestamp = System.currentTimeMillis();
		}		
		Date dateTime= new Date(timestamp);
		int hour = dateTime.getHours(); 
		int min = dateTime.getMinutes(); 
		
	
		// Local hour and minute since midnight, e.g. 13:45 gives 13*60+45 = 825; seconds are
		// dropped.
		return hour*60+min;
	}
	
	public static int GetWeekDayNow(){
		Date dt = new Date();
		// Date.getDay counts from 0 for Sunday to 6 for Saturday.
		return dt.getDay();
	}
}
