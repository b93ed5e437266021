/*
 * Adapts AsyncHttp for XLBHttpResponse callers by binding each request to the Context given at
 * construction. Every result is routed through SNSNotify, which hands the body over as a plain
 * string. A null body becomes error -100 and a body containing "<html" becomes -200. Transport
 * failures forward HttpResponse.error instead.
 */
package com.http;

import android.content.Context;

import com.quaderel.parent.HomeWBMgr;

public class SNSAsyncHttp extends AsyncHttp {
	private Context context;
	
	public SNSAsyncHttp(Context context) {
		super();
		this.context = context;
	}

	public void PostJson(String url, String jsonString, XLBHttpResponse callback) {
		DoPostString(context, url, jsonString, "application/json", new SNSNotify(callback), 0);
	}
	
	public void PostForm(String url, String formString, XLBHttpResponse callback) {
		DoPostString(context, url, formString, "application/x-www-form-urlencoded", new SNSNotify(callback), 0);
	}

	public void Get(String url, XLBHttpResponse callback) {
		DoGetString(context, url, new SNSNotify(callback), 0);
	}

	public void GetParentNickName(XLBHttpResponse callback) {
		String uri = HomeWBMgr.GetUrl(10);
		Get(uri, callback);
	}
	
	class SNSNotify implements HttpNotify {
		XLBHttpResponse xlbCallback;
		
		SNSNotify(XLBHttpResponse xlbCallback) {
			this.xlbCallback = xlbCallback;
		}
	
		@Override
		public void OnSuccess(HttpResponse resp) {
			String obj = resp.getResponseString();
			if (obj == null) {
				xlbCallback.OnError(-100);
			} else {
				// an HTML page instead of data is reported as an error
				if (obj.contains("<html")) {
					xlbCallback.OnError(-200);
				} else {
					xlbCallback.OnSuccess(obj);
				}
			}
		}

		@Override
		public void OnError(HttpResponse resp) {
			// Passes HttpResponse.error through unchanged, so codes on this path come from that
			// class rather than the -100 and -200 set above.
			xlbCallback.OnError(resp.error);
		}
	}
}
