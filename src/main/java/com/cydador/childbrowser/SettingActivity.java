/*
 * Settings screen for the child browser. It shows the account number, the app version and whether
 * an update is waiting, the browser font size and screen orientation, and status rows for the
 * usage-stats and accessibility permissions, plus logout. Font size and screen mode persist as
 * strings in "browser_settings". They are also pushed straight to BrowserActivity.gInstance when
 * it exists. Permission rows send the user to system settings and raise a flag, and onRestart
 * re-checks only the flagged permission on return. Logout clears stored credentials, broadcasts an
 * exit action, closes the browser and opens the account screen.
 */
package com.cydador.childbrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderel.parent.SoftUpdate;
import com.quaderel.process.ProcessManager;
import com.quaderel.service.XLBAccessibilityService;
import com.cydador.R;
import com.cydador.childbrowser.views.SettingScreenDialog;
import com.cydador.childbrowser.views.SettingTypefaceDialog;
import com.cydador.childbrowser.views.SettingTypefaceDialog.onCheckChangeListener;
import com.cydador.common.AppUtil;
import com.cydador.login.AccountActivity;
import com.cydador.login.views.ExitDialog;
import com.cydador.login.views.ExitDialog.OnOptionsClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity {
	private TextView			tvAccessibilityPrompt;
	private TextView			tvPermissionPrompt;
	private TextView			tvNubmer;
	private TextView			tvTypeface;
	private TextView			tvScreen;
	private TextView			tvVersion;
	private TextView			tvVersionUpdate;

	private LinearLayout		llAccessibility;
	private LinearLayout		llPermission;
	private LinearLayout		llPermissionGuide;
	private LinearLayout		llTypeface;
	private LinearLayout		llScreen;

	private ImageView			ivAccessibilityIcon;
	private ImageView			ivPermissionIcon;
	private ImageView			ivBack;
	private Button				btnExit;

	private SharedPreferences	mUserInfoSp;
	private SharedPreferences	mSettingSp;
	private View				viewLine;
	/**
	 * These defaults match the preference defaults "100" and "1". initInfo replaces them during
	 * onCreate.
	 */
	private int					fontSize		= 100;
	private int					screen			= 1;
	/**
	 * Set just before leaving for a system settings screen and cleared in onRestart, so only that
	 * permission row is refreshed.
	 */
	private boolean				isAccessibility	= false;
	private boolean				isPermission	= false;
	/**
	 * One listener serves every clickable view and dispatches on the view ID.
	 */
	private OnClickListener		mClickListener	= new OnClickListener() {

													@Override
													public void onClick(View v) {
														switch (v.getId()) {
														case R.id.iv_setting_back:
															finish();
															break;
														case R.id.tv_setting_version_update:
															// The update details are cached as a JSON string
															// under "versionUpdateJson". With nothing stored,
															// the empty default makes JSONObject throw, and the
															// exception is only logged.
															try {
																JSONObject updateJson = new JSONObject(
																		mSettingSp.getString(
																				"versionUpdateJson",
																				""));
																new SoftUpdate(SettingActivity.this)
																		.showUpdateView(updateJson);
															} catch (JSONException e) {
																e.printStackTrace();
															}
															break;
														case R.id.ll_setting_permission:
															// The flag is raised before the system screen opens,
															// so returning to this activity re-checks the
															// permission. The toast then appears over the
															// settings screen as a hint.
															isPermission = true;
															ProcessManager
																	.getInstance(SettingActivity.this)
																	.startUsageStatsSettingsActivity();
															showPermissionToast();
															break;
														case R.id.ll_setting_accessibility:
															isAccessibility = true;
															ProcessManager
																	.getInstance(SettingActivity.this)
																	.startAccessibilitySettingsActivity();
															showPermissionToast();
															break;
														case R.id.ll_setting_peimission_guide:
															startActivity(new Intent(
																	SettingActivity.this,
																	PermissionListActivity.class));
															break;
														case R.id.ll_setting_typeface:
															new SettingTypefaceDialog(
																	SettingActivity.this,
																	fontSize,
																	new onCheckChangeListener() {

																		@Override
																		public void onChecked(
																				int fontSizetmp) {
																			// The choice updates the field and the label, is
																			// applied live to the browser if it is running, and
																			// is saved as a string. This matches how initInfo
																			// parses it back.
																			fontSize = fontSizetmp;
																			initFontSize(fontSize);
																			if (BrowserActivity.gInstance != null)
																				BrowserActivity.gInstance
																						.setFontSize(fontSizetmp);
																			// commit() writes synchronously, so the value is on
																			// disk before the dialog callback returns.
																			mSettingSp
																					.edit()
																					.putString(
																							"webview_font_size",
																							fontSizetmp
																									+ "")
																					.commit();
																		}
																	}).show();
															break;
														case R.id.ll_setting_screen:
															new SettingScreenDialog(
																	SettingActivity.this, screen,
																	new SettingScreenDialog.onCheckChangeListener() {
																		@Override
																		public void onChecked(
																				int screenTmp) {
																			// The same flow as font size: field, label, live
																			// browser, then a string preference.
																			screen = screenTmp;
																			initScreen(screen);
																			if (BrowserActivity.gInstance != null)
																				BrowserActivity.gInstance
																						.updateScreen(screen);
																			mSettingSp
																					.edit()
																					.putString(
																							"webview_screen_size",
																							screenTmp
																									+ "")
																					.commit();
																		}
																	}).show();
															break;
														case R.id.btn_setting_exit:
															exit();
															break;
														default:
															break;
														}
													}

												};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// "userinfo" holds account data. "browser_settings" holds browser options and the cached
		// update information.
		mUserInfoSp = getSharedPreferences("userinfo", MODE_PRIVATE);
		mSettingSp = getSharedPreferences("browser_settings", MODE_PRIVATE);
		// Views must be bound first because every init method writes to them. initVersion also has
		// to follow initViews: setOnClickListener makes a view clickable, and only the later
		// setClickable(false) keeps the update label inert when no update exists.
		initViews();
		initVersion();
		initInfo();
		initPermission();
		initAccessibility();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each check runs only if its settings screen was opened from here.
		if (isAccessibility) {
			isAccessibility = false;
			initAccessibility();
		}
		if (isPermission) {
			isPermission = false;
			initPermission();
		}
	}

	private void initVersion() {
		tvVersion.setText("当前版本：" + AppUtil.getVersionName(this));
		int currentCode = AppUtil.getVersionCode(this);
		// A missing newVersionCode reads as 0, so the label shows up to date. For example, current
		// code 12 with stored 13 makes the label clickable and highlighted.
		int newVersionCode = mSettingSp.getInt("newVersionCode", 0);
		if (currentCode < newVersionCode) {
			tvVersionUpdate.setText("可更新");
			tvVersionUpdate.setTextColor(Color.parseColor("#00bbe0"));
			tvVersionUpdate.setBackgroundResource(R.drawable.draw_btn_exit_bg);
			tvVersionUpdate.setClickable(true);
		} else {
			tvVersionUpdate.setText("最新版");
			tvVersionUpdate.setTextColor(Color.parseColor("#b2b2b2"));
			tvVersionUpdate.setBackgroundResource(R.drawable.draw_dialog_edit_bg);
			tvVersionUpdate.setClickable(false);
		}
	}

	private void initInfo() {
		tvNubmer.setText("当前帐号：" + mUserInfoSp.getString("phone_number", ""));
		// 跟随系统 (默认) 竖屏 横屏
		// 大 中(默认) 小 超大
		String webview_font_size = mSettingSp.getString("webview_font_size", "100");
		// Font size and screen mode are stored as strings, so parseInt turns them back into the
		// integers the switch statements expect.
		fontSize = Integer.parseInt(webview_font_size);
		initFontSize(fontSize);

		String webview_screen_size = mSettingSp.getString("webview_screen_size", "1");
		screen = Integer.parseInt(webview_screen_size);
		initScreen(screen);
	}

	/**
	 * 1 means follow the system, 2 locks landscape and 3 locks portrait. Any other value leaves
	 * the label's previous text unchanged.
	 */
	private void initScreen(int screen) {
		switch (screen) {
		case 1:
			tvScreen.setText("跟随系统 (默认) ");
			break;
		case 2:
			tvScreen.setText("锁定横屏");
			break;
		case 3:
			tvScreen.setText("锁定竖屏");
			break;
		default:
			break;
		}
	}

	/**
	 * The scale values 75, 100, 150 and 200 map to small, medium (the default), large and extra
	 * large. Any other value leaves the label unchanged.
	 */
	private void initFontSize(int fontSize) {
		switch (fontSize) {
		case 75:
			tvTypeface.setText("小号");
			break;
		case 100:
			tvTypeface.setText("中号 (默认) ");
			break;
		case 150:
			tvTypeface.setText("大号");
			break;
		case 200:
			tvTypeface.setText("超大号");
			break;
		default:
			break;
		}
	}

	private void initPermission() {
		// The usage-stats row only applies from API 21. Below that, the row and its divider are
		// hidden, and the accessibility row takes another background to close the group.
		if (VERSION.SDK_INT >= 21) {
			// Once the permission is granted, the prompt replaces the arrow icon. The row is
			// disabled, so tapping it no longer reaches the click listener.
			if (ProcessManager.getInstance(this).checkUsagestatsPermission()) {
				tvPermissionPrompt.setVisibility(View.VISIBLE);
				ivPermissionIcon.setVisibility(View.GONE);
				llPermission.setEnabled(false);
			} else {
				tvPermissionPrompt.setVisibility(View.GONE);
				ivPermissionIcon.setVisibility(View.VISIBLE);
				llPermission.setEnabled(true);
			}
		} else {
			viewLine.setVisibility(View.GONE);
			llPermission.setVisibility(View.GONE);
			llAccessibility.setBackgroundResource(R.drawable.draw_dialog_exit_bg);
		}
	}

	private void initAccessibility() {
		// Follows the same pattern as the usage-stats row, driven by whether the accessibility
		// service is enabled.
		if (XLBAccessibilityService.isAccessibilitySettingsOn(this)) {
			tvAccessibilityPrompt.setVisibility(View.VISIBLE);
			ivAccessibilityIcon.setVisibility(View.GONE);
			llAccessibility.setEnabled(false);
		} else {
			tvAccessibilityPrompt.setVisibility(View.GONE);
			ivAccessibilityIcon.setVisibility(View.VISIBLE);
			llAccessibility.setEnabled(true);
		}
	}

	private void initViews() {
		llAccessibility = (LinearLayout) findViewById(R.id.ll_setting_accessibility);
		llPermission = (LinearLayout) findViewById(R.id.ll_setting_permission);
		llPermissionGuide = (LinearLayout) findViewById(R.id.ll_setting_peimission_guide);
		llTypeface = (LinearLayout) findViewById(R.id.ll_setting_typeface);
		llScreen = (LinearLayout) findViewById(R.id.ll_setting_screen);
		tvAccessibilityPrompt = (TextView) findViewById(R.id.tv_setting_accessibility_prompt);
		tvPermissionPrompt = (TextView) findViewById(R.id.tv_setting_permission_prompt);
		tvTypeface = (TextView) findViewById(R.id.tv_setting_typeface);
		tvScreen = (TextView) findViewById(R.id.tv_setting_screen);
		tvNubmer = (TextView) findViewById(R.id.tv_setting_number);
		tvVersion = (TextView) findViewById(R.id.tv_setting_version);
		ivAccessibilityIcon = (ImageView) findViewById(R.id.iv_setting_accessibility_icon);
		ivPermissionIcon = (ImageView) findViewById(R.id.iv_setting_permission_icon);
		ivBack = (ImageView) findViewById(R.id.iv_setting_back);
		btnExit = (Button) findViewById(R.id.btn_setting_exit);
		viewLine = findViewById(R.id.view_line_one);
		tvVersionUpdate = (TextView) findViewById(R.id.tv_setting_version_update);
		llAccessibility.setOnClickListener(mClickListener);
		llPermission.setOnClickListener(mClickListener);
		llPermissionGuide.setOnClickListener(mClickListener);
		llTypeface.setOnClickListener(mClickListener);
		llScreen.setOnClickListener(mClickListener);
		tvVersionUpdate.setOnClickListener(mClickListener);
		ivBack.setOnClickListener(mClickListener);
		btnExit.setOnClickListener(mClickListener);

	}

	private void exit() {
		new ExitDialog(SettingActivity.this, new OnOptionsClickListener() {

			@Override
			public void onOk() {
				// Logout turns off the saved "checked" flag and removes the stored account key and
				// password. These changes are committed before anything else happens.
				SharedPreferences mSp = getSharedPreferences("userinfo", MODE_PRIVATE);
				Editor edit = mSp.edit();
				edit.putBoolean("checked", false);
				edit.remove("AccountKey");
				edit.remove("passwd");
				edit.commit();
				getApplicationContext().sendBroadcast(new Intent("com.cydador.EXIT_SERVICE"));
				// The running browser is finished so it cannot be returned to after logout.
				if (BrowserActivity.gInstance != null) {
					BrowserActivity.gInstance.finish();
				}
				Intent intent = new Intent(SettingActivity.this, AccountActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onCancel() {
			}
		}).show();
	}

	/**
	 * 权限提示
	 */
	private void showPermissionToast() {
		// A Toast with a custom centred layout, built from the application context and shown for
		// the long duration.
		Toast toast = new Toast(getApplicationContext());
		toast.setView(View.inflate(getApplicationContext(), R.layout.layout_toast_permission, null));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
