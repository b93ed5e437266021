package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testutil.BrowserOpen;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private String lastLoaded(BrowserFragment fragment) {
		return Shadows.shadowOf(fragment.webView).getLastLoadedUrl();
	}

	private void enter(BrowserFragment fragment, String input) throws Exception {
		fragment.addressBar.requestFocus();
		fragment.addressBar.setText(input);
		fragment.actionButton.performClick();
		StandIn.settle();
	}

	@Test
	public void addressBarLoadsAddressOrSearchAndHomeReturns() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		enter(fragment, "www.example.com");
		assertTrue(lastLoaded(fragment), lastLoaded(fragment).startsWith("http://www.example.com"));
		enter(fragment, "恐龙");
		assertTrue(lastLoaded(fragment), lastLoaded(fragment).contains("word="));
		fragment.home.performClick();
		assertEquals(BrowserFragment.HomeUrl, lastLoaded(fragment));
	}

	@Test
	public void suggestionsComeFromInputHistoryAndBookmarksAndClear() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		Context context = RuntimeEnvironment.getApplication();
		BrowserBookmark.add(context, "http://dino.example/", "dinosaur park", null);
		BrowserInputHistory input = new BrowserInputHistory();
		input.setInput("dinosaur facts");
		input.save(context);
		fragment.addressBar.requestFocus();
		fragment.addressBar.setText("dino");
		StandIn.settle();
		ListView list = (ListView) fragment.contentView.findViewById(R.id.listView);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			shown.add(((IBrowserData) list.getAdapter().getItem(i)).getTitle() + "|" + ((IBrowserData) list.getAdapter().getItem(i)).getUrl());
		assertTrue(shown.toString(), shown.toString().contains("dinosaur park"));
		assertTrue(shown.toString(), shown.toString().contains("dinosaur facts"));

		((View) fragment.footerView.getParent()).performClick();
		fragment.addressBar.setText("dinos");
		StandIn.settle();
		assertTrue(list.getAdapter().toString(), !listed(list).contains("dinosaur facts"));
	}

	private String listed(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			sb.append(((IBrowserData) list.getAdapter().getItem(i)).getTitle()).append("|")
					.append(((IBrowserData) list.getAdapter().getItem(i)).getUrl()).append(";");
		return sb.toString();
	}

	@Test
	public void tabsOpenSwitchCloseUpToTen() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		BrowserFragment first = browser.currentBrowserFragment;
		first.onPagesClick();
		assertEquals("1", popupCount().getText().toString());
		for (int i = 1; i < 10; i++) {
			BrowserActivity.newPage("http://tab" + i + ".example/", false);
			StandIn.settle();
		}
		assertEquals(10, browser.fragments.size());
		assertEquals(browser.fragments.get(9), browser.currentBrowserFragment);
		BrowserActivity.newPage("http://tab11.example/", false);
		assertEquals("窗口数量已经达到上限", ShadowToast.getTextOfLatestToast());
		assertEquals(10, browser.fragments.size());

		BrowserActivity.switchTo(browser.fragments.get(2));
		assertEquals(browser.fragments.get(2), browser.currentBrowserFragment);
		BrowserActivity.remove(browser.currentBrowserFragment);
		StandIn.settle();
		assertEquals(9, browser.fragments.size());
		assertEquals(browser.fragments.get(1), browser.currentBrowserFragment);
		assertEquals("9", first.pages_num.getText().toString());
		BrowserActivity.switchTo(first);
		first.onPagesClick();
		StandIn.settle();
		View popupView = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View newPageButton = popupView.findViewById(R.id.newPage);
		assertTrue(newPageButton.getLocalVisibleRect(new Rect()));
		assertEquals("9", popupCount().getText().toString());
		newPageButton.performClick();
		assertEquals(10, browser.fragments.size());

		// closing the current page in the popup, then tapping its background, keeps a live page
		StandIn.settle();
		browser.currentBrowserFragment.onPagesClick();
		popupView = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popupView.findViewById(R.id.page_list)).getChildAt(9).findViewById(R.id.close_btn).performClick();
		popupView.performClick();
		StandIn.settle();
		assertTrue(browser.fragments.contains(browser.currentBrowserFragment));
		assertTrue(browser.currentBrowserFragment.isVisible());
	}

	@Test
	public void videoFullScreenTakesThePageOrientation() throws Exception {
		BrowserActivity browser = BrowserOpen.open(null, false);
		WebChromeClient chrome = Shadows.shadowOf(browser.currentBrowserFragment.webView).getWebChromeClient();
		chrome.onShowCustomView(new FrameLayout(browser), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
	}

	private TextView popupCount() {
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.dismiss();
		return (TextView) popup.getContentView().findViewById(R.id.pages_num);
	}
}
