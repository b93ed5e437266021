package com.cydador.childbrowser;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * MyWebView 的 WebChromeClient: 调用 MyWebView 的标题、进度、图标事件，
 * 并把每个回调交给 BrowserFragment 设置的 client。
 */
public class MyWebChromeClient extends WebChromeClient {
	private final MyWebView webView;
	private WebChromeClient client = new WebChromeClient();

	public MyWebChromeClient(MyWebView webView) {
		this.webView = webView;
	}

	public void setWebChromeClient(WebChromeClient client) {
		this.client = client == null ? new WebChromeClient() : client;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		webView.onReceivedTitle(title);
		client.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webView.onProgressChanged(newProgress);
		client.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		webView.onReceivedIcon(icon);
		client.onReceivedIcon(view, icon);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		client.onShowCustomView(view, callback);
	}

	@Override
	@Deprecated
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		client.onShowCustomView(view, requestedOrientation, callback);
	}

	@Override
	public void onHideCustomView() {
		client.onHideCustomView();
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		return client.onShowFileChooser(view, filePathCallback, fileChooserParams);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		client.openFileChooser(uploadMsg, acceptType, capture);
	}
}
