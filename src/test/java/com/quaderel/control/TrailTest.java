package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.quaderel.message.xlbmessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ParentServer;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TrailTest {
	@Test
	public void gpsFixIsSavedAndReported() throws Exception {
		MonitorRunning.start();
		Context context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAltitude(50);
		fix.setTime(TimeControler.GetCurTime());
		// the first request finds no fix; the next one, 5 minutes on, does
		TimeControler.OnSetDeviceControl("{\"monflag\":4,\"safe\":0}");
		StandIn.settle();
		Shadows.shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		ParentServer.Device device = MonitorRunning.device;
		assertTrue("fix saved", StandIn.waitFor(() -> MainSchedule.GetMaxPosId() > 0));
		MainSchedule.ReportStatusAsync("trail");
		assertTrue(StandIn.waitFor(() -> !device.reports.isEmpty()
				&& device.reports.get(device.reports.size() - 1).getPosListCount() > 0));
		xlbmessage.TrailElement point = device.reports.get(device.reports.size() - 1).getPosList(0);
		assertEquals(116.4, point.getX(), 0.001);
		assertEquals(39.9, point.getY(), 0.001);
	}
}
