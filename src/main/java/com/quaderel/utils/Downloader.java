/*
 * Posts a request body to a URL and saves a zip reply to disk, reporting the outcome through a
 * DownloadListener. The body's content type is guessed from its first characters. The reply is
 * routed by the type PosItemUtils.getContentType reads from its headers: a JSON reply is treated
 * as a server error, a zip reply is written to the caller's file or a new cache file, and anything
 * else fails with the reply text. Listener calls come from the HTTP client's response handler,
 * after Download has returned when the client runs asynchronously.
 */
package com.quaderel.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cydador.common.CustomLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloader {
	
	public static interface DownloadListener{
		public void onSuccess(File file);
		public void onFailure(String errDesc);
	}

	/**
	 * Returns without sending anything when the listener is null; encoding errors, file write
	 * errors, malformed JSON and HTTP failures are all reported through the listener.
	 */
	public static void Download(final Context context,String url,String parms,
			final File file,final DownloadListener downloadlistener){
		AsyncHttpClient client = new AsyncHttpClient();
		if(downloadlistener == null){
			CustomLog.e("PositemDownloader", "downloadlistener == null");
			return;
		}

		HttpEntity entity;
		try {
			entity = new StringEntity(parms,"utf-8");
			String contentType = null;
			// Bodies starting with "<?xml" go as application/xml and those starting with { or [ as
			// application/json; anything else leaves contentType null.
			if(parms != null){
				if (parms.startsWith("<?xml"))
					contentType = "application/xml";
				else if (parms.startsWith("{") || parms.startsWith("["))
					contentType = "application/json";
			}
			client.post(context, url, entity, contentType, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try{
						String contentType = PosItemUtils.getContentType(headers);
						// A JSON reply means the server sent an error object instead of the
						// archive; its error and message fields form the failure text, and a
						// missing field throws JSONException, handled below.
						if("json".equals(contentType)){
							JSONObject jobj = new JSONObject(new String(responseBody));
							String error = jobj.getString("error");
							downloadlistener.onFailure("下载失败！错误代码："+error+" message="+(jobj.getString("message")));
						} else if ("zip".equals(contentType)) {
							try {
								// With no target file the archive goes to the app cache directory
								// as down_ plus the current millisecond time plus .zip, so
								// repeated downloads get distinct names.
								if (file == null) {
									File tmpfile = new File(context.getCacheDir()+"/down_"+System.currentTimeMillis()+".zip");
									FileOutputStream out = new FileOutputStream(tmpfile);
									// Closing in finally keeps a failed write from leaving the
									// stream open; the write error then reaches the catch below
									// and is reported as a file error.
									try { out.write(responseBody); out.flush(); }
									finally { out.close(); }
									downloadlistener.onSuccess(tmpfile);
								} else {
									FileOutputStream out = new FileOutputStream(file);
									try { out.write(responseBody); out.flush(); }
									finally { out.close(); }
									downloadlistener.onSuccess(file);
								}
							} catch (Exception ex) {
								CustomLog.e("PositemDownloader", "文件读写异常", ex);
								downloadlistener.onFailure("文件读写异常");
							}							
						} else {
							downloadlistener.onFailure(new String(responseBody));
						}
					}catch (JSONException e) {
						CustomLog.e("PositemDownloader", "服务器返回的JSON格式不正确",e);
						downloadlistener.onFailure(new String(responseBody));
						return;
					}


				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// Status 0 means no HTTP response arrived and is reported as a timeout; 404
					// and 500 get fixed messages, and any other code is put into a generic one.
					switch(statusCode){
					case 0:
						downloadlistener.onFailure("SocketTimeoutException 获取数据超时");
						break;
					case 404:
						downloadlistener.onFailure("404 文件找不到");
						break;
					case 500:
						downloadlistener.onFailure("500 服务器发生错误");
						break;
					default:
						downloadlistener.onFailure("未知错误:"+statusCode);
						break;
					}
				}
			});
		} catch (UnsupportedEncodingException e) {
			CustomLog.e("PositemDownloader", "不支持的编码", e);
			downloadlistener.onFailure("不支持的编码");
			return;
		}
	}
}
