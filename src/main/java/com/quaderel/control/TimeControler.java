/*
 * Enforces device usage limits by keeping a server-synchronised clock, today's allowance and the
 * current lock or bell state, and by locking or unlocking the screen to match. Every member is
 * static, and the instance exists only to create the inner settings classes. Server times from
 * heartbeats and device-control messages feed GetCurTime, which drives the day-boundary checks and
 * the time-limit decisions in CheckRunMode. Settings arrive as JSON and are saved to registry keys
 * under "TimeControler", and OnInit reloads them on start. OnInit must run before any other call,
 * because most methods read devCtrl or timeSet.
 */
package com.quaderel.control;

import android.content.Context;
import android.os.SystemClock;

import com.info.Const;
import com.quarador.share.KUtil;
import com.quarador.share.TimeUtil;
import com.quarador.share2.GsonUtil;
import com.quaderel.log.PopupLog;
import com.quaderel.service.MonitorService;
import com.quaderel.service.MyTaskItem;
import com.quaderel.service.PhoneMgr;
import com.quaderel.time.AppUseTime;
import com.quaderel.time.DeviceTimeControl;
import com.quaderel.time.DeviceUseTime;
import com.quaderel.time.TimeSetInfo;
import com.cydador.common.CustomLog;
import com.cydador.common.DateTimeUtils;
import com.cydador.common.CydaDor;
import com.cydador.screenlock.RingMgr;
import com.cydador.screenlock.ScreenLockCtrl;

public class TimeControler
{
	/**
	 * Lock reasons returned by CalcTimeLockFlag. LOCK_TIME_1 and LOCK_TIME_2 can only arrive
	 * through timeInfo.lockReason.
	 */
	public static final int LOCK_NONE = 0;
	public static final int LOCK_NOTIME = 1;
	public static final int LOCK_PARENT = 2;
	public static final int LOCK_TIME_1 = 3;
	public static final int LOCK_TIME_2 = 4;
	/**
	 * Bit masks within DeviceCtrl.safe, so several can be set at once, for example 1 | 16 = 17
	 * means both bell and lock.
	 */
	public static final int SF_BELL = 1;
	public static final int SF_NOBELL = 2;
	public static final int SF_UNLOCK = 256;
	public static final int SF_LOCK = 16;
	public static final int SF_CLEARDATA = 1 << 12;
	public static final int SF_CLEARCOMMAND = 1 << 16;
	private static TimeControler inst = null;
	private static Context context;
	/**
	 * Last accepted server time, paired with the elapsedRealtime and wall-clock readings taken at
	 * the same moment, so that GetCurTime can extrapolate from it.
	 */
	private static long lastSrvTime = 0;
	private static long lastLocalTime = 0;
	private static long lastElapsedRealtime = 0;
	/**
	 * Usage reported with the last heartbeat, restored at start only when the saved server time
	 * falls on the same date.
	 */
	private static long lastTotalTime = 0;
	private static long lastDeviceUseTime = 0;
	private static long today0000 = 0;
	private static long today2400 = 0;
	private static String strTodayDate = "";
	private static String strToday0000 = "";
	/**
	 * Today's allowance in seconds: the minutes from the settings multiplied by 60000 and then
	 * divided by 1000.
	 */
	private static long todayAvailableTime = 0;
	private static TimeSet timeSet;
	static DeviceCtrlEx devCtrl;
	/**
	 * blNeedUpdateTimset marks locally changed settings that are not yet posted, and
	 * blUpdateingTimset stops a second upload thread from starting.
	 */
	static boolean blNeedUpdateTimset = false;
	static boolean blUpdateingTimset = false;

