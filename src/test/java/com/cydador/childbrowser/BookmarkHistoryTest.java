package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.annotation.Config;

import testutil.BrowserOpen;
import testutil.ShadowWebIconDatabase;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class BookmarkHistoryTest {
	private PopupWindow latestPopup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void addBookmark(BrowserFragment fragment) throws Exception {
		fragment.showSettingWindow();
		latestPopup().getContentView().findViewById(R.id.setting_add).performClick();
		StandIn.settle();
	}

	private ListAdapter dataList(BrowserFragment fragment, int type) {
		fragment.showBrowserDate(type);
		return ((ListView) latestPopup().getContentView().findViewById(R.id.listView)).getAdapter();
	}

	private void closeRow(ListAdapter adapter, int row) {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		adapter.getView(row, null, parent).findViewById(row).performClick();
	}

	@Test
	public void bookmarksAddListDeleteAndClear() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		Context context = RuntimeEnvironment.getApplication();
		addBookmark(fragment);
		assertEquals("添加失败，是首页", ShadowToast.getTextOfLatestToast());
		fragment.open("http://a.example/");
		addBookmark(fragment);
		addBookmark(fragment);
		fragment.open("http://b.example/");
		addBookmark(fragment);
		assertEquals(2, BrowserBookmark.getList(context).size());

		ListAdapter list = dataList(fragment, 0);
		assertEquals(2, list.getCount());
		closeRow(list, 0);
		assertEquals(1, BrowserBookmark.getList(context).size());
		latestPopup().getContentView().findViewById(R.id.clearall).performClick();
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, BrowserBookmark.getList(context).size());
	}

	@Test
	public void historyByDayDeleteAndClear() throws Exception {
		BrowserFragment fragment = BrowserOpen.open(null, false).currentBrowserFragment;
		Context context = RuntimeEnvironment.getApplication();
		UrlHistoryMgr.UpdateTitle(context, "A", "http://a.example/");
		UrlHistoryMgr.UpdateTitle(context, "B", "http://b.example/");
		ListAdapter list = dataList(fragment, 1);
		assertEquals(3, list.getCount());
		assertEquals(0, ((IBrowserData) list.getItem(0)).getId());
		assertEquals(2, UrlHistoryMgr.getList_UrlHisTable(context).size());
		closeRow(list, 1);
		assertEquals(1, UrlHistoryMgr.getList_UrlHisTable(context).size());
		latestPopup().getContentView().findViewById(R.id.clearall).performClick();
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, UrlHistoryMgr.getList_UrlHisTable(context).size());
	}
}
