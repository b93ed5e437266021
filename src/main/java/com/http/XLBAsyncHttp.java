/*
 * Posts JSON to a fixed server base with each request path appended, and reads replies as JSON
 * objects carrying an integer error field. MyNotify maps an unparsable reply to -100 and a nonzero
 * error field to that value. Otherwise it hands the whole object to the XLBHttpResponse callback.
 */
package com.http;

import android.content.Context;

import com.cydador.common.CydaDor;

import org.json.JSONObject;

public class XLBAsyncHttp extends AsyncHttp {
	static String server = "http://app.example/XueServer";

	private Context context;
	
	public XLBAsyncHttp(Context context) {
		super();
		this.context = context;
	}

	class MyNotify implements HttpNotify {
		XLBHttpResponse xlbCallback;
		
		MyNotify(XLBHttpResponse xlbCallback) {
			this.xlbCallback = xlbCallback;
		}

		@Override
		public void OnSuccess(HttpResponse resp) {
			JSONObject obj = resp.getResponseJson();
			if (obj == null) {
				xlbCallback.OnError(-100);
			} else {
				// optInt gives 0 when the field is missing or not numeric, so a reply without
				// error counts as success.
				int error = obj.optInt("error");
				if (error != 0) {
					xlbCallback.OnError(error);
				} else {
					xlbCallback.OnSuccess(obj);
				}
			}
		}

		@Override
		public void OnError(HttpResponse resp) {
			xlbCallback.OnError(resp.error);
		}
	}
	
	
	public void Post(String uri, String jsonString, XLBHttpResponse callback) {
		DoPostString(context, server + uri, jsonString, "application/json", new MyNotify(callback), 0);
	}
	
	public void CreateKids(int sex, int schoolYear, String nickName, XLBHttpResponse callback) {
		String uri = "/Create?key=" + CydaDor.getAccountKey();
		// sex and schoolYear are written as quoted strings, for example sex 1 and schoolYear 3
		// give "sex":"1","age":"3"; nickName is escaped and quoted by JSONObject.quote.
		String json = String.format(
			 "{\"kidsId\":\"\",\"sex\":\"%d\",\"age\":\"%d\",\"photoid\":\"\",\"nickname\":%s}",
			  sex, schoolYear, JSONObject.quote(nickName));
		
		Post(uri, json, callback);
	}

}
