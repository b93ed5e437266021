/*
 * Steers navigation and the page lifecycle for the BrowserFragment's WebView.
 * shouldOverrideUrlLoading lets http and ext URLs load in place, decides file URLs by the current
 * page, and passes every other scheme to onCallExternalApp. onPageStarted and onPageFinished
 * switch the progress bar and the action button between its clear and refresh states and keep the
 * address bar and navigation buttons current. When the WebView's op is nonzero, onPageFinished
 * also records the visit through UrlHistoryMgr and then resets op.
 */
package com.cydador.childbrowser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quaderel.control.TimeControler;
import com.cydador.R;

final class TWebViewClient extends WebViewClient {

	public static final String TAG = TWebViewClient.class.getSimpleName();
	private BrowserFragment fragment;

	public TWebViewClient(BrowserFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 根据不同的协议进行处理
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = true;
		if (url.startsWith("http") || url.startsWith("ext")) {
			override = false;
		} else if (url.startsWith("file")) {
			String current = view.getUrl();
			override = current == null || !current.startsWith("file");
		} else {
			// Any other scheme is blocked here and offered to an outside app.
			onCallExternalApp(url);
		}
		return override;
	}

	public void onCallExternalApp(String url) {
		Intent intent = new Intent();
		Uri data = Uri.parse(url);
		// A page's phone link opens the dialer, so the call is placed only when the user confirms.
		if (url.startsWith("tel:")) {
			intent.setAction(Intent.ACTION_DIAL);
		} else if (url.startsWith("mailto:")) {
			intent.setAction(Intent.ACTION_SENDTO);
		} else {
			// Schemes other than tel and mailto are dropped with no notice to the user.
			return;
		}
		intent.setData(data);
		try {
			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.activity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 跳转到网页
	 * */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// index counts started page loads other than the local start page; onProgressChanged
		// enables Home when it is nonzero.
		if(url.equals("file:///android_asset/index.html")){
		}else{
			fragment.index++;
		}
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.imageActionButton.setImageResource(R.drawable.item_clear);
		// Tag 0 marks the clear state set here; onPageFinished sets tag 1 along with the refresh
		// icon.
		fragment.imageActionButton.setTag(0);
		if (!fragment.addressBar.hasFocus()) {
			fragment.addressBar.setText(fragment.webView.getAddress(false));
		}
		fragment.url = url;
		fragment.setWebsetType();//设置网站图标
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!fragment.addressBar.hasFocus()) {
			fragment.addressBar.setText(fragment.webView.getAddress(false));
		}

		fragment.setWebsetType();
		String title = view.getTitle();
		if (title != null) {
			title = view.getTitle();
		}
		
		// The local start page and the two forbid pages are never saved to history and leave op
		// untouched.
		if(url.equals("file:///android_asset/index.html") || url.equals("file:///android_asset/forbid-parent.html") || url.equals("file:///android_asset/forbid-sys.html") ){
			
		}else{
			// A nonzero op means blist holds an entry to record. Its string op is parsed and saved
			// with the current time, and op is then cleared so that a later load is not recorded
			// twice.
			if (fragment.webView.op != 0)
				UrlHistoryMgr.SaveUrl(fragment.activity,
						fragment.webView.blist.url, fragment.webView.blist.title,
						Integer.parseInt(fragment.webView.blist.op),
						TimeControler.GetCurTime(), 0l, true);
			fragment.webView.op = 0;
		}
		fragment.webView.getSettings().setBlockNetworkImage(false);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.imageActionButton.setImageResource(R.drawable.v2_refresh);
		fragment.imageActionButton.setTag(1);
		fragment.back.setEnabled(fragment.webView.canGoBack());
		fragment.forward.setEnabled(fragment.webView.canGoForward());
		// Unlike onProgressChanged, this method enables Home from canGoBack rather than from
		// index.
		fragment.home.setEnabled(fragment.webView.canGoBack());
		super.onPageFinished(view, url);

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
	}


}
