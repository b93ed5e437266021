package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
		// with no mail app the child is told, and the browser stays
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		fragment.onContextItemSelected(mail.getItem(0));
		assertEquals("没有可以打开的应用", ShadowToast.getTextOfLatestToast());
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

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
	public void pageLinksOpenTheDialerOrSayNoAppHandlesThem() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		WebView web = browser.currentBrowserFragment.webView;
		WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "tel:10086");
		Intent dial = Shadows.shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "mailto:a@example.com");
		assertEquals("没有可以打开的应用", ShadowToast.getTextOfLatestToast());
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
		Shadows.shadowOf(browser.currentBrowserFragment.webView).getDownloadListener()
				.onDownloadStart("http://files.example/get?id=7", "ua", "attachment; filename=\"story.pdf\"", "application/pdf", 100);
		assertEquals("story.pdf 开始下载。。。", ShadowToast.getTextOfLatestToast());

		// a page's file input opens the picker, and the picked file goes back to the page
		BrowserFragment fragment = browser.currentBrowserFragment;
		final Uri[][] picked = new Uri[1][];
		assertTrue(Shadows.shadowOf(fragment.webView).getWebChromeClient()
				.onShowFileChooser(fragment.webView, files -> picked[0] = files, null));
		assertEquals(Intent.ACTION_GET_CONTENT, Shadows.shadowOf(browser).getNextStartedActivity().getAction());
		fragment.onActivityResult(BrowserFragment.FILECHOOSER_RESULTCODE, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://files/1")));
		assertEquals("content://files/1", picked[0][0].toString());
	}
}
