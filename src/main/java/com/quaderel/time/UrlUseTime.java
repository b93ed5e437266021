/*
 * Tracks how long the browser spends on web pages, building on BaseUseTime, through one shared
 * instance that Init must create before any static method other than GetUseTime is called. SetUrl
 * remembers the current page and starts timing it when monitoring allows, and DoResume replays
 * that page. Stop, OnTimeUpdateDB and PrepareForReport end or flush timing. The SaveUseTimeToDB
 * override takes each TimeInfo it is given, writes it to URL history, adds it to a persisted debug
 * total and refreshes the browser's time display.
 */
package com.quaderel.time;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.quarador.share.KUtil;
import com.quaderel.control.TimeControler;
import com.cydador.childbrowser.AppReceiver;
import com.cydador.childbrowser.BrowserActivity;
import com.cydador.childbrowser.UrlHistoryMgr;
import com.cydador.common.DateTimeUtils;

public class UrlUseTime extends BaseUseTime {

	/**
	 * Set only by Init; the static accessors below read through it without a null check, so Init
	 * must run first.
	 */
	public static UrlUseTime instance;
	/**
	 * Persisted debug totals, loaded in Init; debugUseTime grows by each saved interval in
	 * SaveUseTimeToDB.
	 */
	public static long debugUseTime = 0;
	public static long debugUseTime2 = 0;

	public UrlUseTime(Context context) {
		super(context);

		strRegID = "Url";

		InitLoadTime();
		UrlHistoryMgr.Init();
	}

	public static void Init(Context context) {
		if (instance == null) {
			instance = new UrlUseTime(context);

			// Read only after instance is assigned, because both getters reach the stored key name
			// through instance.
			debugUseTime = Get_Debug_UseTime();
			debugUseTime2 = Get_Debug_UseTime2();
		}
	}

	@Override
	public void ResetUseTime() {
		// Clears the base counters, both persisted debug totals and today's stored total, then
		// deletes history records falling between today's 00:00 and 24:00 bounds.
		super.ResetUseTime();

		debugUseTime = 0;
		Write_Debug_UseTime(0);
		debugUseTime2 = 0;
		Write_Debug_UseTime2(0);
		Write_Today_UseTime(0);

		// 网页浏览记录
		UrlHistoryMgr.DeleteByTime(context,
				TimeControler.GetToday0000(),
				TimeControler.GetToday2400());
	}

	public static long Get_Debug_UseTime() {
		return instance.ReadRegLong("UrlTime_Debug", instance.strRegKeyName, 0);
	}

	public static void Write_Debug_UseTime(long val) {
		instance.WriteRegLong("UrlTime_Debug", instance.strRegKeyName, val);
	}

	public static long Get_Debug_UseTime2() {
		// Unlike the first debug total, this one is stored through KUtil rather than the instance,
		// though under the same key name.
		return KUtil.ReadRegLong("UrlTime_Debug2", instance.strRegKeyName, 0);
	}

	public static void Write_Debug_UseTime2(long val) {
		KUtil.WriteRegLong("UrlTime_Debug2", instance.strRegKeyName, val);
	}

	public static long Read_Today_UseTime() {
		// Keyed by today's date string, so each day keeps its own total and a new day reads the
		// default 0.
		return instance.ReadRegLong("UrlTime", TimeControler.GetTodayDateString(), 0);
	}

	public static void Write_Today_UseTime(long val) {
		instance.WriteRegLong("UrlTime", TimeControler.GetTodayDateString(), val);
	}

	static String lastUrl = null;
	static String lastTitle = null;
	static int lastOp = 0;

	/**
	 * The page is remembered even when timing does not start, so DoResume can restart it later;
	 * timing starts only when URL monitoring is on and neither the app receiver nor the browser
	 * activity is paused.
	 */
	public static void SetUrl(String url, String title, int nOp) {
		lastUrl = url;
		lastTitle = title;
		lastOp = nOp;

		if (BrowserActivity.IsUrlMon() && !AppReceiver.isPaused() && !BrowserActivity.isPaused()) {
			instance.StartCalcUseTime(url, title, nOp);
		}
	}

	public static void DoResume() {
		// Nothing is replayed before the first SetUrl or when the last URL was empty.
		if (lastUrl != null && !lastUrl.isEmpty()) {
			SetUrl(lastUrl, lastTitle, lastOp);
		}
	}

	public static void OnDateChangeNow() {
		instance.OnDateChange();
	}

	public static void OnTimeUpdateDB() {
		instance.SaveToDB();
	}

	public static void Start() {
	}

	public static void Stop() {
		instance.FinishCalcUseTime(null, null, 0);
	}

	public static long GetUseTime() {
		// The only static accessor here that tolerates Init not having run; it returns 0 then.
		if (instance == null)
			return 0;

		return instance.GetTotalUseTime();
	}

	@Override
	synchronized protected void SaveUseTimeToDB(TimeInfo timeInfo) {
		// elapsedRealtime is monotonic, so the span is unaffected by wall-clock changes;
		// subtracting it from TimeControler.GetCurTime() back-dates the start, e.g. 60000 elapsed
		// since realBeginTime gives a beginTime 60000 before now.
		long realUseTime = SystemClock.elapsedRealtime() - timeInfo.realBeginTime;
		long beginTime = TimeControler.GetCurTime() - realUseTime;

		Log.e("UrlTime", String.format("SaveUseTimeToDB:%s, prePartTime:%d, useTime:%d, incTime:%d, blackMode:%d",
				timeInfo.curKeyString,
				timeInfo.prePartTime,
				timeInfo.curUseTime,
				timeInfo.blAddTimes ? 1 : 0,
				timeInfo.mode));
		// The logged realUseTime is prePartTime plus curUseTime, not the elapsed span computed
		// above.
		Log.e("UrlTime", String.format("beginTime:%s, realUseTime:%d, date:%s",
				DateTimeUtils.getFullDate(beginTime),
				timeInfo.prePartTime + timeInfo.curUseTime,
				TimeControler.getDateForNow()));

		// Only curUseTime is added, and the total is written at once so it survives a restart.
		debugUseTime += timeInfo.curUseTime;
		UrlUseTime.Write_Debug_UseTime(UrlUseTime.debugUseTime);

		// A history save error is printed and swallowed so the display refresh below still runs.
		try {
			UrlHistoryMgr.SaveUrl(context,
					timeInfo.curKeyString,
					timeInfo.curValString,
					timeInfo.mode,
					beginTime,
					timeInfo.curUseTime,
					timeInfo.blAddTimes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		BrowserActivity.gInstance.UpdateTime(false);
	}

	/**
	 * Flushes pending time to storage before a report is built.
	 */
	public static void PrepareForReport() {
		OnTimeUpdateDB();
	}
}
