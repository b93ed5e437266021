package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cydador.db.TimeUsedDbHelper;
import com.quaderel.service.MonitorService;
import com.quaderel.time.DeviceUseTime;
import com.quarador.share.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.ParentServer;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceTimeTest {
	@Test
	public void deviceTimeIsRecordedByDateRollsOverAndClears() throws Exception {
		MonitorService service = MonitorRunning.start();
		Context context = RuntimeEnvironment.getApplication();
		// a day without rest periods, so the count does not hang on the time of day the test runs
		TimeControler.OnSetTimeControl("{\"t15\":[1440,0,0,0,0],\"t67\":[1440,0,0,0,0],\"today\":0,\"todayset\":[0,0,0]}");
		TimeControler.OnSetDeviceControl("{\"monflag\":8,\"safe\":0}");
		StandIn.settle();
		String day1 = TimeControler.getDateForNow();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		DeviceUseTime.SaveDeviceTimeToDB(context);
		assertTrue(TimeUsedDbHelper.getUsertimebyDate(context, day1) >= 5 * 60000);

		// from here the server answers no report, so only the device's clock moves the day
		ParentServer.devices.clear();
		long toMidnight = TimeControler.GetToday2400() - TimeControler.GetCurTime();
		ShadowSystemClock.advanceBy(Duration.ofMillis(toMidnight + 60000));
		TimeControler.OnTimeTick(context);
		String day2 = TimeControler.getDateForNow();
		assertEquals(TimeUtil.getDateStringByDiffDays(1, TimeUtil.GetToday0000(TimeControler.GetCurTime()) - 3600000), day2);
		assertTrue(TimeUsedDbHelper.getUsertimebyDate(context, day1) >= 5 * 60000 + toMidnight - 1000);
		assertTrue(DeviceUseTime.GetDeviceUseTime() <= 61000);
		StandIn.settle();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		TimeControler.OnTimeTick(context);
		assertTrue(DeviceUseTime.GetDeviceUseTime() >= 120000);

		service.onStartCommand(new Intent(context, MonitorService.class).setAction("ClearTime"), 0, 3);
		assertTrue(DeviceUseTime.GetDeviceUseTime() < 1000);
	}
}
