package com.quaderel.parent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.childbrowser.BrowserActivity;
import com.cydador.childbrowser.SettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import standin.ParentServer;
import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SoftUpdateTest {
	private BrowserActivity openWithUpdate(int buildno, int limitbuildno) throws Exception {
		ParentServer.start();
		ParentServer.reset();
		JSONObject update = new JSONObject().put("child", new JSONObject().put("buildno", buildno)
				.put("limitbuildno", limitbuildno).put("version", "2.0").put("size", 1)
				.put("url", "http://updates.example/data/res/android/app.apk").put("whatsnew", new JSONArray().put("更好用")));
		byte[] apk = "apk-bytes".getBytes();
		BrowserActivity browser = BrowserOpen.open(null, false);
		ParentServer.updateInfo = update;
		ParentServer.apk = apk;
		new SoftUpdate(browser).checkUpdate();
		return browser;
	}

	private boolean updateShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.button_ok) != null;
	}

	@Test
	public void newerBuildIsOfferedDownloadedAndInstalled() throws Exception {
		BrowserActivity browser = openWithUpdate(2, 0);
		assertTrue(StandIn.waitFor(this::updateShown));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("最新版本: 2.0(2)"));
		dialog.findViewById(R.id.button_cancel).performClick();
		assertFalse(dialog.isShowing());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_setting_version_update).performClick();
		assertTrue(StandIn.waitFor(this::updateShown));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertTrue(StandIn.waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null));
		Intent install = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(ParentServer.apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "/download/new_child.apk").toPath()));
	}

	@Test
	public void forcedUpdateCannotBePutOff() throws Exception {
		openWithUpdate(2, 2);
		assertTrue(StandIn.waitFor(this::updateShown));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_cancel).performClick();
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void sameBuildIsNotOffered() throws Exception {
		openWithUpdate(1, 0);
		StandIn.settle();
		assertFalse(StandIn.waitFor(this::updateShown));
	}
}
