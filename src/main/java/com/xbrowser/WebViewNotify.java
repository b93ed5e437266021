package com.xbrowser;

import android.webkit.WebView;

public interface WebViewNotify {
	void OnLoadFinish(WebView view, String url, int error);
}
