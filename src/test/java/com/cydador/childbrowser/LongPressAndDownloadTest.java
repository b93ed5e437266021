package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LongPressAndDownloadTest {
	private ContextMenuBuilder longPress(BrowserFragment fragment, int type, String extra) {
		WebView.HitTestResult hit = new WebView.HitTestResult();
		hit.setType(type);
		hit.setExtra(extra);
		Shadows.shadowOf(fragment.webView).setHitTestResult(hit);
		ContextMenuBuilder menu = new ContextMenuBuilder(RuntimeEnvironment.getApplication());
		fragment.onCreateContextMenu(menu, fragment.webView, null);
		return menu;
	}

	@Test
	public void longPressMenuActsOnPhoneMailAndLinks() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		BrowserFragment fragment = browser.currentBrowserFragment;
		ContextMenuBuilder phone = longPress(fragment, WebView.HitTestResult.PHONE_TYPE, "10086");
		assertEquals("拨打电话", phone.getItem(0).getTitle());
		assertEquals(Intent.ACTION_CALL, phone.getItem(0).getIntent().getAction());
		assertEquals("tel:10086", phone.getItem(0).getIntent().getDataString());
		assertEquals(Intent.ACTION_INSERT, phone.getItem(1).getIntent().getAction());
		fragment.onContextItemSelected(phone.getItem(0));
		assertTrue(phone.getItem(0).getIntent().filterEquals(Shadows.shadowOf(browser).getNextStartedActivity()));
		ContextMenuBuilder mail = longPress(fragment, WebView.HitTestResult.EMAIL_TYPE, "a@example.com");
		assertEquals("mailto:a@example.com", mail.getItem(0).getIntent().getDataString());

		ContextMenuBuilder link = longPress(fragment, WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/");
		MenuItem copy = link.getItem(2);
		fragment.onContextItemSelected(copy);
		ClipboardManager clip = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://link.example/", clip.getPrimaryClip().getItemAt(0).getText().toString());
		fragment.onContextItemSelected(link.getItem(1));
		StandIn.settle();
		assertEquals(2, browser.fragments.size());
		assertEquals(fragment, browser.currentBrowserFragment);
		fragment.onContextItemSelected(link.getItem(0));
		StandIn.settle();
		assertEquals(3, browser.fragments.size());
		assertEquals(browser.fragments.get(2), browser.currentBrowserFragment);
	}

	@Test
	public void downloadGoesToDownloadManager() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		Shadows.shadowOf(browser.currentBrowserFragment.webView).getDownloadListener()
				.onDownloadStart("http://files.example/book.pdf", "ua", "", "application/pdf", 100);
		DownloadManager dm = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, Shadows.shadowOf(dm).getRequestCount());
		assertEquals("http://files.example/book.pdf", Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(0)).getUri().toString());
		assertEquals("book.pdf 开始下载。。。", ShadowToast.getTextOfLatestToast());
	}
}
