package com.cydador.childbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressAndBookmarkTest {

	@Test
	public void addressBarTellsAddressFromSearch() {
		SimpleUrlChecker.Result address = SimpleUrlChecker.checkUrl("www.example.com/page");
		assertNull(address.keyWorld);
		assertTrue(address.url, address.url.startsWith("http://www.example.com/page"));
		assertNull(SimpleUrlChecker.checkUrl("my-school.example.com").keyWorld);

		SimpleUrlChecker.Result search = SimpleUrlChecker.checkUrl("恐龙");
		assertEquals("恐龙", search.keyWorld);
		assertTrue(search.url, search.url.contains("word="));
	}

	@Test
	public void bookmarkAddedOnceAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		BrowserBookmark.add(context, "http://a.example/", "A", null);
		BrowserBookmark.add(context, "http://a.example/", "A again", null);
		List<BrowserBookmark> list = BrowserBookmark.getList(context);
		assertEquals(1, list.size());
		assertEquals("A", list.get(0).getTitle());

		list.get(0).delete(context);
		assertEquals(0, BrowserBookmark.getList(context).size());
	}
}