	public static void OnInit(Context context, boolean blFromService)
	{
		boolean blStartService = Const.blStartService;
		// The singleton and the restored clock are set up only on the first call, and later calls
		// only reload settings.
		if (inst == null)
		{
			inst = new TimeControler();
			TimeControler.context = context;
			LoadSrvTime();
			if (today2400 == 0)
				SetToday0000();
		}
		if (blFromService)
		{
			String strDeviceCtrl, strTimeSet;
			strDeviceCtrl = KUtil.ReadRegString("TimeControler", "DeviceCtrl", null);
			// If the term-key check fails, the stored JSON is ignored and the defaults built in
			// OnInitDevice/TimeControl are used. Device control is loaded first because the
			// time-control setup and later checks read devCtrl.
			if (!Const.CheckTermKey())
				strDeviceCtrl = null;
			OnInitDeviceControl(inst, strDeviceCtrl);
			strTimeSet = KUtil.ReadRegString("TimeControler", "timeSet", null);
			if (!Const.CheckTermKey())
				strTimeSet = null;
			OnInitTimeControl(inst, strTimeSet);
			DeviceTimeControl.OnStart(context);
		}

	}

	public static void OnStart()
	{
		CustomLog.e("TimeControler ", "Start 1");
		OnSetTimeControl();
		CustomLog.e("TimeControler ", "Start 2");
		// Monitoring flags are applied only when no run flag such as lock or bell is active.
		if (GetRunFlag() == 0)
		{
			if (IsAppMonitor())
				AppUseTime.g_blResetDeviceTimeStart = true;
			MainSchedule.MonFlag_Ctrl(devCtrl.monflag);
		}
		CustomLog.e("TimeControler ", "Start 3");
	}

	public static void OnStop()
	{
		AppUseTime.g_blResetDeviceTimeStart = false;
		MainSchedule.MonFlag_Ctrl(0);
	}

	public static void LoadSrvTime()
	{
		long srvTime, localTime, curTime;
		srvTime = KUtil.ReadRegLong("TimeControler", "LastSrvTime", 0);
		localTime = KUtil.ReadRegLong("TimeControler", "LastLocalTime", 0);
		curTime = System.currentTimeMillis();
		// The saved pair is used only when the wall clock has not moved back behind the saved
		// local time. The server time is then advanced by the wall-clock gap, for example saved
		// server time 5000 and 2000 ms elapsed give 7000.
		if (srvTime != 0 && localTime != 0 && localTime <= curTime)
		{
			long diffTime;
			String lastDay, nowDay;
			diffTime = curTime - localTime;
			InitSetSrvTime(srvTime + diffTime);
			SetToday0000();
			lastDay = TimeUtil.getDateString(srvTime);
			nowDay = TimeUtil.getDateString(srvTime + diffTime);
			// Usage counters are kept only when no date change occurred while the process was
			// down. Otherwise they stay at zero.
			if (lastDay.equalsIgnoreCase(nowDay))
			{
				lastTotalTime = KUtil.ReadRegLong("TimeControler", "lastTotalTime", 0);
				lastDeviceUseTime = KUtil.ReadRegLong("TimeControler", "lastDeviceUseTime", 0);
			}
		}
	}

	public static void SaveSrvTime()
	{
		KUtil.WriteRegLong("TimeControler", "LastSrvTime", lastSrvTime);
		KUtil.WriteRegLong("TimeControler", "LastLocalTime", lastLocalTime);
	}

	public static void SaveUseTime(long tTime, long devTime)
	{
		lastTotalTime = tTime;
		lastDeviceUseTime = devTime;
		KUtil.WriteRegLong("TimeControler", "lastTotalTime", lastTotalTime);
		KUtil.WriteRegLong("TimeControler", "lastDeviceUseTime",
				lastDeviceUseTime);
	}

	public synchronized static void OnHeartSrvTime(long srvTime, long tTime,
			long devTime)
	{
		OnHeartSrvTime(srvTime);
		SaveUseTime(tTime, devTime);
	}

