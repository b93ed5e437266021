/*
 * Watches the foreground packages once a second on a timer and acts on each one. The app's own
 * package is let through. A browser package is sent home and killed, and BrowserActivity is
 * started instead. A blacklisted package is sent home, killed, counted and saved. Every package
 * that is let through or checked against the blacklist is reported to AppUseTime.SetApp with its
 * op. The timer runs only after Init, and the blacklist can be refreshed from the network. A
 * separate static /proc scan picks a foreground process by lowest oom_score.
 */
package com.cydador.applock;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderel.control.TimeControler;
import com.quaderel.process.ProcessManager;
import com.quaderel.service.MonitorService;
import com.quaderel.service.PopupWindowInService;
import com.quaderel.time.AppUseTime;
import com.cydador.R;
import com.cydador.bean.TimeUsed4App;
import com.cydador.childbrowser.BrowserActivity;
import com.cydador.common.CydaDor;
import com.cydador.db.TimeUsedDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppLockMgr {
	/**
	 * First application user id
	 */
	public static final int AID_APP = 10000;

	/**
	 * Range of ids allocated for a user.
	 */
	public static final int AID_USER = 100000;

	int lastop = 0;
	/**
	 * Reset to 0 at the start of each packageCheck, then set from a matching blacklist entry. It
	 * is a field, so one value is shared across calls.
	 */
	int op = 0;
	boolean countNum = false;

	/**
	 * Milliseconds between timer runs, so one check per second.
	 */
	private final static long TIME_INTERVAL = 1000;

	private ActivityManager manager;

	/**
	 * Bound to the looper of the thread that builds the manager. killProgress posts its delayed
	 * kill through it.
	 */
	Handler mHandler = new Handler();

	private static String TAG = "AppLockMgr";

	private PopupWindowInService windowInService;

	Timer timer;
	TimerTask task;
	boolean blLoadLocakBlackAppList = false;

	/**
	 * Replaced as a whole by background threads while the timer thread reads it. packageCheck
	 * skips the blacklist while it is still null.
	 */
	List<TimeUsed4App> blackList;
	List<ResolveInfo> browsers;

	Context context;

	public AppLockMgr(Context context) {
		this.context = context;
	}

	public void Init() {
		if (manager == null) {
			manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		// The blacklist loads on its own thread, so the first timer runs may see blackList as
		// null.
		initAppBlackList(context);
		// Drops any earlier timer, so calling Init again leaves one timer running. A cancelled
		// Timer cannot schedule again, which is why a new one is made.
		Cancel();
		timer = new Timer("AppLock监听器");
		initTask();
		timer.purge();
		// The first run has no delay, and later runs come every TIME_INTERVAL.
		timer.schedule(task, 0, TIME_INTERVAL);

		// Filled after scheduling, so early runs can find browsers null and skip the browser
		// redirect.
		initBrowsersBlackList();
	}

	public synchronized void initBrowsersBlackList() {
		browsers = getBrowsers();
	}

	/**
	 * The lock is held only while the thread starts. The assignment to blackList happens later on
	 * that thread.
	 */
	public synchronized void initAppBlackList(final Context context) {
		new Thread() {
			@Override
			public void run() {
				blackList = Blacklist
						.getAppBlackList(context);
				Log.e("加载本地黑名单OK", "" + blackList);
			}
		}.start();
	}

	/**
	 * Does nothing when no timer exists. Clearing task makes initTask build a fresh TimerTask,
	 * since a cancelled one cannot be scheduled again.
	 */
	public void Cancel() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
			task = null;
		}
	}

	private void initTask() {
		task = new TimerTask() {
			public void run() {
				// The global counter goes up on entry and down on exit. The catch keeps an
				// exception or error from skipping the decrement or stopping the timer.
				MonitorService.g_MainCount.incrementAndGet();
				try {
					checkAppAfterAndroid5();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				MonitorService.g_MainCount.decrementAndGet();
			}

			private void checkAppAfterAndroid5() {
				// A null or empty list ends this run without checking anything.
				List<String> pkgNames = ProcessManager.getInstance(AppLockMgr.this.context).getRunningForegroundPkgs();
				if (pkgNames != null && pkgNames.size() > 0) {
					for (String packageName : pkgNames) {
						if(packageName!=null){
							// A name containing ':' (a sub-process) is skipped; the packages after it
							// are still checked.
							if (packageName.indexOf(":") >= 0) {
								continue;
							}
							packageCheck(packageName);
						}
					}
				} else {
					return;
				}
			}
		};
	}

	/**
	 * Builds a prompt to make this app the default browser. Cancel only dismisses it, while commit
	 * dismisses it and opens a screen where the user can pick.
	 */
	public void initPopWindow() {
		PopupWindow popupWindow = new PopupWindow(context);
		windowInService = new PopupWindowInService(context, popupWindow,
				mHandler);
		View view = View.inflate(context,
				R.layout.service_progress_listener_service_popwindow, null);
		popupWindow.setContentView(view);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				windowInService.dissmiss();
			}
		});

		((TextView) view.findViewById(R.id.title)).setText("提示");
		((TextView) view.findViewById(R.id.message))
				.setText("请将默认浏览器设置为学龄宝，是否立即设置");
		((Button) view.findViewById(R.id.cancle))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						windowInService.dissmiss();
					}
				});
		((Button) view.findViewById(R.id.commit))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						windowInService.dissmiss();
						Intent intent = new Intent();
						// On MIUI the preferred-apps settings screen opens with a toast explaining
						// what to pick. Elsewhere, a VIEW intent for a web URI is wrapped in a
						// chooser.
						if (CydaDor.isMiui()) {
							intent.setClassName("com.android.settings", "com.android.settings.applications.PreferredListSettings");
							
							Toast.makeText(context,
									"请在“浏览器”选项中选择“学龄宝”为默认浏览器", Toast.LENGTH_LONG)
									.show();
						} else {
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse("http://www.home.example"));
							intent = android.content.Intent.createChooser(intent,
									"请将学龄宝设为默认值");
						}
						// Needed because context is not necessarily an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
	}

	/**
	 * Lists the activities that can VIEW an http URI, which are the installed browsers.
	 * packageCheck compares their application package names with each foreground package.
	 */
	public List<ResolveInfo> getBrowsers() {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse("http://www.home.example"));

		List<ResolveInfo> infos = context.getPackageManager()
				.queryIntentActivities(it, 32);
		return infos;
	}

	String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * Called on every blacklist hit. commit writes synchronously.
	 */
	public void saveStopCount() {
		context.getSharedPreferences("status", Context.MODE_MULTI_PROCESS)
				.edit()
				.putInt("stopAppCount", stopAppCount)
				.commit();
	}

	private boolean updateInProgress = false;

	/**
	 * The flag stops a second network fetch from starting while one runs. The thread clears it
	 * once blackList has been replaced.
	 */
	public void UpdateAppBlackList() {
		if (!updateInProgress) {
			updateInProgress = true;
			new Thread() {
				public void run() {
					blackList = Blacklist
							.getAppBlackListFromNetwork(context);
					updateInProgress = false;
				}
			}.start();
		}
	}

	int stopAppCount;

	/**
	 * Example: a blacklist entry {packageName "x", op 2} matches "x", so op becomes 2, x is
	 * killed, the count rises and is saved, and SetApp("x", 2) is called. A package with no match
	 * is reported with op 0.
	 */
	public void packageCheck(String packageName) {
		if (packageName == null) {
			return;
		}

		op = 0;
		// The app's own package is never blocked and is reported with op 0.
		if (getPackageName().equals(packageName)) {
			op = 0;
		} else {
			boolean findBrowser = false;
			if (browsers != null) {
				for (ResolveInfo resolveinfo : browsers) {
					if (resolveinfo.activityInfo.applicationInfo.packageName
							.equals(packageName)) {
						findBrowser = true;
						break;
					}
				}
				// The browser redirect runs before the blacklist and returns early, so SetApp is
				// not called for browsers.
				if (findBrowser) {
					killProgress(packageName);
					Intent intent = new Intent(context, BrowserActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
			}

			if (blackList != null) {
				for (int i = 0; i < blackList.size(); i++) {
					if (blackList.get(i).packageName.equals(packageName)) {
						op = blackList.get(i).op;
						killProgress(packageName);
						stopAppCount++;
						saveStopCount();
						break;
					}
					op = 0;
				}
			}
		}
		AppUseTime.SetApp(packageName, op);
	}

	/**
	 * Sends the user home first, so the target leaves the foreground. killBackgroundProcesses only
	 * ends background processes.
	 */
	public void killProgress(final String packageName) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The toast and the kill wait 100 ms on the handler, which gives the home screen time to
		// come forward.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "该应用不允许使用", Toast.LENGTH_SHORT).show();
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				am.killBackgroundProcesses(packageName);
			}
		}, 100);
	}

	/**
	 * Builds a usage record stamped with today's date. blAddTimes is passed unchanged to
	 * TimeUsedDbHelper.
	 */
	public void saveUseTime(String lastPname2, long beginTime, long time2,
			int op, boolean blAddTimes) {
		TimeUsed4App timeUsed4App = new TimeUsed4App();
		timeUsed4App.packageName = lastPname2;
		timeUsed4App.beginTime = beginTime;
		timeUsed4App.timeUsed = time2;
		timeUsed4App.date = TimeControler.getDateForNow();
		timeUsed4App.op = op;
		TimeUsedDbHelper.saveOrUpdate_AppUseTime(context, timeUsed4App, blAddTimes);
	}

	/**
	 * Get foreground package
	 * 
	 * @return foreground package
	 */
	public static String getForegroundApp() {
		// Scans the numeric /proc directories and returns the cmdline of the lowest-oom_score
		// process that passes every filter, or null when none does.
		File[] files = new File("/proc").listFiles();
		int lowestOomScore = Integer.MAX_VALUE;
		String foreground = null;

		for (File file : files) {
			if (!file.isDirectory()) {
				continue;
			}

			int pid;
			try {
				pid = Integer.parseInt(file.getName());
			} catch (NumberFormatException e) {
				continue;
			}

			try {
				String cgroup = read(String.format("/proc/%d/cgroup", pid));

				String[] lines = cgroup.split("\n");

				String cpuSubsystem = null;
				String cpuaccctSubsystem = null;

				for (int i = 0; i < lines.length; i++) {
					// The cpuset line shows whether the process is in the background group. The
					// cpuacct line supplies the uid and the pid.
					if (lines[i].contains("cpuset:")) {
						cpuSubsystem = lines[i];
					} else if (lines[i].contains("cpuacct:")) {
						cpuaccctSubsystem = lines[i];
					}
				}

				// The cpuacct path must end with this process's own pid, or the process is
				// skipped.
				if (cpuaccctSubsystem == null
						|| cpuSubsystem == null
						|| !cpuaccctSubsystem.endsWith(Integer.toString(pid))) {
					continue;
				}

				if (cpuSubsystem.endsWith("bg_non_interactive")) {
					// "background" process
					continue;
				}

				String cmdline = read(String.format("/proc/%d/cmdline", pid));

				// Example: "3:cpuacct:/uid_10082/pid_1234" splits at ':' to "/uid_10082/pid_1234",
				// then at '/' to "uid_10082", which gives uid 10082.
				int uid = Integer.parseInt(cpuaccctSubsystem.split(":")[2]
						.split("/")[1].replace("uid_", ""));
				if (uid >= 1000 && uid <= 1038) {
					// system process
					continue;
				}

				// Example: uid 110082 gives appId 100082, and one loop pass leaves appId 82 with
				// userId 1. Uid 10082 gives appId 82 with userId 0.
				int appId = uid - AID_APP;
				int userId = 0;
				// loop until we get the correct user id. 
				// 100000 is the offset for each user.
				while (appId > AID_USER) {
					appId -= AID_USER;
					userId++;
				}

				// Any uid below AID_APP gives a negative appId and is skipped.
				if (appId < 0) {
					continue;
				}

				// u0_a82
				// u = user
				// 0 = userId
				// a = application
				// 82 = appId

				File oomScoreAdj = new File(String.format(
						"/proc/%d/oom_score_adj", pid));
				// When oom_score_adj is readable, only processes with an adjustment of exactly 0
				// stay as candidates.
				if (oomScoreAdj.canRead()) {
					int oomAdj = Integer.parseInt(read(oomScoreAdj
							.getAbsolutePath()));
					if (oomAdj != 0) {
						continue;
					}
				}

				int oomscore = Integer.parseInt(read(String.format("/proc/%d/oom_score", pid)));

				// The comparison is strict, so on a tie the process found first is kept.
				if (oomscore < lowestOomScore) {
					Log.i(TAG, "find packageName - " + cmdline + "," + oomscore);
					lowestOomScore = oomscore;
					foreground = cmdline;
				}
			} catch (IOException e) { // proc/%d could disappear
				e.printStackTrace();
			}
		}

		return foreground;
	}

	/**
	 * Joins all lines with '\n' and trims the result, so single-value files such as oom_score
	 * parse directly as integers.
	 */
	private static String read(String path) throws IOException {
		StringBuilder output = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		output.append(reader.readLine());
		for (String line = reader.readLine(); line != null; line = reader
				.readLine()) {
			output.append('\n').append(line);
		}
		reader.close();
		return output.toString().trim();
	}
}
