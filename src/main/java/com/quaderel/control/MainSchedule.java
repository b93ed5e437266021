package com.quaderel.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import cn.dalnozo.http.HttpUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cydador.bean.PosItem;
import com.cydador.bean.TimeUsed4App;
import com.cydador.childbrowser.UrlHistoryMgr;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;
import com.cydador.db.GpsDbHelper;
import com.cydador.db.TimeUsedDbHelper;
import com.cydador.screenlock.RingMgr;
import com.cydador.screenlock.ScreenLockCtrl;
import com.quaderel.message.xlbmessage;
import com.quaderel.service.MainTask;
import com.quaderel.service.MonitorService;
import com.quaderel.service.MyTaskItem;
import com.quaderel.service.PhoneMgr;
import com.quaderel.service.PushWebSocket;
import com.quaderel.service.TaskEntity;
import com.quaderel.time.AppUseTime;
import com.quaderel.time.DeviceTimeControl;
import com.quaderel.time.DeviceUseTime;
import com.quaderel.utils.GPSLocationUtils;
import com.quarador.share.KUtil;
import com.quarador.share2.KHandlerThread;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监控的调度中心: 初始化各监控模块，把系统事件转成任务在工作线程上执行，
 * 向服务器报告状态(心跳)并执行服务器回复中的家长设置和任务。
 */
public class MainSchedule {
	private static final String TAG = "MainSchedule";
	public static Context context;
	/** 非0时正在与服务器同步，时间检查暂停 */
	public static AtomicInteger SyncFlag = new AtomicInteger(0);
	public static TaskMgr taskMgr = new TaskMgr();
	static Handler mainHandler;
	static BroadcastReceiver eventReceiver;
	static LocationClient locationClient;
	static GPSLocationUtils gpsUtils;
	static int curMonFlag = 0;
	/** the parent's settings last handed on to TimeControler */
	static String lastDeviceCtrl, lastTimeSet;
	/** asks for the next location fix */
	static final Runnable requestLocation = new Runnable() {
		@Override
		public void run() {
			locationClient.requestLocation();
		}
	};

	public static class TaskMgr extends KHandlerThread {
		final List<MyTaskItem> pending = new ArrayList<MyTaskItem>();

		public synchronized void Start() {
			if (handler == null)
				Init();
		}