	public synchronized static void OnHeartSrvTime(long srvTime)
	{
		// Older server times are ignored so the clock never moves backwards. The date check runs
		// before the base is replaced, so a day crossed since the last sync is detected with the
		// old base, and it is skipped on the very first sync.
		if (srvTime >= lastSrvTime)
		{
			if (lastSrvTime != 0)
				CheckDateChange();
			InitSetSrvTime(srvTime);
			SaveSrvTime();
		}
	}

	public synchronized static void OnGetSrvTime(long srvTime)
	{
		if (srvTime >= lastSrvTime)
		{
			if (lastSrvTime != 0)
				CheckDateChange();
			InitSetSrvTime(srvTime);
			SaveSrvTime();
		}
	}

	/**
	 * Before any sync this is the wall clock. After a sync the monotonic elapsedRealtime is used,
	 * so changing the device clock has no effect, for example base 1,000,000 plus 5,000 ms elapsed
	 * gives 1,005,000.
	 */
	public static long GetCurTime()
	{
		return (lastSrvTime == 0 ? System.currentTimeMillis() : lastSrvTime
				+ (SystemClock.elapsedRealtime() - lastElapsedRealtime));
	}
	
	public static String getDateForNow()
	{
		return DateTimeUtils.getDate(GetCurTime());
	}

	public static long GetAvailableUseTime()
	{
		long t;
		// usage time is not recorded: report a fixed allowance
		if ((GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) == 0)
			t = 10 * 60 * 1000;
		else
		{
			// Usage since the last heartbeat is the device counter in seconds minus the value it
			// had at that heartbeat, clamped at 0. The remainder is allowance minus heartbeat
			// total minus that delta, for example 3600 - 1000 - 200 = 2400. It may be negative.
			long curUseTime = DeviceUseTime.GetDeviceUseTime();
			curUseTime /= 1000;
			t = curUseTime - lastDeviceUseTime;
			if (t < 0)
				t = 0;
			t = todayAvailableTime - lastTotalTime - t;
		}
		return t;

	}

	static void InitSetSrvTime(long srvTime)
	{
		lastSrvTime = srvTime;
		lastElapsedRealtime = SystemClock.elapsedRealtime();
		lastLocalTime = System.currentTimeMillis();
	}

	static void SetToday0000()
	{
		today0000 = TimeUtil.GetToday0000(GetCurTime());
		today2400 = today0000 + 86400000;
		strTodayDate = TimeUtil.getDateString(today0000);
		strToday0000 = String.valueOf(today0000);
	}

	public static void ResetUseTime()
	{
		DeviceTimeControl.ResetUseTime(context);
		SaveUseTime(0, 0);
	}

	/**
	 * Resets the usage counters before recomputing the allowance, so that the new day starts from
	 * the full amount, and clears any pending settings upload flag.
	 */
	public static void OnDateChange()
	{
		blNeedUpdateTimset = false;
		DeviceTimeControl.OnDateChange(context);
		SaveUseTime(0, 0);
		SetToday0000();
		todayAvailableTime = GetTodayAvailableTime(timeSet) / 1000;

	}

	public static void CheckDateChange()
	{
		long curTime = GetCurTime();
		if (curTime >= today2400)
			OnDateChange();

	}

	/**
	 * Unlike CheckDateChange, only moves the day boundaries and leaves the usage counters
	 * untouched. It returns true when a boundary was crossed.
	 */
	public static boolean CheckDateChangeFromApp()
	{
		long curTime = GetCurTime();
		if (curTime >= today2400)
		{
			SetToday0000();
			return true;
		}
		return false;
	}

	public static String GetTodayDateString()
	{
		return strTodayDate;
	}

	public static long GetToday0000()
	{
		return today0000;
	}

	public static long GetToday2400()
	{
		return today2400;
	}

	public static String GetToday0000String()
	{
		return strToday0000;
	}

	public static void OnTimeTick(Context context)
	{
		if (MainSchedule.SyncFlag.intValue() == 0)
		{
			CheckDateChange();
			OnTimeCheckRunMode();
			if (GetRunFlag() == 0)
				MainSchedule.DoHeartReport();
		}
	}

