package com.quaderel.service;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaderel.control.MainSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.ParentServer;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerTaskAndPushTest {
	@Test
	public void taskAndPushReachTheirEffect() throws Exception {
		MonitorRunning.start();
		ParentServer.Device device = MonitorRunning.device;
		ParentServer.addTask(device.key, "accountchanged", "");
		StandIn.account.pass = "changedmd5";
		MainSchedule.ReportStatusAsync("tasks");
		Context context = RuntimeEnvironment.getApplication();
		assertTrue("account task", StandIn.waitFor(() -> "changedmd5".equals(
				context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("passwd", null))));

		List<String> actions = MonitorRunning.browserBroadcasts("com.quaderel.blackurl.modify");
		assertTrue("push login", StandIn.waitFor(() -> ParentServer.isPushLoggedIn(device.key)));
		assertTrue(ParentServer.push(device.key, "blockurl"));
		assertTrue("push event", StandIn.waitFor(() -> actions.contains("com.quaderel.blackurl.modify")));
	}
}
