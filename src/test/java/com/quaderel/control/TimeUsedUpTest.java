package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cydador.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testutil.LockScreen;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class TimeUsedUpTest {
	@Test
	public void usedUpLocksAndParentPasswordUnlocksWithMoreTime() throws Exception {
		MonitorRunning.start();
		TimeControler.OnSetDeviceControl("{\"monflag\":8,\"safe\":0}");
		TimeControler.OnSetTimeControl("{\"t15\":[1,0,0,0,0],\"t67\":[1,0,0,0,0],\"today\":0,\"todayset\":[0,0,0]}");
		StandIn.settle();
		assertFalse(LockScreen.locked());

		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		TimeControler.OnTimeCheckRunMode();
		StandIn.settle();
		assertTrue(LockScreen.locked());
		assertEquals("使用时长已用完", TimeControler.devCtrl.lockMessage2);

		((EditText) LockScreen.find(R.id.edt_pop_screen_lock_password)).setText("wrong");
		LockScreen.find(R.id.tv_pop_screen_lock_open).performClick();
		StandIn.settle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(LockScreen.locked());

		((EditText) LockScreen.find(R.id.edt_pop_screen_lock_password)).setText("secret1");
		LockScreen.find(R.id.tv_pop_screen_lock_open).performClick();
		assertTrue(StandIn.waitFor(() -> !LockScreen.locked()));
		assertTrue(TimeControler.GetAvailableUseTime() > 0);
		assertTrue("extension posted", StandIn.waitFor(() -> MonitorRunning.device.timeSet != null
				&& MonitorRunning.device.timeSet.getJSONArray("todayset").getInt(0) == 30));
	}
}
