/*
 * Default result callback that prints each JSON or string result, or the error code, to standard
 * output.
 */
package com.http;

import org.json.JSONObject;

public class XLBHttpResponse {
	protected void OnSuccess(JSONObject obj) {
		System.out.println("resp: " + obj.toString());
	}

	protected void OnSuccess(String obj) {
		System.out.println("resp: " + obj.toString());
	}

	protected void OnError(int errorCode) {
		System.out.println("resp error: " + errorCode);
	}
}
