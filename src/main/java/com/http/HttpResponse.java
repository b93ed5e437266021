package com.http;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpResponse {
	public String url;
	public Header[] headers;
	public byte[] body;
	public int ID;
	/** 状态码，请求无法发出时为-1 */
	int error;

	public HttpResponse(String url, Header[] headers, byte[] body, int statusCode, int ID) {
		this.url = url;
		this.headers = headers;
		this.body = body;
		this.error = statusCode;
		this.ID = ID;
	}

	public String getResponseString() {
		if (body == null)
			return null;
		try {
			return new String(body, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return new String(body);
		}
	}

	public JSONObject getResponseJson() {
		String str = getResponseString();
		if (str == null)
			return null;
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return null;
		}
	}
}
