/*
 * Sends GET and POST requests through the loopj AsyncHttpClient and hands each outcome to an
 * HttpNotify callback as an HttpResponse. Two static fields are shared by every request: a cookie
 * header string and a cookie store. Set them through InitCookie or SetCookie and through
 * InitCookieStore before issuing requests, so that each new client picks them up. DoGetString and
 * DoPostString build a fresh client per call, while DoPostJson and DoPostForm only choose the body
 * and the content type. Results arrive later through the callback, and the 0 these methods return
 * carries no status.
 */
package com.http;

import android.content.Context;
import android.webkit.CookieManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AsyncHttp {
	static String cookie;
	static CookieStore cookieStore;
	
	static public String InitCookie(String urlBase) {
		// Takes the cookies the WebView CookieManager holds for urlBase, so requests made here
		// share a WebView's session; the result is null when that URL has no cookies, and then no
		// Cookie header is added.
		cookie = GetCookies(urlBase);
		return cookie;
	}

	public static String GetCookies(String urlBase) {
		android.webkit.CookieManager cookieManager = CookieManager.getInstance();
		return cookieManager.getCookie(urlBase);
	}
	
	static public void InitCookieStore(Context context, String cookie) {
		// Once set, the store is attached to every later client, so cookies set by responses are
		// kept across calls.
		cookieStore = new PersistentCookieStore(context);
	}
	
	static public void SetCookie(String cookie) {
		AsyncHttp.cookie = cookie;
	}
	
	public static int DoGetString(Context context, final String url, final HttpNotify callback, final int ID) {
		AsyncHttpClient client = new AsyncHttpClient();

		try {
			if (cookieStore != null) {
				client.setCookieStore(cookieStore);
			}
			// While non-null, the static string is sent verbatim as a Cookie header on every
			// request.
			if (cookie != null) {
				client.addHeader("Cookie", cookie);
			}

			// The handler runs after this method has returned; ID is copied into each HttpResponse
			// so one callback can tell concurrent requests apart.
			client.get(context, url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					HttpResponse resp = new HttpResponse(url, headers, body, statusCode, ID);
					callback.OnSuccess(resp);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					HttpResponse resp = new HttpResponse(url, headers, body, statusCode, ID);
					callback.OnError(resp);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

			// Only exceptions thrown while setting up the request land here; they reach the same
			// OnError path as HTTP failures, with status -1 and no headers or body.
			HttpResponse resp = new HttpResponse(url, null, null, -1, ID);
			callback.OnError(resp);
		}
		
		return 0;
	}
	
	public static int DoPostString(Context context, final String url, final String data, String contentType, final HttpNotify callback, final int ID) {
		AsyncHttpClient client = new AsyncHttpClient();
		System.out.printf("POST %s\n%s\n", url, data);

		try {
			if (cookieStore != null) {
				client.setCookieStore(cookieStore);
			}
			if (cookie != null) {
				client.addHeader("Cookie", cookie);
			}
			// The body is encoded as UTF-8, and the contentType given to post sets the request's
			// content type.
			HttpEntity entity = new StringEntity(data, "utf-8");
			client.post(context, url, entity, contentType, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					HttpResponse resp = new HttpResponse(url, headers, body, statusCode, ID);
					callback.OnSuccess(resp);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					HttpResponse resp = new HttpResponse(url, headers, body, statusCode, ID);
					callback.OnError(resp);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			
			HttpResponse resp = new HttpResponse(url, null, null, -1, ID);
			callback.OnError(resp);
		}
		
		return 0;
	}
	
	
	static public int DoPostJson(Context context, String url, JSONObject json, HttpNotify callback) {
		// A null json throws NullPointerException here, outside DoPostString's try block, so the
		// caller sees it; the request ID is always 0.
		return DoPostString(context, url, json.toString(), "application/json", callback, 0);
	}
	
	static public int DoPostForm(Context context, String url, String formData, HttpNotify callback) {
		// A null formData likewise throws in the caller before any request is built.
		return DoPostString(context, url, formData.toString(), "application/x-www-form-urlencoded", callback, 0);
	}

}