	public static void OnInitTimeControl(TimeControler inst, String strTimeSet)
	{

		PopupLog.ShowLog("InitTimeControl: "
				+ (strTimeSet == null ? "" : strTimeSet));
		// A null or unparsable string keeps any earlier timeSet, and a new default is made only
		// when none exists.
		if (strTimeSet != null)
			timeSet = GsonUtil.fromJson(strTimeSet, TimeSet.class);
		if (timeSet == null)
			timeSet = inst.new TimeSet();
		todayAvailableTime = GetTodayAvailableTime(timeSet) / 1000;
	}

	public synchronized static void OnSetTimeControl(String strTimeSet)
	{
		PopupLog.ShowLog("OnTimeControl: "
				+ (strTimeSet == null ? "" : strTimeSet));
		TimeSet set = null;
		if (strTimeSet != null)
			set = GsonUtil.fromJson(strTimeSet, TimeSet.class);
		// Only parsable settings are stored and applied, and a null or invalid string is dropped
		// silently.
		if (set != null)
		{
			KUtil.WriteRegString("TimeControler", "timeSet", strTimeSet);
			timeSet = set;
			todayAvailableTime = GetTodayAvailableTime(timeSet) / 1000;
			OnSetTimeControl();
		}
	}

	private synchronized static void OnSetTimeControl()
	{
		CheckRunMode(false);
	}

	public static int[] GetTodayTimeArray()
	{
		int weekday;
		weekday = TimeUtil.GetWeekDayNow();
		// Weekday 0 or 6 selects t67, and every other value selects t15.
		if (weekday == 0 || weekday == 6)
			return timeSet.t67;
		else
			return timeSet.t15;
	}

	public static long GetTodayAvailableTime()
	{
		return todayAvailableTime;
	}

	/**
	 * Reads the shared timeSet rather than the argument. Entry 0 of today's array is in minutes,
	 * and todayset[0] is added only when timeSet.today is today, for example 60 + 30 = 90 min
	 * gives 5,400,000 ms.
	 */
	private static int GetTodayAvailableTime(TimeSet set)
	{
		int[] t;
		int today;
		t = GetTodayTimeArray();
		today = t[0];
		if (timeSet.today != 0)
			if (TimeUtil.IsToday(timeSet.today))
				today += timeSet.todayset[0];
		return today * 60 * 1000;
	}

	public static void OnInitDeviceControl(TimeControler inst, String strDeviceCtrl)
	{
		PopupLog.ShowLog("InitDeviceControl: " + strDeviceCtrl);
		if (strDeviceCtrl != null)
			devCtrl = GsonUtil.fromJson(strDeviceCtrl, DeviceCtrlEx.class);

		// srvTime from a saved message is zeroed on reload. A lock or bell with no end time, or an
		// end time already passed, is cleared, so an expired state is not restored after a
		// restart.
		if (devCtrl == null)
			devCtrl = inst.new DeviceCtrlEx();
		else
			devCtrl.srvTime = 0;
		if (devCtrl.timeInfo == null)
			devCtrl.timeInfo = new TimeSetInfo();
		if ((devCtrl.safe & SF_LOCK) != 0)
		{
			if (devCtrl.lockEndTime == 0 || GetCurTime() >= devCtrl.lockEndTime)
			{
				devCtrl.safe &= (~SF_LOCK);
			}
		}
		if ((devCtrl.safe & SF_BELL) != 0)
		{
			if (devCtrl.ringEndTime == 0 || GetCurTime() >= devCtrl.ringEndTime)
			{
				devCtrl.safe &= (~SF_BELL);
			}

		}
	}

	public static void SaveDeviceControl()
	{
		String str = GsonUtil.toJson(devCtrl);
		KUtil.WriteRegString("TimeControler", "DeviceCtrl", str);
		KUtil.WriteRegLong("Setting", "MonFlag", devCtrl.monflag);

	}

