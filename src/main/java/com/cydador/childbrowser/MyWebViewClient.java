package com.cydador.childbrowser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydador.applock.Blacklist;
import com.cydador.common.CydaDor;

/**
 * MyWebView 的 WebViewClient: 拦截黑名单网址(op "2" 系统名单，"1" 家长名单)，
 * 调用 MyWebView 的页面事件，并把每个回调交给 BrowserFragment 设置的 client。
 */
public class MyWebViewClient extends WebViewClient {
	private final MyWebView webView;
	private WebViewClient client = new WebViewClient();

	public MyWebViewClient(MyWebView webView) {
		this.webView = webView;
	}

	public void setWebViewClient(WebViewClient client) {
		this.client = client == null ? new WebViewClient() : client;
	}

	/** 黑名单中的网址转到禁止页面，返回true */
	private boolean checkBlack(WebView view, String url) {
		if (!url.startsWith("http"))
			return false;
		Blacklist bl = CydaDor.isBlackUrl(url);
		if (bl == null)
			return false;
		webView.blist = bl;
		webView.op = Integer.parseInt(bl.op);
		view.stopLoading();
		view.loadUrl("1".equals(bl.op) ? BrowserFragment.ParentBlackUrl : BrowserFragment.SysBlackUrl);
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return checkBlack(view, url) || client.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		checkBlack(view, url);
		webView.onPageStart(url);
		client.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.onPageFinished(url);
		client.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		client.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		client.onReceivedSslError(view, handler, error);
	}
}
