/*
 * Hands web view downloads to the system DownloadManager. It builds a request from the url, shows
 * it in the downloads UI with a notification on completion, saves it under the public Downloads
 * folder with a guessed file name and shows a toast. If the request cannot be built from the url,
 * it shows an "unsupported format" toast and loads the bundled index.html page instead.
 */
package com.cydador.childbrowser;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * 文件下载
 * 
 */
public class MyDownloadListener implements DownloadListener{
	MyWebView wv;

	MyDownloadListener(MyWebView wv) {
		this.wv = wv;
	}

	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		
		// The system service is fetched through the static MyWebView.mContext, not through the wv
		// field.
		DownloadManager dm = (DownloadManager) MyWebView.mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request;
		try {
			// The Request constructor throws for urls it cannot download, such as non-http
			// schemes, which sends control to the fallback below.
			request = new DownloadManager.Request(Uri.parse(url));
		} catch (Exception e) {
			Toast.makeText(MyWebView.mContext, "格式不支持", Toast.LENGTH_LONG).show();
			// Loads the local start page in place of the page that started the download.
			wv.loadUrl("file:///android_asset/index.html");
			return;
		}
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Lets the media scanner index the finished file so it shows up in gallery and music apps.
		request.allowScanningByMediaScanner();
		
		// The server's name (Content-Disposition) or the path's last part, without the query.
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
		// 知道要存到哪里
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, fileName );

		dm.enqueue(request);

		Toast.makeText(MyWebView.mContext, fileName + " 开始下载。。。", Toast.LENGTH_SHORT)
				.show();

	}
}