	public synchronized static void OnSetDeviceControl(String devCtrlJson)
	{
		PopupLog.ShowLog("OnDeviceControl: " + devCtrlJson);
		// A DeviceCtrl is parsed here rather than a DeviceCtrlEx, so the local time-lock fields in
		// devCtrl stay as they are and only selected fields are copied.
		DeviceCtrl set = GsonUtil.fromJson(devCtrlJson, DeviceCtrl.class);
		if (set == null)
			PopupLog.ShowLog("OnDeviceControl: jsonError");
		else
		{
			if (set.srvTime > 0)
				OnHeartSrvTime(set.srvTime);
			// A change of monitoring flags is persisted and broadcast. Applying it is queued as a
			// task only when no run flag is set.
			if (set.monflag != devCtrl.monflag)
			{
				devCtrl.monflag = set.monflag;
				if (GetRunFlag() == 0)
					MainSchedule.taskMgr
							.AddTaskSingle(new MyTaskItem(110, 0, "SetDeviceControl") {
								@Override
								public void Run()
								{
									MainSchedule
											.MonFlag_Ctrl(devCtrl.monflag);
								}
							});
				SaveDeviceControl();
				MainSchedule
						.SendBroadcastToChild("com.quaderel.urlmon.modify");
			}

			{
				// An unlock request clears the forced lock and extends today's allowance through
				// OnUnlockCheckRunMode, and it does so before the lock and bell bits of the same
				// message are looked at.
				if ((set.safe & SF_UNLOCK) != 0)
				{
					OnUnlockCheckRunMode();
					UnlockScreen("CheckRunMode");
				}

				// A forced lock is accepted only if it ends in the future and time is still left,
				// and otherwise the time-based lock in CheckRunMode applies.
				if ((set.safe & SF_LOCK) != 0 && set.lockEndTime != 0
						&& GetCurTime() < set.lockEndTime
						&& GetAvailableUseTime() > 0)
				{
					devCtrl.safe |= SF_LOCK;
					devCtrl.lockEndTime = set.lockEndTime;
					devCtrl.lockMessage = set.lockMessage;
				}

				if ((set.safe & SF_BELL) != 0 && set.ringEndTime != 0
						&& GetCurTime() < set.ringEndTime)
				{
					devCtrl.safe |= SF_BELL;
					devCtrl.ringEndTime = set.ringEndTime;
					devCtrl.ringMessage = set.ringMessage;
				}
				if ((set.safe & SF_NOBELL) != 0)
				{
					devCtrl.safe &= (~SF_BELL);
					RingMgr.RingAndVibrate(false);
					ResetForceRunFlag(CydaDor.RUNFLAG_BELL);
				}

				SaveDeviceControl();
				// An active bell takes precedence: it rings until ringEndTime, and the lock state
				// is checked only when no bell is active.
				if ((devCtrl.safe & SF_BELL) != 0)
				{
					if ((GetRunFlag() & CydaDor.RUNFLAG_BELL) != 0)
						MainSchedule.ReportStatusAsync("Update_RingInfo");
					RingMgr.RingAndVibrate(devCtrl.ringMessage,
							devCtrl.ringEndTime);
				} else
					CheckRunMode(false);
			}
		}
	}

	public static int GetMonFlag()
	{
		return devCtrl.monflag;
	}

	public static int GetRunFlag()
	{
		return DeviceUseTime.GetRunFlag();
	}

	public static boolean IsAppMonitor()
	{
		return ((devCtrl.monflag & CydaDor.MONFLAG_APP) != 0);
	}

	public static void ResetForceRunFlag(int bitMask)
	{
		if ((bitMask & CydaDor.RUNFLAG_BELL) != 0)
			devCtrl.safe &= (~SF_BELL);
		if ((bitMask & CydaDor.RUNFLAG_LOCK) != 0)
			devCtrl.safe &= (~SF_LOCK);
	}

