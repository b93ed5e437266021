package com.cydador.childbrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.quaderel.message.xlbmessage.UrlElement;
import com.quaderel.time.UrlUseTime;
import com.quarador.share.KUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UrlTimeTest {
	private long timeOf(String url) {
		long t = -1;
		for (UrlElement e : UrlHistoryMgr.getUrlListByTime(RuntimeEnvironment.getApplication(), 0))
			if (e.getUrl().equals(url))
				t = e.getUseTime();
		return t;
	}

	@Test
	public void pageTimeIsRecordedWhileUrlMonitoringIsOn() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		WebViewClient client = Shadows.shadowOf(fragment.webView).getWebViewClient();
		client.onPageStarted(fragment.webView, "http://read.example/", null);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		client.onPageStarted(fragment.webView, "http://other.example/", null);
		assertTrue(timeOf("http://read.example/") >= 120000);

		KUtil.WriteRegLong("Setting", "MonFlag", 0);
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.quaderel.urlmon.modify"));
		StandIn.settle();
		client.onPageStarted(fragment.webView, "http://third.example/", null);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		UrlUseTime.OnTimeUpdateDB();
		assertFalse(timeOf("http://third.example/") > 0);
	}
}
