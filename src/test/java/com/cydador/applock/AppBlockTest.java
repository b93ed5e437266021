package com.cydador.applock;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.quaderel.control.TimeControler;
import com.quaderel.process.ProcessManager;
import com.quaderel.service.XLBAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.ParentServer;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppBlockTest {
	private void toFront(XLBAccessibilityService service, String pkg) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(pkg);
		service.onAccessibilityEvent(event);
	}

	private Intent nextHome(ShadowApplication app) {
		Intent i;
		while ((i = app.getNextStartedActivity()) != null)
			if (i.hasCategory(Intent.CATEGORY_HOME))
				return i;
		return null;
	}

	@Test
	public void blacklistedAppInFrontIsSentHome() throws Exception {
		MonitorRunning.start();
		Context context = RuntimeEnvironment.getApplication();
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		ParentServer.appBlacklists.get(1).add("com.game.one");
		Blacklist.getAppBlackListFromNetwork(context);
		// app checks begin before the child turns accessibility on
		TimeControler.OnSetDeviceControl("{\"monflag\":2,\"safe\":0}");
		StandIn.settle();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				context.getPackageName() + "/" + XLBAccessibilityService.class.getName());
		assertTrue(XLBAccessibilityService.isAccessibilitySettingsOn(context));
		XLBAccessibilityService service = Robolectric.setupService(XLBAccessibilityService.class);
		ProcessManager.getInstance(context);

		toFront(service, "com.homework");
		assertTrue(StandIn.waitFor(() -> ProcessManager.getInstance(context).getRunningForegroundPkgs().contains("com.homework")));
		assertNull(nextHome(app));

		toFront(service, "com.game.one");
		assertTrue(StandIn.waitFor(() -> nextHome(app) != null));
		assertTrue(StandIn.waitFor(() -> "该应用不允许使用".equals(ShadowToast.getTextOfLatestToast())));

	}
}
