package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarador.share.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testutil.LockScreen;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RestPeriodTest {
	@Test
	public void restPeriodLocksUntilItsEnd() throws Exception {
		MonitorRunning.start();
		int now = TimeUtil.GetTodayPassedMinute(TimeControler.GetCurTime());
		int start = (now + 1439) % 1440, end = (now + 2) % 1440;
		String rest = "[600," + start + "," + end + ",0,0]";
		TimeControler.OnSetDeviceControl("{\"monflag\":8,\"safe\":0}");
		TimeControler.OnSetTimeControl("{\"t15\":" + rest + ",\"t67\":" + rest + ",\"today\":0,\"todayset\":[0,0,0]}");
		StandIn.settle();
		assertTrue(LockScreen.locked());
		assertEquals("现在是休息时段", TimeControler.devCtrl.lockMessage2);

		ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
		TimeControler.OnTimeCheckRunMode();
		assertTrue(StandIn.waitFor(() -> !LockScreen.locked()));
	}
}
