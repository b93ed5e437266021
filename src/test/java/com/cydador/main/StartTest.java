package com.cydador.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;

import com.cydador.childbrowser.BrowserActivity;
import com.cydador.login.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Intent afterSplash() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		return Shadows.shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideWhoseLastPageSignsIn() {
		Intent next = afterSplash();
		assertEquals(GuideNav.class.getName(), next.getComponent().getClassName());
		GuideNav guide = Robolectric.buildActivity(GuideNav.class, next).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(com.cydador.R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		guide.onClick(tagged(3));
		assertEquals(AccountActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		assertEquals(AccountActivity.class.getName(), afterSplash().getComponent().getClassName());
	}

	private android.view.View tagged(int page) {
		android.view.View v = new android.view.View(RuntimeEnvironment.getApplication());
		v.setTag(page);
		return v;
	}

	@Test
	public void storedKeysGoThroughDeviceAdminToBrowser() throws Exception {
		StandIn.signedInDevice();
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putBoolean("first_pref", false).commit();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("rememberPwd", true).commit();
		Intent next = afterSplash();
		assertEquals(DevicePolicyActivity.class.getName(), next.getComponent().getClassName());

		for (int result : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
			DevicePolicyActivity policy = Robolectric.buildActivity(DevicePolicyActivity.class, next).setup().get();
			ShadowActivity shadow = Shadows.shadowOf(policy);
			Intent ask = shadow.getNextStartedActivityForResult().intent;
			assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
			shadow.receiveResult(ask, result, null);
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			assertEquals(BrowserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
