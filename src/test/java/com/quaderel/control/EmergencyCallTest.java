package com.quaderel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

import testutil.LockScreen;
import testutil.MonitorRunning;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {
	@Test
	public void callFromLockScreenLiftsLockUntilItEnds() throws Exception {
		MonitorRunning.start();
		Context context = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		long hour = TimeControler.GetCurTime() + 3600000;
		TimeControler.OnSetDeviceControl("{\"monflag\":0,\"safe\":16,\"lockMessage\":\"休息\",\"lockEndTime\":" + hour + "}");
		assertTrue(StandIn.waitFor(LockScreen::locked));

		LockScreen.find(R.id.tv_pop_screen_lock_phone_110).performClick();
		Intent call = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:110", call.getDataString());

		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "110");
		assertTrue(StandIn.waitFor(() -> !LockScreen.locked()));
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "110");
		assertTrue(StandIn.waitFor(LockScreen::locked));
	}
}
