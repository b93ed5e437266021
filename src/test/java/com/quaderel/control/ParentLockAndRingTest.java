package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.screenlock.ScreenLockCtrl;
import com.quaderel.service.MonitorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testutil.LockScreen;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ParentLockAndRingTest {
	@Test
	public void parentLocksUnlocksRingsAndStops() throws Exception {
		MonitorRunning.start();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(60000, 0));
		long hour = TimeControler.GetCurTime() + 3600000;
		String lock = "{\"monflag\":0,\"safe\":16,\"lockMessage\":\"去写作业\",\"lockEndTime\":" + hour + "}";
		TimeControler.OnSetDeviceControl(lock);
		assertTrue(StandIn.waitFor(LockScreen::locked));
		assertTrue(StandIn.waitFor(() -> "去写作业".equals(
				((TextView) LockScreen.find(R.id.tv_pop_screen_lock_remindword)).getText().toString())));
		// the same lock in every reply goes on once: one report, not a report for each reply
		MonitorRunning.device.deviceCtrl = new JSONObject(lock);
		MainSchedule.ReportStatusAsync("Heart");
		StandIn.settle();
		int reports = MonitorRunning.device.reports.size();
		StandIn.settle();
		assertEquals(reports, MonitorRunning.device.reports.size());

		TimeControler.OnSetDeviceControl("{\"monflag\":0,\"safe\":256}");
		assertTrue(StandIn.waitFor(() -> !LockScreen.locked()));
		// a lock lifted before it showed stays dismissed
		ScreenLockCtrl.getInstance().show("test", false);
		ScreenLockCtrl.getInstance().dismiss("test");
		StandIn.settle();
		assertTrue(ScreenLockCtrl.getInstance().dissmiss);
		assertFalse(LockScreen.locked());

		TimeControler.OnSetDeviceControl("{\"monflag\":0,\"safe\":1,\"ringMessage\":\"回家吃饭\",\"ringEndTime\":" + hour + "}");
		assertTrue(StandIn.waitFor(() -> MonitorService.ringingAndvibrateing));
		// the ring window's timer writes its text once a second
		assertTrue(StandIn.waitFor(() -> LockScreen.find(R.id.tv_sreenlock_remindword) != null && "提示语：回家吃饭".equals(
				((TextView) LockScreen.find(R.id.tv_sreenlock_remindword)).getText().toString())));

		TimeControler.OnSetDeviceControl("{\"monflag\":0,\"safe\":2}");
		assertTrue(StandIn.waitFor(() -> !MonitorService.ringingAndvibrateing));
		assertFalse(LockScreen.locked());
	}
}
