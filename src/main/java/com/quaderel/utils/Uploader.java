/*
 * Sends data to a server over HTTP and turns each reply into a listener callback. Every method
 * treats a JSON reply whose error field is "0" as success and passes the raw reply text on. Other
 * error values, unparseable replies and HTTP failures become failure messages, worded differently
 * per method. uploadEntity runs synchronously on request and uploadFileSync always does, reporting
 * which file each result belongs to; the other methods use the asynchronous client.
 */
package com.quaderel.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.cydador.common.CustomLog;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Uploader {

	public static interface UploadListener {
		public void onSuccess(String result);
		public void onFailure(String result);
	}
	public static interface FileUploadListener {
		public void onSuccess(String result, File file);
		public void onFailure(String result, File file);
	}
	/**
	 * blSync picks SyncHttpClient, which runs the request and its callbacks on the calling thread
	 * before returning; otherwise the call returns at once. A null listener is allowed and
	 * silences all callbacks.
	 */
	public static void uploadEntity(Context context, String url, HttpEntity entity, String contentType, final UploadListener listener,boolean blSync) {
		AsyncHttpClient client = blSync ? new SyncHttpClient() : new AsyncHttpClient();
		// The entity's own type is used only when none is passed separately.
		if (contentType == null)
			contentType = entity.getContentType().getValue();
		client.post(context, url, entity, contentType, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (listener != null) {
					String content = new String(responseBody);
					try {
						JSONObject json = new JSONObject(content);
						String error = json.getString("error");
						// On a non-zero error the server's message field is passed on; catching
						// Exception also turns a missing field or unparseable body into a failure
						// carrying the raw reply.
						if ("0".equals(error)) {
							listener.onSuccess(content);
						} else {
							listener.onFailure(json.getString("message"));
						}
					} catch (Exception e) {
						CustomLog.e("PositemUploader", "uploadEntity", e);
						listener.onFailure(content);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (listener != null) {
					// Status 0 means no HTTP response and is reported as a timeout; other codes
					// get the same messages as in Downloader.
					switch (statusCode) {
					case 0:
						listener.onFailure("SocketTimeoutException 获取数据超时");
						break;
					case 404:
						listener.onFailure("404 文件找不到");
						break;
					case 500:
						listener.onFailure("500 服务器发生错误");
						break;
					default:
						listener.onFailure("未知错误:" + statusCode);
						break;
					}
				}
			}
		});
	}
	/**
	 * Sends the file as the multipart form field "file". Does nothing when the file or listener is
	 * null, and a file that cannot be opened is reported through onFailure with the exception
	 * message. On a non-zero reply the error code itself, not the server's message, is passed to
	 * onFailure.
	 */
	public static void uploadFile(String url, File file, final UploadListener listener) {
		AsyncHttpClient client = new AsyncHttpClient();
		if(file == null || listener == null) return;
		RequestParams parms = new RequestParams();
		try {
			parms.put("file", file);
			client.post(url, parms, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					try{
						JSONObject jobj = new JSONObject(json);
						String error = jobj.getString("error");
						if("0".equals(error)){
							listener.onSuccess(json);
						}else{
							listener.onFailure(error);
						}
					}catch (JSONException e) {
						listener.onFailure(e.getMessage());
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
					switch(statusCode){
					case 0:
						listener.onFailure("SocketTimeoutException 获取数据超时");
						break;
					case 404:
						listener.onFailure("404 文件找不到");
						break;
					case 500:
						listener.onFailure("500 服务器发生错误");
						break;
					default:
						listener.onFailure("未知错误:"+statusCode);
						break;

					}
				}
			});
		} catch (FileNotFoundException e) {
			listener.onFailure(e.getMessage());
		}
	}
	/**
	 * Same request as uploadFile, but it blocks the calling thread, and each callback also
	 * receives the file so one listener can serve several uploads. Unlike uploadFile, a file that
	 * cannot be opened is only logged and the listener is not called.
	 */
	public static void uploadFileSync(final String url, final File file, final FileUploadListener listener) {
		SyncHttpClient client = new SyncHttpClient();
		if(file == null || listener == null) return;
		RequestParams parms = new RequestParams();
		try {
			parms.put("file", file);
			client.post(url, parms, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					try{
						JSONObject jobj = new JSONObject(json);
						String error = jobj.getString("error");
						if("0".equals(error)){
							listener.onSuccess(json, file);
						}else{
							// The failure text carries the server's error code after a fixed
							// prefix.
							listener.onFailure("服务器返回的编码："+error,file);
						}
					}catch (JSONException e) {
						CustomLog.e("PositemUploader", "JSON解析异常", e);
						listener.onFailure("服务器返回的数据不完整",file);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
					switch(statusCode){
					case 0:
						listener.onFailure("SocketTimeoutException 获取数据超时", file);
						break;
					case 404:
						listener.onFailure("404 文件找不到", file);
						break;
					case 500:
						listener.onFailure("500 服务器发生错误", file);
						break;
					default:
						listener.onFailure("未知错误:"+statusCode, file);
						break;

					}
				}
			});
		} catch (FileNotFoundException e) {
			CustomLog.e("PositemUploader", "找不到文件", e);
		}
	}
	/**
	 * Posts caller-built params. The listener is not null-checked here, HTTP failures report only
	 * the status code, and a non-zero error value is passed on as the failure text.
	 */
	public static void upload(String url, RequestParams parms, final UploadListener listener) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, parms, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listener.onFailure("错误码：" + statusCode);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					JSONObject jobj = new JSONObject(content);
					String state = jobj.getString("error");
					if ("0".equals(state)) {
						listener.onSuccess(content);
					} else {
						listener.onFailure(state);
					}
				} catch (JSONException e) {
					listener.onFailure(e.getMessage());
				}
			}
		});
	}
}