	public static int CalcTimeLockFlag()
	{
		int r = LOCK_NONE;
		devCtrl.lockReason2 = LOCK_NONE;
		// A time-based lock is only computed when the time-limit monitoring flag is set, and
		// otherwise it stays LOCK_NONE with lockReason2 reset.
		if ((GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) != 0)
		{
			long t = GetAvailableUseTime();
			// An exhausted allowance locks until the end of today. Otherwise timeInfo decides
			// whether now falls in a configured lock period and returns its end time, or 0.
			if (t <= 0)
			{
				if ((GetMonFlag() & CydaDor.MONFLAG_TIMELIMIT) != 0)
				{
					devCtrl.lockMessage2 = "使用时长已用完";
					devCtrl.lockEndTime2 = TimeUtil.GetToday2400();
					devCtrl.lockReason2 = LOCK_NOTIME;
				} else
					devCtrl.lockEndTime2 = 0;
			} else
			{
				devCtrl.lockEndTime2 = devCtrl.timeInfo
						.CheckLockDuartion(timeSet);
				if (devCtrl.lockEndTime2 != 0)
				{
					devCtrl.lockReason2 = devCtrl.timeInfo.lockReason;
					devCtrl.lockMessage2 = "现在是休息时段";
				}
			}
			r = devCtrl.lockReason2;
		}
		return r;
	}

	public synchronized static void OnUnlockCheckRunMode()
	{
		TimeSetInfo info;
		boolean blUpdateTimset = false;
		devCtrl.safe &= (~SF_LOCK);
		// Extra grants from an earlier day are discarded before new ones are calculated.
		if (timeSet.today == 0 || !TimeUtil.IsToday(timeSet.today))
		{
			timeSet.todayset[0] = 0;
			timeSet.todayset[1] = 0;
			timeSet.todayset[2] = 0;
		}
		info = new TimeSetInfo();
		// If now is inside a lock period, that period's todayset slot (info.index) is set to 1 and
		// timeSet.today is stamped.
		if (info.CheckLockDuartion(timeSet) != 0)
		{
			blUpdateTimset = true;
			timeSet.today = GetCurTime();
			timeSet.todayset[info.index] = 1;
		}
		todayAvailableTime = GetTodayAvailableTime(timeSet) / 1000;

		// Adds 30 minutes per pass until time remains, for example -100 s plus 1800 s gives 1700 s
		// after one pass. Any change is saved and queued for upload.
		while (GetAvailableUseTime() <= 0)
		{
			blUpdateTimset = true;
			timeSet.today = GetCurTime();
			timeSet.todayset[0] += 30;
			todayAvailableTime = GetTodayAvailableTime(timeSet) / 1000;
		}
		if (blUpdateTimset)
		{
			String strTimeSet = GsonUtil.toJson(timeSet);
			KUtil.WriteRegString("TimeControler", "timeSet", strTimeSet);
			blNeedUpdateTimset = true;
			UpdateMonitorToServer();
		}
	}

	public static void UpdateMonitorToServer()
	{
		// At most one upload thread runs at a time. The need flag is cleared only after a
		// successful post, so a failed post is retried on a later call.
		if (blNeedUpdateTimset && !blUpdateingTimset)
		{
			blUpdateingTimset = true;
			new Thread(new Runnable()
			{
				public void run()
				{
					// The counter is raised for the duration of the post, which lets
					// MonitorService see work still in progress.
					MonitorService.g_MainCount.incrementAndGet();
					CustomLog.d("UpdateMonitorToServer", "begin");
					String datastr = GsonUtil.toJson(timeSet);
					CydaDor.Monitor.DATA = datastr;
					if (CydaDor.postMonitorset(datastr))
						blNeedUpdateTimset = false;
					MonitorService.g_MainCount.decrementAndGet();
					CustomLog.d("UpdateMonitorToServer", "end");
					blUpdateingTimset = false;

				}
			}, "Thread_postMonitorset").start();
		}
	}

