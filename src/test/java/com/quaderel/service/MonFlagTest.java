package com.quaderel.service;

import static org.junit.Assert.assertTrue;

import com.quaderel.control.TimeControler;
import com.quaderel.time.DeviceUseTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowSystemClock;

import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MonFlagTest {
	@Test
	public void monFlagChangeStartsMonitorAndTellsBrowser() throws Exception {
		MonitorRunning.start();
		// a day without rest periods, so the count does not hang on the time of day the test runs
		TimeControler.OnSetTimeControl("{\"t15\":[1440,0,0,0,0],\"t67\":[1440,0,0,0,0],\"today\":0,\"todayset\":[0,0,0]}");
		List<String> actions = MonitorRunning.browserBroadcasts("com.quaderel.urlmon.modify");
		TimeControler.OnSetDeviceControl("{\"monflag\":9,\"safe\":0}");
		assertTrue(StandIn.waitFor(() -> actions.contains("com.quaderel.urlmon.modify")));
		StandIn.settle();
		long before = DeviceUseTime.GetDeviceUseTime();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		assertTrue("device time counts", DeviceUseTime.GetDeviceUseTime() - before >= 60000);

		TimeControler.OnSetDeviceControl("{\"monflag\":1,\"safe\":0}");
		StandIn.settle();
		long stopped = DeviceUseTime.GetDeviceUseTime();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		assertTrue("device time stops", DeviceUseTime.GetDeviceUseTime() == stopped);
	}
}
