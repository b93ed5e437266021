package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebViewClient;

import com.cydador.applock.Blacklist;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import standin.ParentServer;
import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UrlBlacklistTest {
	private void visit(BrowserFragment fragment, String url) {
		WebViewClient client = Shadows.shadowOf(fragment.webView).getWebViewClient();
		client.onPageStarted(fragment.webView, url, null);
		client.onPageFinished(fragment.webView, url);
	}

	@Test
	public void blacklistedAddressGoesToForbidPageAndIsRecorded() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		ParentServer.urlBlacklists.get(1).add(new JSONObject().put("url", "http://bad.example").put("title", "Bad"));
		ParentServer.urlBlacklists.get(0).add(new JSONObject().put("url", "http://adult.example").put("title", "Adult"));
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.quaderel.blackurl.modify"));
		assertTrue(StandIn.waitFor(() -> Blacklist.getURLBlackList(context).size() == 2));
		ShadowWebView web = Shadows.shadowOf(fragment.webView);

		visit(fragment, "http://bad.example/page");
		assertEquals(BrowserFragment.ParentBlackUrl, web.getLastLoadedUrl());
		visit(fragment, "http://adult.example/");
		assertEquals(BrowserFragment.SysBlackUrl, web.getLastLoadedUrl());
		SQLiteDatabase db = UrlDbHelper.getReadableDatabase(context);
		Cursor c = db.rawQuery("select op from history where url like '%bad.example%'", null);
		assertTrue(c.moveToFirst());
		assertEquals(1, c.getInt(0));
		c.close();
		db.close();

		visit(fragment, "http://good.example/");
		assertEquals(BrowserFragment.SysBlackUrl, web.getLastLoadedUrl());

		ParentServer.urlBlacklists.get(1).add(new JSONObject().put("url", "http://good.example").put("title", "Now bad"));
		context.sendBroadcast(new Intent("com.quaderel.blackurl.modify"));
		assertTrue(StandIn.waitFor(() -> Blacklist.getURLBlackList(context).size() == 3));
		visit(fragment, "http://good.example/");
		assertEquals(BrowserFragment.ParentBlackUrl, web.getLastLoadedUrl());

		// an entry without a title fails that update and keeps the list; the next update still goes through
		ParentServer.urlBlacklists.get(1).add(new JSONObject().put("url", "http://notitle.example"));
		Blacklist.updateUrlBlackList(context);
		assertEquals(3, Blacklist.getURLBlackList(context).size());
		ParentServer.urlBlacklists.get(1).remove(ParentServer.urlBlacklists.get(1).size() - 1);
		ParentServer.urlBlacklists.get(1).add(new JSONObject().put("url", "http://worse.example").put("title", "Worse"));
		Blacklist.updateUrlBlackList(context);
		assertEquals(4, Blacklist.getURLBlackList(context).size());
	}
}