	public synchronized static void OnTimeCheckRunMode()
	{
		CheckRunMode(true);

	}

	public static void CheckRunMode(boolean blFromTimerCheck)
	{
		int reason;
		// Does nothing during a phone call or while the bell is active.
		if (PhoneMgr.isCallPhone)
			return;
		CustomLog.e("CheckRunMode ", "begin: " + GetRunFlag());
		if ((devCtrl.safe & SF_BELL) != 0)
			return;
		// A forced lock shows its message and end time. If the screen is already locked, only
		// non-timer calls report the status.
		if ((devCtrl.safe & SF_LOCK) != 0)
		{
			ScreenLockCtrl.getInstance().SetLockMessage(devCtrl.lockMessage, devCtrl.lockEndTime);
			if ((GetRunFlag() & CydaDor.RUNFLAG_LOCK) != 0)
			{
				if (!blFromTimerCheck)
					MainSchedule.ReportStatusAsync("Update_LockInfo");
			} else
			{
				if ((devCtrl.safe & SF_BELL) == 0)
					LockScreen("ForceLock");
			}
		} else
		{
			// Without a forced lock the time rules apply, and if none gives a reason while the
			// lock run flag is set, the lock bit is cleared and the screen unlocked.
			reason = CalcTimeLockFlag();
			if (reason != LOCK_NONE)
			{
				ScreenLockCtrl.getInstance().SetLockMessage(devCtrl.lockMessage2, devCtrl.lockEndTime2);
				if ((GetRunFlag() & CydaDor.RUNFLAG_LOCK) != 0)
				{
					if (!blFromTimerCheck)
						MainSchedule.ReportStatusAsync("Update_LockInfo2");
				} else
				{
					LockScreen("TimeLock");
				}
			} else if ((GetRunFlag() & CydaDor.RUNFLAG_LOCK) != 0)
			{
				ResetForceRunFlag(CydaDor.RUNFLAG_LOCK);
				UnlockScreen("NoLock");
			}
		}

		CustomLog.e("CheckRunMode ", "End");

	}

	/**
	 * Shows the lock screen, and pos only names the caller for ScreenLockCtrl.
	 */
	public static void LockScreen(String pos)
	{
		devCtrl.safe |= devCtrl.safe;
		ScreenLockCtrl.getInstance().show(pos, false);
	}

	public static void UnlockScreen(String pos)
	{
		ScreenLockCtrl.getInstance().dismiss(pos);
	}

	/**
	 * Fields of a device-control message from JSON. The end times are in the same milliseconds as
	 * GetCurTime.
	 */
	public class DeviceCtrl
	{
		public long srvTime = 0;
		public int monflag = 0;
		public int safe = 0;
		public String ringMessage = "";
		public String lockMessage = "";
		public long ringEndTime = 0;
		public long lockEndTime = 0;
		public int lockTime = 0;
		public int ringTime = 0;
	}

	/**
	 * Adds the locally computed time-lock state, held in the 2-suffixed fields, to the server's
	 * forced lock state.
	 */
	public class DeviceCtrlEx extends DeviceCtrl
	{
		TimeSetInfo timeInfo = new TimeSetInfo();
		public String lockMessage2 = "";
		public long lockEndTime2 = 0;
		public int lockReason2 = LOCK_NONE;

		public int lockReason = 0;
	}

	/**
	 * Daily settings: entry 0 of t15 and t67 is the allowance in minutes, and the full array goes
	 * to TimeSetInfo.CheckLockDuartion. todayset holds today's extra grants and is only valid when
	 * today is the same date.
	 */
	public class TimeSet
	{
		public int time = 0;
		public int[] t15 = { 60, 810, 930, 1050, 1170 };
		public int[] t67 = { 60, 810, 930, 1050, 1170 };
		public long today = 0;
		public int[] todayset = new int[3];
	}

}
