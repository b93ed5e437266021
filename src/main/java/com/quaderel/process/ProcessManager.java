/*
 * Works out which app packages are in the foreground, choosing among several probes by API level,
 * device type, granted permissions and a compat flag fixed at construction. getInstance builds one
 * instance that keeps the first caller's context. That instance registers a broadcast receiver
 * whose last reported package is stored in mForegroundPackageName, and decides once whether
 * ActivityManager's process list can be relied on. isForeground either dispatches on a method
 * constant or checks membership in getRunningForegroundPkgs. For non-system apps on API 21 and up,
 * that method tries recent usage stats, then the receiver's value, then the process list or the
 * native process reader. Helpers open the usage-access and accessibility settings screens.
 */
package com.quaderel.process;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaderel.process.model.AndroidAppProcess;
import com.quaderel.service.XLBAccessibilityService;
import com.garrolor.FZApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProcessManager {
    /**
     * IDs accepted by isForeground(int, String); any other value makes it return false.
     */
    public static final int METHOD_RUNNING_TASK = 0;
    public static final int METHOD_RUNNING_PROCESS = 1;
    public static final int METHOD_LIFE_CYCLE = 2;
    public static final int METHOD_USAGESTATS = 3;
    public static final int METHOD_ACCESSIBILITY = 4;
    public static final int METHOD_NATIVE = 5;

    private static ProcessManager sInstance = null;
    /**
     * Written by AccessibilityReceiver and read by getRunningForegroundPkgs; null until the first
     * broadcast arrives, after which it holds the last reported value.
     */
    private String mForegroundPackageName;
    private AccessibilityReceiver mAccessibilityReceiver;
    /**
     * Set once in the constructor from shouldCallCompatMethod; when true, process lists come from
     * NativeProcessManager instead of ActivityManager.
     */
    boolean useCompat = false;
    private Context mContext;
    private ProcessManager(Context context) {
        mContext = context;
        useCompat = shouldCallCompatMethod(context);
        mAccessibilityReceiver = new AccessibilityReceiver();
        // Registered on the application context rather than the caller's, so unRegisterReceiver
        // must unregister through the same application context.
        context.getApplicationContext().registerReceiver(mAccessibilityReceiver, new
                IntentFilter("com.cydador.ACCESSBILITY"));
    }

    public void unRegisterReceiver() {
        if (mAccessibilityReceiver != null && mContext != null) {
            mContext.getApplicationContext().unregisterReceiver(mAccessibilityReceiver);
        }

    }

    /**
     * Synchronized so at most one instance is built; later calls ignore their argument, so the
     * first caller's context serves all system-service lookups and activity launches.
     */
    public static synchronized ProcessManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProcessManager(context);
        }
        return sInstance;
    }

    /**
     * Drops only the reference. The receiver registered by the constructor stays registered unless
     * unRegisterReceiver ran first, and the next getInstance registers another one.
     */
    public static void clear() {
        sInstance = null;
    }

    public boolean isForeground(int methodID, String packageName) {
        boolean result;
        switch (methodID) {
            case METHOD_RUNNING_TASK:
                result = getForegroundProcessFromRunningTask(packageName);
                break;
            case METHOD_RUNNING_PROCESS:
                result = getForegroundProcessFromRunningAppProcesses(packageName);
                break;
            case METHOD_LIFE_CYCLE:
                result = getForegroundProcessFromActivityLifecycle();
                break;
            case METHOD_USAGESTATS:
                result = getForegroundProcessFromUsageStats(packageName);
                break;
            // METHOD_ACCESSIBILITY has no branch of its own and is answered by the native process
            // check.
            case METHOD_ACCESSIBILITY:
            case METHOD_NATIVE:
                result = getForegroundProcessFromNative(packageName);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public boolean isForeground(String packageName) {

        // A null result, meaning no probe found a package, and an empty list both lead to false.
        List<String> foregroundPkgs = getRunningForegroundPkgs();
        if (foregroundPkgs != null && foregroundPkgs.size() > 0) {
            for (String pkg:
                 foregroundPkgs) {
                if (pkg.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMyProcessInTheForeground() {
        // Above API 14 only the application's activity count is consulted, so the package-name
        // check below runs only on older releases.
        if (Build.VERSION.SDK_INT > 14) {
            return getForegroundProcessFromActivityLifecycle();
        } else {
            return isForeground(FZApplication.self().getPackageName());
        }
    }


    public List<String> getRunningForegroundPkgs() {
        List<String> foregrounds = new ArrayList<>();
        // Before API 21 the top activity of the most recent task supplies exactly one package.
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager activityManager = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
            foregrounds.add(cn.getPackageName());
        } else {
            // System apps take the same running-task path regardless of API level.
            if (DeviceUtil.isXLBSystemApp()) {
                ActivityManager activityManager = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
                ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
                foregrounds.add(cn.getPackageName());
            } else {
                if (checkUsagestatsPermission()) {
                    class RecentUseComparator implements Comparator<UsageStats> {

                        @Override
                        public int compare(UsageStats lhs, UsageStats rhs) {
                            // Orders by lastTimeUsed descending, so index 0 after sorting is the
                            // most recently used entry; for times 800 and 500 it returns -1 and
                            // 800 comes first.
                            return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) ? -1 : (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1;
                        }
                    }
                    RecentUseComparator mRecentComp = new RecentUseComparator();
                    UsageStatsManager usm = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);

                    long ts = System.currentTimeMillis();
                    // Looks back only one minute (ts minus 1000*60 = 60,000 ms). An empty or null
                    // result skips this probe and moves on to the accessibility value.
                    List<UsageStats> usageStats = usm.queryUsageStats(4, ts - 1000*60, ts);
                    if (usageStats != null && usageStats.size() > 0) {
                        Collections.sort(usageStats, mRecentComp);
                        String currentTopPackage = usageStats.get(0).getPackageName();
                        foregrounds.add(currentTopPackage);
                        return foregrounds;
                    }
                }
                // The receiver's value is used only while the accessibility setting is on, so a
                // name stored earlier is ignored once the setting is off.
                if (XLBAccessibilityService.isAccessibilitySettingsOn(mContext) && mForegroundPackageName != null) {
                    foregrounds.add(mForegroundPackageName);
                    return foregrounds;
                } else {
                    if (!useCompat) {
                        ActivityManager am = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                        if (list != null) {
                            PackageManager pm = FZApplication.self().getPackageManager();
                            for (ActivityManager.RunningAppProcessInfo info : list) {
                                // Keeps only processes at exactly foreground importance, drops
                                // secondary processes whose names contain a colon, and requires a
                                // launch intent; the resulting list can be empty and is still
                                // returned.
                                if (info.importance == (RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                                        && info.processName != null && !info.processName.contains(":")
                                        && pm.getLaunchIntentForPackage(info.processName) != null) { // info.processName is an app packName
                                    foregrounds.add(info.processName);
                                }
                            }
                            // Returned even when empty, which isForeground treats as false.
                            return foregrounds;
                        }
                    }
                    // Reached only when useCompat is true; a non-compat run whose process list is
                    // null skips this and returns null.
                    if (useCompat) {
                        List<AndroidAppProcess> processes = NativeProcessManager.getInstance().getRunningForegroundApps(mContext);
                        if (processes != null && processes.size() > 0) {
                            for (AndroidAppProcess androidAppProcess:
                                 processes) {
                                foregrounds.add(androidAppProcess.packageName);
                            }
                            return foregrounds;
                        }
                    }
                    // Null means no probe produced a package, which differs from the possibly
                    // empty list returned by the process-list branch.
                    return null;
                }
            }
        }
        return foregrounds;
    }

    /**
     * Always returns a new list, empty rather than null when the source yields nothing, so callers
     * may modify it freely.
     */
    public List<AndroidAppProcess> getRunningAppProcess(Context context) {
        List<AndroidAppProcess> list;
        if (useCompat) {
            List<AndroidAppProcess> processes = NativeProcessManager.getInstance().getRunningAppProcesses(context, false);
            if (processes != null) {
                list = new ArrayList<>(processes);
            } else {
                list = new ArrayList<>();
            }
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            list = new ArrayList<>();
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info:
                        runningProcesses) {
                    // Wraps each ActivityManager entry with its pid, uid, process name and
                    // importance in the same order as the system list.
                    list.add(new AndroidAppProcess(info.pid, info.uid, info.processName, info.importance));
                }
            }

        }
        return list;
    }

    @TargetApi(21)
    public void startUsageStatsSettingsActivity() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Intent usagestatsIntent = new Intent (android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                usagestatsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                usagestatsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(usagestatsIntent);
            } else {
                // Below API 21 it only shows a long toast and launches nothing.
                Toast.makeText(mContext, "Android5.0及以上才可使用该功能!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e)  {
            // Any exception from the launch is caught, printed and reported with a long toast
            // instead of propagating to the caller.
            e.printStackTrace();
            Toast.makeText(mContext.getApplicationContext(), "该手机无法使用该功能!", Toast.LENGTH_LONG).show();
        }
    }

    public void startAccessibilitySettingsActivity() {
        try {
            Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            accessibilitySettingsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            accessibilitySettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Launched from the singleton's stored context; failures are handled the same way as
            // in the usage-access launcher.
            mContext.startActivity(accessibilitySettingsIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext.getApplicationContext(), "该手机无法使用该功能!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always compat above API 21 and on MIUI at API 21; probes the running
     * process list at API 21 otherwise; never compat below API 21.
     */
    private static boolean shouldCallCompatMethod(Context cxt) {
        // Traced by case: API 19 passes the outer test and, being below 21, returns false. API 21
        // on a non-MIUI ROM probes with testCompat. API 21 on MIUI fails the outer test and
        // returns true. API 23 fails the outer test and returns true.
        if ((Build.VERSION.SDK_INT <= 21) && (!DeviceUtil.isMiRom() || Build.VERSION.SDK_INT < 21)) {
            if (Build.VERSION.SDK_INT >= 21) {
                return testCompat(cxt);
            }
            return false;
        }

        return true;

    }

    /**
     * Returns false, meaning the process list is usable, only when the list has more than three
     * entries and one of them is less than foreground importance and belongs to neither a home app
     * nor this app. A null list, a short list or a list without such an entry all give true.
     */
    private static boolean testCompat(Context cxt) {
        boolean useCompat = true;
        List<String> homePkgs = getHomes(cxt);
        ActivityManager am = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        if (appProcessList != null) {
            if (appProcessList.size() <= 3) {
                useCompat = true;
            } else {
                for (ActivityManager.RunningAppProcessInfo processInfo : appProcessList) {
                    String packageName;
                    if (processInfo.processName.indexOf(":") == -1) {
                        packageName = processInfo.processName;
                    } else {
                        // Reduces a secondary process name to its package, for example "a:b"
                        // becomes "a", so it can be compared with home and own package names.
                        packageName = processInfo.processName.split(":")[0];
                    }
                    // A larger importance value ranks below foreground, so this picks up
                    // background processes of other apps.
                    if ((processInfo.importance > RunningAppProcessInfo.IMPORTANCE_FOREGROUND) &&
                            !homePkgs.contains(packageName)) {
                        if (!packageName.equals(cxt.getPackageName())) {
                            useCompat = false;
                        }
                    }
                }
            }
        }
        return useCompat;
    }

    /**
     * Collects the packages of every activity that answers the home intent; any Throwable is
     * swallowed, returning whatever was gathered before it, possibly nothing.
     */
    private static List<String> getHomes(Context cxt) {
        List<String> names = new ArrayList<>();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfo = FZApplication.self().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo ri : resolveInfo) {
                names.add(ri.activityInfo.packageName);
            }
        } catch (Throwable e) {}
        return names;
    }

    /**
     *
     * Check the foreground package via the top activity of the running task.
     * */
    public boolean getForegroundProcessFromRunningTask(String packageName) {
        ActivityManager am = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the most recent task is checked; an empty or null packageName
        // always gives false.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (!TextUtils.isEmpty(packageName) && packageName.equals(cn.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check the foreground package via the running app processes.
     * */
    public boolean getForegroundProcessFromRunningAppProcesses(String packageName) {
        boolean result = false;
        ActivityManager am = (ActivityManager) FZApplication.self().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (RunningAppProcessInfo appProcess : appProcesses) {
                // Compares the whole process name, so a secondary process such as "pkg:x" never
                // matches "pkg".
                if ((appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && appProcess.processName.equals(packageName)) {     // appProcess.processName is an app packName
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Whether this app currently has any activity counted by the application.
     * */
    public boolean getForegroundProcessFromActivityLifecycle() {
        // True whenever the application's activity count is positive; the packageName-free form
        // means it speaks only for this app.
        return (FZApplication.self().getActivityCount() > 0);

    }

    /**
     * Check the foreground package via UsageStats.
     *
     * Supported: 5.0 and above
     * Needs usage access permission, granted in Settings
     * */
    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public boolean getForegroundProcessFromUsageStats(String packageName) {
        class RecentUseComparator implements Comparator<UsageStats> {

            @Override
            public int compare(UsageStats lhs, UsageStats rhs) {
                return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) ? -1 : (lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1;
            }
        }
        RecentUseComparator mRecentComp = new RecentUseComparator();
        long ts = System.currentTimeMillis();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager)FZApplication.self().getSystemService(Context.USAGE_STATS_SERVICE);
        // Same one-minute window as getRunningForegroundPkgs, but an empty result returns false
        // here instead of trying another probe.
        List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(4, ts - 1000*60, ts);
        if (usageStats == null || usageStats.size() == 0) {
            return false;
        }
        Collections.sort(usageStats, mRecentComp);
        String currentTopPackage = usageStats.get(0).getPackageName();
        // Only the single most recently used package is compared with packageName.
        return currentTopPackage.equals(packageName);
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    public boolean checkUsagestatsPermission() {
        boolean hasPermission = false;
        try {
            PackageManager pm = FZApplication.self().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow reports the mode instead of throwing; only MODE_ALLOWED counts, so a
            // default or ignored mode means no access.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package info is treated as access granted.
            hasPermission = true;
        }
        return hasPermission;
    }

    public boolean getForegroundProcessFromNative(String packageName) {
        List<AndroidAppProcess> processes = NativeProcessManager.getInstance().getRunningForegroundApps(FZApplication.self());
        boolean result;

        // Returns true on the first package match; otherwise the loop ends and false is returned.
        for (AndroidAppProcess appProcess : processes) {
            if (appProcess.packageName.equals(packageName)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    public class AccessibilityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites any earlier value, including with null when the intent carries no
            // "packageName" extra.
            mForegroundPackageName = intent.getStringExtra("packageName");
        }
    }
}
