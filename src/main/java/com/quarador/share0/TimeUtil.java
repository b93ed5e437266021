/*
 * Converts between millisecond timestamps and local dates using the default time zone.
 * GetToday0000 finds midnight by formatting a time as yyyy-MM-dd and parsing it back, and IsToday
 * and GetToday2400 build on that. In several methods a timestamp of 0 means the current time.
 */
package com.quarador.share0;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	/**
	 * A timestamp of 0 counts as today. Any other value counts when it lies from today's midnight
	 * to midnight plus 86,400,000 ms, both ends included, so the next midnight also counts.
	 */
	public static boolean IsToday( long timeStamp ) {
		boolean blRet = true;
		
		if( timeStamp != 0 ) {

			long zero = GetToday0000(0);
			if( timeStamp < zero || timeStamp > (zero + 86400000) ) {
				blRet = false;
			}			
		}
		
		return blRet;
	}
	
	public static String getDateStringByDiffDays(int diffDay) {
		return getDateStringByDiffDays(diffDay, System.currentTimeMillis());
	}
	
	/**
	 * Moves the given time by diffDay calendar days and formats it as yyyy-MM-dd; -1 gives the
	 * previous day and the month and year roll over when needed.
	 */
	public static String getDateStringByDiffDays(int diffDay, long timeStamp) {

        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(new Date(timeStamp));  
        calendar.add(Calendar.DATE, diffDay);  
        Date dateDiff = calendar.getTime();  
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateDiff);
	}
	
	public static String getFullDateString(long timeStamp) {
		
    	if(timeStamp==0)
    		timeStamp = System.currentTimeMillis();
		
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format( new Date(timeStamp) );
	}

	
	public static String getDateString(long timeStamp) {
		
    	if(timeStamp==0)
    		timeStamp = System.currentTimeMillis();
		
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format( new Date(timeStamp) );
	}
	
	// 返回今天0点的时间戳(毫秒)
	public static long GetToday0000() {
		return GetToday0000( System.currentTimeMillis() );
	}
	
	/**
	 * Formatting to yyyy-MM-dd drops the time of day, and parsing that string gives local midnight
	 * of the same day; 0 uses the current time.
	 */
	public static long GetToday0000(long timeStamp) {
		if( timeStamp == 0)
			timeStamp = System.currentTimeMillis();
		
        SimpleDateFormat dataFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
        	date=dataFormat.parse( dataFormat.format( new Date(timeStamp)) );
        }
        catch(Exception e) {
        	
        }
        long zeroTime=date.getTime();            //返回时间戳    
        
        return zeroTime;
	}	
	
	// 返回今天24点的时间戳(毫秒)
	public static long GetToday2400() {
        // Adds a fixed 86,400,000 ms to today's midnight.
        return GetToday0000( System.currentTimeMillis() ) + 24*3600*1000;
	}
	
	/**
	 * Minutes since local midnight; 13:45 gives 13*60 + 45 = 825. 0 uses the current time.
	 */
	public static int GetTodayPassedMinute(long timeStamp) {
        if(timeStamp==0)
        	timeStamp = System.currentTimeMillis();
        Date dateTime=new Date(timeStamp);    
        
        return dateTime.getHours()*60 + dateTime.getMinutes();
	}
	
	public static int GetWeekDayNow() {
		
		Date dt=new Date();

		// Date.getDay numbers the days from 0 for Sunday to 6 for Saturday.
		return dt.getDay();
	}
}
