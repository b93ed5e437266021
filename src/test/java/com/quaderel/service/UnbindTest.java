package com.quaderel.service;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cydador.common.CydaDor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.MonitorRunning;

@RunWith(RobolectricTestRunner.class)
public class UnbindTest {
	@Test
	public void unbindTaskClearsAccount() throws Exception {
		MonitorService service = MonitorRunning.start();
		new TaskEntity(RuntimeEnvironment.getApplication(), new org.json.JSONObject("{\"tasktype\":\"unbind\"}")).run();
		Intent sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (sent != null && !"unbind".equals(sent.getAction()))
			sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		service.onStartCommand(sent, 0, 2);
		assertNull(CydaDor.getTerminalKey());
		assertNull(CydaDor.getAccountKey());
	}
}
