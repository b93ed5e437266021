package com.quaderel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.info.Const;
import com.quaderel.control.MainSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.ParentServer;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class InProcessModeTest {
	@Test
	public void schedulerRunsInTheAppAndWebServerServesItsFolder() throws Exception {
		ParentServer.Device device = StandIn.signedInDevice();
		File root = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName());
		root.mkdirs();
		File page = new File(root, "hello.txt");
		Files.write(page.toPath(), "hello".getBytes());
		try {
			Const.blStartService = false;
			MyTester.Test(RuntimeEnvironment.getApplication());
			assertTrue("report from the app's process", StandIn.waitFor(() -> !device.reports.isEmpty()));
			// the browser starts the service too: it leaves its scheduler off
			Robolectric.buildService(MonitorService.class, new Intent().setAction("start")).create().startCommand(0, 1);
			MainSchedule.ReportStatusAsync("last");
			assertTrue(StandIn.waitFor(() -> "last".equals(device.reports.get(device.reports.size() - 1).getDebugPos())));
			assertEquals(1, device.reports.stream().filter(r -> "Start".equals(r.getDebugPos())).count());
			try (InputStream in = new URL("http://localhost:8080/hello.txt").openStream()) {
				assertEquals("hello", new String(in.readAllBytes()));
			}
		} finally {
			page.delete();
			root.delete();
		}
	}
}