		public void AddTask(final MyTaskItem item) {
			synchronized (pending) {
				pending.add(item);
			}
			Start();
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (pending) {
						pending.remove(item);
					}
					try {
						item.Run();
					} catch (Exception e) {
						CustomLog.e(TAG, "task " + item.debugPos, e);
					}
				}
			});
		}

		/** 同类型的任务还未执行时不再加入 */
		public void AddTaskSingle(MyTaskItem item) {
			synchronized (pending) {
				for (MyTaskItem t : pending)
					if (t.taskType == item.taskType)
						return;
			}
			AddTask(item);
		}
	}

	public static void Init(Context ctx) {
		if (context != null)
			return;
		context = ctx.getApplicationContext();
		CydaDor.init(context);
		KUtil.InitByContext(context);
		if (MonitorService.g_MainCount == null)
			MonitorService.g_MainCount = new AtomicInteger(0);
		mainHandler = new Handler(Looper.getMainLooper());
		TimeControler.OnInit(context, true);
		ScreenLockCtrl.init(context, mainHandler);
		RingMgr.Init(context);
		PhoneMgr.startCallStateChangedListener(context);
	}

	public static void Start() {
		taskMgr.Start();
		TimeControler.OnStart();
		if (eventReceiver == null) {
			eventReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctx, Intent intent) {
					String action = intent.getAction();
					if (Intent.ACTION_TIME_TICK.equals(action))
						taskMgr.AddTaskSingle(new MyTaskItem(MainTask.TASKTYPE_TIME_TICK, "TimeTick"));
					else if (Intent.ACTION_SCREEN_OFF.equals(action))
						taskMgr.AddTask(new MyTaskItem(MainTask.TASKTYPE_SCREENOFF, "ScreenOff"));
					else if (Intent.ACTION_USER_PRESENT.equals(action))
						taskMgr.AddTask(new MyTaskItem(MainTask.TASKTYPE_UNLOCK, "Unlock"));
					else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
						taskMgr.AddTask(new MyTaskItem(MainTask.TASKTYPE_NET_CONNECTION,
								CydaDor.networkConnected() ? 1 : 0, "Network"));
				}
			};
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(eventReceiver, filter);
		}
		PushWebSocket.Start();
		ReportStatusAsync("Start");
	}

	/** 任务类型的默认处理，MyTaskItem.Run调用 */
	public static void OnTask(MyTaskItem item) {
		switch (item.taskType) {
		case MainTask.TASKTYPE_TIME_TICK:
			TimeControler.OnTimeTick(context);
			break;
		case MainTask.TASKTYPE_SCREENOFF:
			SetRunFlagMask(context, CydaDor.RUNFLAG_STANDBY);
			break;
		case MainTask.TASKTYPE_UNLOCK:
			ClearRunFlagMask(context, CydaDor.RUNFLAG_STANDBY);
			TimeControler.OnTimeCheckRunMode();
			break;
		case MainTask.TASKTYPE_NET_CONNECTION:
			PushWebSocket.OnNetworkChanged(item.arg);
			break;
		case MainTask.TASKTYPE_MON_CTRL:
			MonFlag_Ctrl(item.arg);
			break;
		case MainTask.TASKTYPE_HEART:
			ReportStatus(item.debugPos, item.arg);
			break;
		}
	}

	public static void StopAndExit(int code) {
		if (context != null) {
			TimeControler.OnStop();
			DeviceTimeControl.OnStop(context);
			PushWebSocket.Stop();
			if (eventReceiver != null) {
				context.unregisterReceiver(eventReceiver);
				eventReceiver = null;
			}
		}
	}

	public static void ClearTime() {
		TimeControler.ResetUseTime();
	}

	public static void DoHeartReport() {
		ReportStatusAsync("Heart");
	}

	public static void ReportStatusAsync(String reason) {
		ReportStatusMessageAsync(reason, 0);
	}

	public static void ReportStatusMessageAsync(String reason, int no) {
		taskMgr.AddTask(new MyTaskItem(MainTask.TASKTYPE_HEART, no, reason));
	}

	static xlbmessage.StatusMessage BuildStatus(String reason, int no) {
		TimeControler.DeviceCtrlEx dev = TimeControler.devCtrl;
		xlbmessage.StatusMessage.Builder b = xlbmessage.StatusMessage.newBuilder()
				.setMonFlag(dev.monflag).setRunFlag(TimeControler.GetRunFlag())
				.setUseTime(DeviceUseTime.GetDeviceUseTime() / 1000)
				.setLockEndTime(dev.lockEndTime).setRingEndTime(dev.ringEndTime)
				.setLockMessage(dev.lockMessage == null ? "" : dev.lockMessage)
				.setRingMessage(dev.ringMessage == null ? "" : dev.ringMessage)
				.setReportTime(TimeControler.GetCurTime()).setDebugPos(reason).setDebugNo(no)
				.setVer(KUtil.getVerCode());
		if (AppUseTime.instance != null) {
			AppUseTime.PrepareForReport();
			b.setAppTime(AppUseTime.GetUseTime() / 1000);
			String app = AppUseTime.instance.GetCurrentKey();
			if (app != null)
				b.setLastAppPackage(app);
		}
		for (TimeUsed4App app : TimeUsedDbHelper.getList4App_Time(context, null, TimeControler.getDateForNow()))
			b.addAppList(xlbmessage.AppElement.newBuilder().setPackageName(app.packageName)
					.setBeginTime(app.beginTime).setUseTime(app.timeUsed).setTimes(app.times).setOp(app.op));
		b.addAllUrlList(UrlHistoryMgr.getUrlListById(context, UrlHistoryMgr.getLastUploadId(context),
				Long.MAX_VALUE));
		SQLiteDatabase db = GpsDbHelper.getReadableDatabase(context);
		Cursor c = db.rawQuery("select _id,no,time,x,y,h from pos where _id>? order by _id",
				new String[] { String.valueOf(KUtil.ReadRegLong("Trail", "lastUploadId", 0)) });
		while (c.moveToNext())
			b.addPosList(xlbmessage.TrailElement.newBuilder().setNo(c.getInt(1)).setTime(c.getLong(2))
					.setX(c.getDouble(3)).setY(c.getDouble(4)).setH(c.getDouble(5)));
		c.close();
		db.close();
		return b.build();
	}

	/**
	 * 发送状态到 URL_REPORT_STATUS。回复: {error, srvTime, tTime(今天已用秒数), devTime(报告时设备的使用秒数),
	 * deviceCtrl{...}, timeSet{...},
	 * tasks[{tasktype, taskinfo}]}
	 */
	static void ReportStatus(String reason, int no) {
		String key = CydaDor.getTerminalKey();
		if (key == null)
			return;
		MonitorService.g_MainCount.incrementAndGet();
		SyncFlag.incrementAndGet();
		try {
			long maxUrlId = UrlHistoryMgr.getMaxId(context);
			long maxPosId = GetMaxPosId();
			byte[] data = BuildStatus(reason, no).toByteArray();
			HttpResponse response = HttpUtils.postInputStream(CydaDor.URL_REPORT_STATUS + "?key=" + key,
					new ByteArrayInputStream(data), data.length, "application/x-protobuf", null);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			if (json.optInt("error", -1) != 0) {
				CustomLog.e(TAG, "report: " + json.optString("message"));
				return;
			}
			UrlHistoryMgr.saveLastUploadId(maxUrlId + 1);
			KUtil.WriteRegLong("Trail", "lastUploadId", maxPosId);
			if (json.has("tTime"))
				TimeControler.OnHeartSrvTime(json.getLong("srvTime"), json.getLong("tTime"), json.getLong("devTime"));
			else if (json.has("srvTime"))
				TimeControler.OnHeartSrvTime(json.getLong("srvTime"));
			// the parent's settings go on only when they changed: while locked or ringing,
			// TimeControler reports again for each one it is handed
			String deviceCtrl = json.has("deviceCtrl") ? json.getJSONObject("deviceCtrl").toString() : null;
			if (deviceCtrl != null && !deviceCtrl.equals(lastDeviceCtrl))
				TimeControler.OnSetDeviceControl(lastDeviceCtrl = deviceCtrl);
			String timeSet = json.has("timeSet") ? json.getJSONObject("timeSet").toString() : null;
			if (timeSet != null && !timeSet.equals(lastTimeSet))
				TimeControler.OnSetTimeControl(lastTimeSet = timeSet);
			JSONArray tasks = json.optJSONArray("tasks");
			for (int i = 0; tasks != null && i < tasks.length(); i++)
				new TaskEntity(context, tasks.getJSONObject(i)).run();
		} catch (Exception e) {
			CustomLog.e(TAG, "report failed", e);
		} finally {
			SyncFlag.decrementAndGet();
			MonitorService.g_MainCount.decrementAndGet();
		}
	}

	static long GetMaxPosId() {
		SQLiteDatabase db = GpsDbHelper.getReadableDatabase(context);
		Cursor c = db.rawQuery("select max(_id) from pos", null);
		long id = c.moveToFirst() ? c.getLong(0) : 0;
		c.close();
		db.close();
		return id;
	}

	/** 按监控标志开关各项监控: 1 网页(浏览器)，2 应用，4 位置历史，8 时间 */
	public static void MonFlag_Ctrl(int monflag) {
		int changed = monflag ^ curMonFlag;
		curMonFlag = monflag;
		if ((changed & CydaDor.MONFLAG_TIMELIMIT) != 0) {
			if ((monflag & CydaDor.MONFLAG_TIMELIMIT) != 0) {
				if (TimeControler.GetRunFlag() == 0)
					DeviceUseTime.StartCalcDeviceUseTime(context);
			} else
				DeviceUseTime.OnStop(context);
		}
		if ((changed & CydaDor.MONFLAG_APP) != 0) {
			if ((monflag & CydaDor.MONFLAG_APP) != 0)
				DeviceTimeControl.StartCalcUseTime(context);
			else
				DeviceTimeControl.FinishCalcUseTime(context);
		}
		if ((changed & CydaDor.MONFLAG_TRAIL) != 0) {
			if ((monflag & CydaDor.MONFLAG_TRAIL) != 0)
				StartTrail();
			else if (locationClient != null)
				locationClient.stop();
		}
	}

	static void StartTrail() {
		if (locationClient == null) {
			locationClient = new LocationClient(context);
			gpsUtils = new GPSLocationUtils(locationClient);
			gpsUtils.setOnFinishedListener(new GPSLocationUtils.onFinishedListener() {
				@Override
				public void onFinish(PosItem item) {
					item.save(context);
					mainHandler.postDelayed(requestLocation, 5 * 60 * 1000);
				}
			});
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation loc) {
					if (GPSLocationUtils.checkLocation(loc))
						gpsUtils.addResult(new PosItem(loc.getLocType() == BDLocation.TypeGpsLocation ? 1 : 2, 1,
								loc.getTime(), loc.getLongitude(), loc.getLatitude(), loc.getAltitude(), null));
					else
						mainHandler.postDelayed(requestLocation, 5 * 60 * 1000);
				}
			});
		}
		locationClient.start();
		mainHandler.post(requestLocation);
	}

	public static void SendBroadcastToChild(String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static int SetRunFlagMask(Context ctx, int mask) {
		return DeviceUseTime.SetRunFlagMask(ctx, mask);
	}

	public static int ClearRunFlagMask(Context ctx, int mask) {
		return DeviceUseTime.ClearRunFlagMask(ctx, mask);
	}
}
