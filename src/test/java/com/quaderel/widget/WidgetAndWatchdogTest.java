package com.quaderel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cydador.R;
import com.quaderel.floatwin.MyWindowManager;
import com.quaderel.service.MonitorService;
import com.quarador.share.KUtil;
import com.quaderel.stickreceiver.XLBStickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testutil.LockScreen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndWatchdogTest {
	@Test
	public void widgetShowsTextAndItsUpdateStartsTheService() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
		int id = widgets.createWidget(TimerWidgetProvider.class, R.layout.widget);
		TimerWidgetProvider.NotifyUpdate(context, "还剩 30 分钟");
		assertEquals("还剩 30 分钟", ((TextView) widgets.getViewFor(id).findViewById(R.id.counter)).getText().toString());

		new TimerWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[] { id });
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TimerWidgetService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void watchdogRestartsMonitorAndFloatingWindowShowsText() throws Exception {
		StandIn.signedInDevice();
		Context context = RuntimeEnvironment.getApplication();
		KUtil.InitByContext(context);
		final List<String> started = new CopyOnWriteArrayList<String>();
		// Robolectric hands a sticky broadcast to the receiver on the registering thread, where the
		// watchdog's loop never returns, so the watchdog is started off the test's thread.
		new Thread(() -> new XLBStickReceiver().Init(context), "watchdog").start();
		assertTrue("monitor restarted", StandIn.waitFor(() -> {
			Intent i;
			while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
				started.add(i.getComponent().getClassName() + "/" + i.getAction());
			return started.contains(MonitorService.class.getName() + "/Start");
		}));

		MyWindowManager.updateTextAsync("08:30");
		assertTrue(StandIn.waitFor(() -> LockScreen.find(R.id.percent) != null
				&& "08:30".equals(((TextView) LockScreen.find(R.id.percent)).getText().toString())));
	}
}
