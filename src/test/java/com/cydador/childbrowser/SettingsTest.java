package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.login.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Intent nextStarted(SettingActivity settings) {
		return Shadows.shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void fontSizeAndOrientationAreAppliedAndKept() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_setting_typeface).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_dialog_typeface_big).performClick();
		settings.findViewById(R.id.ll_setting_screen).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_dialog_screen_horizontal).performClick();

		assertEquals(150, browser.currentBrowserFragment.webView.getSettings().getTextZoom());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.getRequestedOrientation());
		SharedPreferences sp = settings.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
		assertEquals("150", sp.getString("webview_font_size", null));
		assertEquals("2", sp.getString("webview_screen_size", null));
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(((TextView) settings.findViewById(R.id.tv_setting_typeface)).getText(),
				((TextView) again.findViewById(R.id.tv_setting_typeface)).getText());

		settings.findViewById(R.id.ll_setting_permission).performClick();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(settings).getAction());
		settings.findViewById(R.id.ll_setting_accessibility).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted(settings).getAction());

		// with the browser gone the choices are still kept
		BrowserActivity.gInstance = null;
		settings.findViewById(R.id.ll_setting_typeface).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_dialog_typeface_small).performClick();
		settings.findViewById(R.id.ll_setting_screen).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_dialog_screen_vertical).performClick();
		assertEquals("75", sp.getString("webview_font_size", null));
		assertEquals("3", sp.getString("webview_screen_size", null));
	}

	@Test
	public void logoutNeedsTheParentPassword() throws Exception {
		BrowserOpen.open(null, false);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.btn_setting_exit).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		TextView warn = (TextView) exit.findViewById(R.id.tv_dialog_exit_warn);
		exit.findViewById(R.id.tv_dialog_exit_ok).performClick();
		assertEquals("请输入密码!", warn.getText().toString());
		((EditText) exit.findViewById(R.id.edt_dialog_exit_password)).setText("wrong1");
		exit.findViewById(R.id.tv_dialog_exit_ok).performClick();
		assertEquals("密码错误!", warn.getText().toString());
		assertNull(nextStarted(settings));

		((EditText) exit.findViewById(R.id.edt_dialog_exit_password)).setText("secret1");
		exit.findViewById(R.id.tv_dialog_exit_ok).performClick();
		StandIn.settle();
		assertEquals(AccountActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		assertNull(settings.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("AccountKey", null));
	}
}
