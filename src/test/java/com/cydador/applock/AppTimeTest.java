package com.cydador.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cydador.bean.TimeUsed4App;
import com.cydador.db.TimeUsedDbHelper;
import com.quaderel.control.TimeControler;
import com.quaderel.time.AppUseTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import testutil.MonitorRunning;

@RunWith(RobolectricTestRunner.class)
public class AppTimeTest {
	@Test
	public void appTimeIsRecordedForTheDay() throws Exception {
		MonitorRunning.start();
		Context context = RuntimeEnvironment.getApplication();
		AppLockMgr mgr = AppUseTime.GetAppLockMgr();
		mgr.packageCheck("com.reader");
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		mgr.packageCheck("com.paint");
		List<TimeUsed4App> rows = TimeUsedDbHelper.getList4App_Time(context, "com.reader", TimeControler.getDateForNow());
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).timeUsed >= 120000);
		assertTrue(AppUseTime.GetUseTime() >= 120000);
	}
}
