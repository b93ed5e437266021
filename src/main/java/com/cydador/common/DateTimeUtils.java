package com.cydador.common;

import com.quarador.share.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
	/** yyyy-MM-dd */
	public static String getDate(long time) {
		return TimeUtil.getDateString(time);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getFullDate(long time) {
		return TimeUtil.getFullDateString(time);
	}

	/** HH:mm */
	public static String getTimeString(long time) {
		return new SimpleDateFormat("HH:mm").format(new Date(time));
	}
}
