package com.cydador.childbrowser;

import com.quarador.share.TimeUtil;

public class Util {
	/** 历史记录的日期标题 yyyy-MM-dd */
	public static String getDate(long time) {
		return TimeUtil.getDateString(time);
	}
}
