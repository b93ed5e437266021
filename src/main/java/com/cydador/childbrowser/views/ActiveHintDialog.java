package com.cydador.childbrowser.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cydador.R;

/** 活动提示: 在对话框中显示活动页面 */
public class ActiveHintDialog extends Dialog {
	private final WebView webView;
	private final ProgressBar progressBar;

	public ActiveHintDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.layout_dialog_active_hint);
		webView = (WebView) findViewById(R.id.wv_dialog_active_hint_content);
		progressBar = (ProgressBar) findViewById(R.id.pb_dialog_progress);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
	}

	public void show(String url) {
		webView.loadUrl(url);
		show();
	}
}
