package com.quaderel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaderel.control.MainSchedule;
import com.quaderel.control.TimeControler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ParentServer;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MonitorStartTest {
	@Test
	public void startReportsStatusAndAppliesParentSettings() throws Exception {
		MonitorRunning.start();
		ParentServer.Device device = MonitorRunning.device;
		assertTrue("first report", StandIn.waitFor(() -> device.reports.size() >= 1));

		device.deviceCtrl = new JSONObject().put("monflag", 8).put("safe", 0);
		device.timeSet = new JSONObject().put("time", 1).put("t15", new JSONArray("[30,0,0,0,0]"))
				.put("t67", new JSONArray("[30,0,0,0,0]"));
		MainSchedule.ReportStatusAsync("test");
		assertTrue("device control applied", StandIn.waitFor(() -> TimeControler.GetMonFlag() == 8));
		assertTrue(StandIn.waitFor(() -> device.reports.size() >= 2));
		assertEquals("test", device.reports.get(device.reports.size() - 1).getDebugPos());
	}

	@Test
	public void bootWithAnAccountStartsTheService() throws Exception {
		StandIn.signedInDevice();
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		new SelfStartReceiver().onReceive(context, new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED));
		android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MonitorService.class.getName(), started.getComponent().getClassName());
		assertEquals("start", started.getAction());
	}
}
