package com.quaderel.process;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quaderel.keeplive.ReLinker;
import com.quaderel.process.model.AndroidAppProcess;
import com.garrolor.FZApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NativeProcessManager {
    private static final String TAG = "ProcessManager";
    private static NativeProcessManager sInstance;
    private List<AndroidAppProcess> mProcessInfos;
    private List<AndroidAppProcess> mOldProcessInfos;

    /**
     * These are default oom_adj levels. initAdj overwrites them with the ProcessList values when
     * they can be read, so init must call it before building the arrays.
     */
    static int UNKNOWN_ADJ = 16;
    static int CACHED_APP_MAX_ADJ = 15;
    static int CACHED_APP_MIN_ADJ = 9;
    static int SERVICE_B_ADJ = 8;
    static int PREVIOUS_APP_ADJ = 7;
    static int HOME_APP_ADJ = 6;
    static int SERVICE_ADJ = 5;
    static int HEAVY_WEIGHT_APP_ADJ = 4;
    static int BACKUP_APP_ADJ = 3;
    static int PERCEPTIBLE_APP_ADJ = 2;
    static int VISIBLE_APP_ADJ = 1;
    static int FOREGROUND_APP_ADJ = 0;

    volatile boolean isRunning = false;
    PackageManager mPm;

    static int[] oomAdjs;
    static int[] oomScores;

    private NativeProcessManager() {
        mProcessInfos = new CopyOnWriteArrayList<AndroidAppProcess>();
        mOldProcessInfos = new CopyOnWriteArrayList<AndroidAppProcess>();
        ReLinker.loadLibrary(FZApplication.self(), "ps");
        mPm = FZApplication.self().getPackageManager();
    }

    /**
     * The constructor loads the native "ps" library, and init then passes the tables to native
     * code. They must run in this order, once, under the class lock.
     */
    public static synchronized NativeProcessManager getInstance() {
        if (sInstance == null) {
            sInstance = new NativeProcessManager();
            init();
        }
        return sInstance;
    }

    private static void init() {
        //lmk初始化
        initAdj();
        // There are seven adj levels and six scores. The native side receives both arrays as they
        // stand, and the scores here are not in ascending order.
        oomAdjs = new int[7];
        oomAdjs[0] = VISIBLE_APP_ADJ;
        oomAdjs[1] = PERCEPTIBLE_APP_ADJ;
        oomAdjs[2] = SERVICE_ADJ;
        oomAdjs[3] = HOME_APP_ADJ;
        oomAdjs[4] = SERVICE_B_ADJ;
        oomAdjs[5] = CACHED_APP_MIN_ADJ;
        oomAdjs[6] = UNKNOWN_ADJ;

        oomScores = new int[6];
        oomScores[0] = 100;
        oomScores[1] = 200;
        oomScores[2] = 130;
        oomScores[3] = 300;
        oomScores[4] = 400;
        oomScores[5] = 500;
        initNative(oomAdjs, oomScores);
    }


    public List<AndroidAppProcess> getRunningForegroundApps(Context ctx) {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        List<AndroidAppProcess> appProcesses = getRunningAppProcesses(ctx, true);
        if (appProcesses != null && appProcesses.size() > 0) {

            //桌面应用
            String androidHome = "com.google.android.googlequicksearchbox";

            //SystemUI
            String systemUI = "com.android.systemui";
            for (AndroidAppProcess processInfo : appProcesses) {
                //不是SystemUI
                //不是桌面应用的子进程
                //不是子进程
                if (!processInfo.processName.contains(systemUI) && !(processInfo.processName.contains
                        (androidHome) && !processInfo
                        .processName.equals(androidHome)) && !processInfo.processName.contains
                        (":")) {
                    //设置包名
                    processInfo.packageName = processInfo.processName;
                    //有界面的应用
                    if (processInfo.packageName != null && mPm.getLaunchIntentForPackage
                            (processInfo.packageName) != null) {
                        processes.add(processInfo);
                    }
                }
            }
        }
        return processes;
    }

    public List<AndroidAppProcess> getRunningAppProcesses(Context cxt, boolean foregroundProcOnly) {
        // If a scan is already running, the previous snapshot is returned instead. The
        // check-then-set is not atomic, so two threads can both get through.
        if (isRunning) return mOldProcessInfos;
        else {
            isRunning = true;
        }
        try {
            mOldProcessInfos.clear();
            // The current list is copied to the old list before clearing. Native code fills
            // mProcessInfos again through addProcessInfo during the call.
            mOldProcessInfos.addAll(mProcessInfos);
            mProcessInfos.clear();
            try {
                getRunningAppProcessInfoNative(foregroundProcOnly);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            Log.e(TAG, "getRunningAppProcessInfo", t);
        }
        isRunning = false;
        return mProcessInfos;
    }

    /**
     * If ProcessList cannot be loaded, localClass stays null. Each lookup then throws, the
     * exception is swallowed, and the default stays in place.
     */
    private static void initAdj() {
        Class<?> localClass = null;
        try {
            localClass = Class.forName("com.android.server.am.ProcessList");
        } catch (ClassNotFoundException e) {
            //NOOP
        }

        {//UNKNOWN_ADJ
            try {
                Field field = localClass.getDeclaredField("UNKNOWN_ADJ");
                field.setAccessible(true);
                UNKNOWN_ADJ = field.getInt(null);
            } catch (Exception e) {
                //NOOP
            }
        }
        {
            //CACHED_APP_MIN_ADJ
            try {
                Field field = localClass.getDeclaredField("CACHED_APP_MIN_ADJ");
                field.setAccessible(true);
                CACHED_APP_MIN_ADJ = field.getInt(null);
            } catch (Exception e) {
                //NOOP
            }
        }

        //SERVICE_B_ADJ
        try {
            // SERVICE_B_ADJ uses getField, which finds only public fields, while the others use
            // getDeclaredField. On a non-public field this one keeps its default.
            Field field = localClass.getField("SERVICE_B_ADJ");
            field.setAccessible(true);
            SERVICE_B_ADJ = field.getInt(null);
        } catch (Exception e) {
            //NOOP
        }

        //HOME_APP_ADJ
        try {
            Field field = localClass.getDeclaredField("HOME_APP_ADJ");
            field.setAccessible(true);
            HOME_APP_ADJ = field.getInt(null);
        } catch (Exception e) {
            //NOOP
        }

        //SERVICE_ADJ
        try {
            Field field = localClass.getDeclaredField("SERVICE_ADJ");
            field.setAccessible(true);
            SERVICE_ADJ = field.getInt(null);
        } catch (Exception e) {
            //NOOP
        }

        //PERCEPTIBLE_APP_ADJ
        try {
            Field field = localClass.getDeclaredField("PERCEPTIBLE_APP_ADJ");
            field.setAccessible(true);
            PERCEPTIBLE_APP_ADJ = field.getInt(null);
        } catch (Exception e) {
            //NOOP
        }

        //VISIBLE_APP_ADJ
        try {
            Field field = localClass.getDeclaredField("VISIBLE_APP_ADJ");
            field.setAccessible(true);
            VISIBLE_APP_ADJ = field.getInt(null);
        } catch (Exception e) {
            //NOOP
        }
    }

    /**
     * This is called from native code during getRunningAppProcessInfoNative.
     */
    public void addProcessInfo(AndroidAppProcess info) {
        mProcessInfos.add(info);
    }


    private native static void initNative(int[] oomAdj, int[] oomScore);

    private native void getRunningAppProcessInfoNative(boolean foregroundProcOnly) throws Exception;
}
