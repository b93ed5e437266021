/*
 * Hosts the child browser. One activity keeps a list of BrowserFragment pages in a single
 * container and shows one at a time. The static gInstance lets the static page helpers and
 * AppReceiver reach it. onCreate starts tracking services, use-time accounting, the monitor flag,
 * the broadcast receiver and the blacklist, then adds the first page and runs the device-info and
 * permission dialogs. Use time counts in intervals: ResumeTime starts one at lastRunTime, and
 * PauseTime or UpdateTime adds the elapsed part to today's stored total. A lastRunTime of zero
 * marks timing as paused.
 */
package com.cydador.childbrowser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.dalnozo.http.HttpUtils;

import com.info.Const;
import com.quarador.share.KUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.quaderel.control.MainSchedule;
import com.quaderel.control.TimeControler;
import com.quaderel.keeplive.KeepLiveManager;
import com.quaderel.keeplive.KeepLiveService;
import com.quaderel.parent.SoftUpdate;
import com.quaderel.process.ProcessManager;
import com.quaderel.service.MonitorService;
import com.quaderel.service.MyTester;
import com.quaderel.service.XLBAccessibilityService;
import com.quaderel.time.UrlUseTime;
import com.cydador.R;
import com.cydador.applock.Blacklist;
import com.cydador.childbrowser.utils.ChannelUtils;
import com.cydador.childbrowser.views.ActiveHintDialog;
import com.cydador.childbrowser.views.ChildDeviceInfoDialog;
import com.cydador.childbrowser.views.ChildPermissionDialog;
import com.cydador.common.CrashRepoter;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends FragmentActivity {
    public final static String TAG = BrowserActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy. The static helpers below use it without a null
     * check, so they need a live activity.
     */
    public static BrowserActivity gInstance = null;
    /**
     * The page shown in the container. Adding a page in the foreground, switching and removing the
     * current page all reassign it.
     */
    public BrowserFragment currentBrowserFragment; // 当前的浏览器
    private AppReceiver appReceiver;
    /**
     * True between onPause and onResume. AppReceiver ignores pause and resume broadcasts while it
     * is set.
     */
    public boolean blStopped;
    // 所需权限是否已经开启
    private boolean hasSwitchPermission = false;
    private boolean hasSwitchAccessibility = false;
    /**
     * Once true, switchPermissions no longer shows or updates the permission dialog in this
     * activity instance.
     */
    private boolean hasDismiss = false;
    /**
     * Set when the user is sent to a settings screen, so onRestart checks the permissions again
     * when they come back.
     */
    private boolean isShowing = false;

    // 所有页面的列表
    public final List<BrowserFragment> fragments = new ArrayList<BrowserFragment>();

    @Override
    public void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        CustomLog.SetLogFilePrefix("child_browser");
        setContentView(R.layout.activity_browser);
        // Assigned before the receiver is registered, because its handlers go through gInstance.
        gInstance = this;

        KUtil.Init(this);

        MobclickAgent.setDebugMode(true);// 友盟
        // 关闭SDK对Activity页面的默认统计
        MobclickAgent.openActivityDurationTrack(false);
        SoftUpdate s = new SoftUpdate(this);
        s.checkUpdate();
        CrashRepoter.CheckCrashAndReport(this, "http://app.kidbrowser.example/Server/File/Upload");

        AnalyticsConfig.enableEncrypt(true);// 友盟

        MyTester.Test(getApplicationContext());

        KeepLiveManager.getInstance().init(getApplicationContext());

        MonitorService.StartService(getApplicationContext(), KeepLiveService.class, "start");
        MonitorService.StartMonitorService(getApplicationContext(),"start");

        // Both are initialised before AppReceiver is registered, because its tick handler calls
        // into both.
        TimeControler.OnInit(this, false);
        UrlUseTime.Init(this);
        InitCheckMonFlag();

        appReceiver = new AppReceiver();
        appReceiver.initReceiver(this);
        Blacklist.UpdateUrlBlackListAsync(this);

        FragmentTransaction transsction = getSupportFragmentManager().beginTransaction();

        // 页面
        Uri uri = getIntent().getData();
        // Stays null when the launching intent carries no data.
        String url = null;
        if (uri != null) {
            url = uri.toString();
        }
        BrowserFragment fragment = new BrowserFragment(url);
        fragments.add(fragment);
        currentBrowserFragment = fragment;
        transsction.add(R.id.content, fragment);
        transsction.commit();

        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false at once, so the device-info dialog
        // appears only on the first launch. The permission flow then waits for its next button.
        boolean blShowKidsNotify = sp.getBoolean("showkids", true);
        if(blShowKidsNotify){
            sp.edit().putBoolean("showkids",false).commit();
            new ChildDeviceInfoDialog(this, sp.getString("deviceChildName", null), new ChildDeviceInfoDialog.OnNextClickListener() {
                @Override
                public void onNext() {
                    switchPermissions();
                }
            }).show();
        }else{
            switchPermissions();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(isShowing){
            switchPermissions();
        }
    }

    /**
     * 切换至所需权限的设置页面
     */
    private void switchPermissions() {
        // Usage-stats access is only checked from Lollipop on. Older versions count it as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
              || ProcessManager.getInstance(this).checkUsagestatsPermission()) {
            hasSwitchPermission = true;
        } else {
            hasSwitchPermission = false;
        }

        if (XLBAccessibilityService.isAccessibilitySettingsOn(this))
            hasSwitchAccessibility = true;
        else hasSwitchAccessibility = false;

        // The dialog is built at most once. If neither permission is missing, or the user
        // cancelled it before, the activity hint is queried directly. Later calls with the dialog
        // showing refresh its state, or close it once both permissions are granted.
        if (mChildPermissionDialog == null) {
            if (!hasDismiss && (!hasSwitchAccessibility ||
                  !hasSwitchPermission)) {
                mChildPermissionDialog = new ChildPermissionDialog(this, hasSwitchPermission, hasSwitchAccessibility, new ChildPermissionDialog.OnOptionsClickListener() {

                    @Override
                    public void onPermission() {
                        ProcessManager.getInstance(BrowserActivity.this).startUsageStatsSettingsActivity();
                        showPermissionToast();
                        isShowing = true;
                    }

                    @Override
                    public void onAccessibility() {
                        ProcessManager.getInstance(BrowserActivity.this).startAccessibilitySettingsActivity();
                        showPermissionToast();
                        isShowing = true;
                    }

                    @Override
                    public void onCancel() {
                        // Marks the flow as finished, so later onRestart calls change nothing.
                        BrowserActivity.this.hasDismiss = true;
                        isShowing = false;
                    }
                });
                // However the dialog closes, the activity-hint query runs next.
                mChildPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActiveHint();
                    }
                });
                mChildPermissionDialog.show();
            } else {
                getActiveHint();
            }
        } else if (mChildPermissionDialog.isShowing() && !hasDismiss) {
            if (hasSwitchAccessibility && hasSwitchPermission) {
                // This dismissal also fires the listener above, which starts the activity-hint
                // query.
                mChildPermissionDialog.dismiss();
                hasDismiss = true;
            } else {
                mChildPermissionDialog.setHasSwitchAccessibility(hasSwitchAccessibility);
                mChildPermissionDialog.setHasSwitchPermission(hasSwitchPermission);
            }
        }
    }

    /**
     * 显示权限引导
     */
    private void showPermissionToast() {
        Toast toast = new Toast(getApplicationContext());
        toast.setView(View.inflate(getApplicationContext(), R.layout.layout_toast_permission, null));
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private ChildPermissionDialog mChildPermissionDialog;

    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();

    private ActiveHintDialog mActiveHintDialog;

    /**
     * 查询是否有活动
     */
    private void getActiveHint() {
        // The request runs on its own thread because Android forbids network calls on the main
        // thread. The result goes back through mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                    StringBuilder url = new StringBuilder("http://sns.kidbrowser.example/portal/portal.php?");
                    url.append("mod=checkactivity");
                    url.append("&ckey=");
                    url.append(ChannelUtils.getChannelCode(BrowserActivity.this));
                    url.append("&accountkey=");
                    url.append(CydaDor.getAccountKey());
                    url.append("&mobileno=");
                    // A missing stored phone number is sent as an empty value.
                    url.append(sp.getString("phone_number", ""));
                    url.append("&mobile=2");

                    HttpResponse response = HttpUtils.get(url.toString(), null, null);
                    // Only HTTP 200 is parsed. A null response or any other status ends the query
                    // without a dialog.
                    if (response != null && response.getStatusLine().getStatusCode() == 200) { // 请求成功
                        String responseStr = EntityUtils.toString(response.getEntity());
                        Log.e("responseStr", responseStr);

                        JSONObject jsonObject = new JSONObject(responseStr);
                        final String activeUrl = jsonObject.optString("url");
                        // A url of "0" means there is nothing to show.
                        if (!activeUrl.equals("0")) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The browser may have been closed while the request ran.
                                    if (!isFinishing()) showActiveHintDialog(activeUrl);
                                }
                            });
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showActiveHintDialog(String url) {
        mActiveHintDialog = new ActiveHintDialog(this);
        mActiveHintDialog.show(url);
    }

    /**
     * Closes the dialog if there is one and always clears the reference.
     */
    public void dismissActiveHintDialog() {
        if (mActiveHintDialog != null) mActiveHintDialog.dismiss();
        mActiveHintDialog = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 在新窗口中打开页面
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                newPage(uri.toString(), false);
            } else {
                newPage(null, false);
                Toast.makeText(gInstance, "格式不支持", Toast.LENGTH_LONG).show();
            }
        }

        // Stored so that later getIntent calls return this intent instead of the launch intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // When the flag is false, closing the browser also hands off to
        // MainSchedule.StopAndExit(0).
        if (!Const.blStartService) {
            MainSchedule.StopAndExit(0);
        }
    }

    /** 在当前窗口打开新页面 */
    public static void open(String url) {
        // Loads in the visible page without changing the page list.
        gInstance.currentBrowserFragment.open(url);
    }

    /** 新建窗口打开页面,后台打开 */
    public static void newPage(String url, boolean background) {
        // At most 10 pages. At the limit only a message is shown.
        if (gInstance.fragments.size() < 10) {
            // 前一个停止
            gInstance.currentBrowserFragment.onPause();
            BrowserFragment fragment = new BrowserFragment(url);
            gInstance.fragments.add(fragment);
            FragmentTransaction ft = gInstance.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, fragment);
            // In background mode the new page is added hidden and the current page stays.
            // Otherwise the two swap and the current reference moves to the new page.
            if (background) {
                ft.hide(fragment).show(gInstance.currentBrowserFragment);
            } else {
                ft.hide(gInstance.currentBrowserFragment).show(fragment);
                gInstance.currentBrowserFragment = fragment;
            }
            // Lets the call come in after state has been saved, for example from onNewIntent,
            // without an IllegalStateException.
            ft.commitAllowingStateLoss();
            showPagesNum();
        } else {
            Toast.makeText(gInstance, "窗口数量已经达到上限", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Pages are paused and resumed by direct calls here, alongside the hide and show.
     */
    public static void switchTo(BrowserFragment browserFragment) {
        // 如果已经是当前页面了，不作任何处理
        if (browserFragment != gInstance.currentBrowserFragment) {
            gInstance.currentBrowserFragment.onPause();
            browserFragment.onResume();
            gInstance.getSupportFragmentManager().beginTransaction().hide(gInstance.currentBrowserFragment)
                  .show(browserFragment).commit();
            gInstance.currentBrowserFragment = browserFragment;
        }
    }

    /**
     * Removing the current page shows its left neighbour, clamped into range. For pages [A,B,C],
     * removing current B (index 1) gives index 0, so A is shown. Removing current A gives -1,
     * clamped to 0, so B is shown. Removing the last page adds a fresh page with no URL.
     */
    public static void remove(BrowserFragment browserFragment) {
        FragmentTransaction ft = gInstance.getSupportFragmentManager().beginTransaction();
        // 如果要删除的是当前窗口，需要显示上一个打开的窗口
        if (browserFragment == gInstance.currentBrowserFragment) {
            int index = gInstance.fragments.indexOf(browserFragment);
            ft.remove(browserFragment);
            gInstance.fragments.remove(browserFragment);

            index--;

            // 如果只有一个窗口才触发，删除之后新建一个空白页面
            if (gInstance.fragments.size() == 0) {
                BrowserFragment fragment = new BrowserFragment(null);
                gInstance.fragments.add(fragment);
                gInstance.currentBrowserFragment = fragment;
                ft.add(R.id.content, fragment);
            } else {
                if (index < 0) {
                    index = 0;
                } else if (index >= gInstance.fragments.size()) {
                    index = gInstance.fragments.size() - 1;
                }
                gInstance.currentBrowserFragment = gInstance.fragments.get(index);
            }

            ft.show(gInstance.currentBrowserFragment).commit();

        } else {
            // A page that isn't visible is just dropped, and the current page is unchanged.
            ft.remove(browserFragment).commit();
            gInstance.fragments.remove(browserFragment);
        }
        showPagesNum();
    }

    /** 每个页面的窗口按钮旁显示打开的页面个数 */
    static void showPagesNum() {
        for (BrowserFragment f : gInstance.fragments) {
            // Pages whose counter view is not created yet are skipped.
            if (f.pages_num != null) {
                f.pages_num.setText(gInstance.fragments.size() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomLog.e(TAG, "onDestroy");

        // 清除广播
        if (appReceiver != null) {
            // After this the receiver no longer calls into the activity, and the static helpers
            // have no instance to reach.
            appReceiver.clearReceiver();
        }
        appReceiver = null;

        gInstance = null;
    }

    public void OnTimeTick() {
        // On a date change the running interval is first credited to the old day through
        // OnDateChange, before the database update.
        if (TimeControler.CheckDateChangeFromApp()) {
            OnDateChange();
        }

        UrlUseTime.OnTimeUpdateDB();
    }

    long lastRunTime;

    void OnDateChange() {
        // Adds the time since lastRunTime to the day's total, lets UrlUseTime roll to the new day,
        // then restarts the interval from now.
        UpdateTime(false);
        UrlUseTime.OnDateChangeNow();
        lastRunTime = SystemClock.elapsedRealtime();
    }

    public void ResetUseTime() {
        UrlUseTime.instance.ResetUseTime();
        // Restarts the interval, so time from before the reset is not added back on the next
        // update.
        lastRunTime = SystemClock.elapsedRealtime();
    }

    /**
     * A bit set read from settings. Bit 0 turns URL monitoring on. The default of 15 has that bit
     * set.
     */
    long monFlag = 15L;

    @Override
    protected void onPause() {
        CustomLog.e(TAG, "onPause");
        MobclickAgent.onPause(this);
        // Set before timing is paused, so pause broadcasts that arrive now are ignored.
        blStopped = true;
        super.onPause();
        PauseTime();
    }

    @Override
    protected void onResume() {
        CustomLog.e(TAG, "onResume");
        MobclickAgent.onResume(this);
        blStopped = false;
        super.onResume();
        ResumeTime();
    }

    /**
     * Uses elapsedRealtime, so changing the clock does not count as use. Example: lastRunTime
     * 1000, now 61000 and a stored total of 300000 write 360000. lastRunTime then becomes 0 when
     * pausing, or 61000 otherwise. Does nothing while already paused.
     */
    public void UpdateTime(boolean blPause) {

        if (lastRunTime > 0) {
            long curRun = SystemClock.elapsedRealtime() - lastRunTime;
            long totalRunTime = UrlUseTime.Read_Today_UseTime();
            UrlUseTime.Write_Today_UseTime(totalRunTime + curRun);

            // 暂停时重置为0，用于判断当前状态
            if (blPause) {
                lastRunTime = 0;
            } else {
                lastRunTime = SystemClock.elapsedRealtime();
            }
        }

    }

    /**
     * Reports the activity's own stop state, not the broadcast flag in AppReceiver.isPaused.
     */
    public static boolean isPaused()
    {
    	return gInstance.blStopped;
    }
    
    public void PauseTime() {

        // A second call finds lastRunTime zero and does nothing, so time is not counted twice.
        if (lastRunTime > 0) {
            UpdateTime(true);
            UrlUseTime.Stop();
        }

    }

    public void ResumeTime() {
        // An interval is only started if none is running, so a repeated resume keeps the time
        // already elapsed. UrlUseTime is resumed every time.
        if (lastRunTime <= 0) {
            lastRunTime = SystemClock.elapsedRealtime();
        }
        UrlUseTime.DoResume();
    }

    @Override
    public void onBackPressed() {
        // 关闭可能存在的Fragment
        FragmentManager fm = getSupportFragmentManager();
        // Back goes first to the fragment back stack, then to the current page, and only if the
        // page doesn't use it to KUtil.DoTryExit.
        if (fm.getBackStackEntryCount() >= 1) {
            fm.popBackStack();
        } else {
            // 关闭可能存在的容器
            boolean blClose = false;
            if (currentBrowserFragment != null) {
                blClose = currentBrowserFragment.onBackPressed();
            }

            // 返回键未被页面处理时尝试退出
            if (!blClose) {
                KUtil.DoTryExit(this, false);
            }
        }
    }

    void exitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(gInstance);
        android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes the activity and ends the whole process with System.exit(0).
                // Cancelling only closes the dialog.
                switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    dialog.dismiss();
                    BrowserActivity.this.finish();
                    System.exit(0);
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                }
            }
        };
        builder.setMessage("确认退出浏览器?").setPositiveButton("退出", listener).setNegativeButton("取消", listener).create().show();

    }

    // 全系统窗口更改文字大小
    public void setFontSize(int mode) {
        // The same mode value is passed unchanged to every open page.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateFontSize(mode);
        }
    }

    // 更新全屏幕横竖屏
    public void updateScreen(int mode) {
        // Mode 1 lets the system choose, 2 fixes landscape and 3 fixes portrait. Any other value
        // leaves the orientation as it is.
        switch (mode) {
        case 1:
            gInstance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            break;
        case 2:
            gInstance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case 3:
            gInstance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        default:
            break;
        }
    }

    private void InitCheckMonFlag() {
        // 读取监控标志
        monFlag = ReadMonFlag();
    }

    public static boolean IsUrlMon() {
        // Tests bit 0. For example, 15 gives true and 14 gives false.
        return ((gInstance.monFlag & 1L) != 0);
    }

    long ReadMonFlag() {
        // Falls back to 15 when no value is stored.
        return KUtil.ReadRegLong("Setting", "MonFlag", 15L);
    }

    public void OnMonFlagChange() {
        long newFlag = ReadMonFlag();

        // 监视标志在变化
        if (IsUrlMon()) {

        } else {

        }

        monFlag = newFlag;
    }

}
