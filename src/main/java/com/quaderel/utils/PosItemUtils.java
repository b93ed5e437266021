package com.quaderel.utils;

import org.apache.http.Header;

public class PosItemUtils {
	/**
	 * 回复的内容类型: "application/json; charset=UTF-8" 得 "json", "application/zip" 得 "zip"
	 */
	public static String getContentType(Header[] headers) {
		if (headers == null)
			return null;
		for (Header header : headers) {
			if ("Content-Type".equalsIgnoreCase(header.getName())) {
				String type = header.getValue().split(";")[0].trim().toLowerCase();
				int index = type.lastIndexOf('/');
				type = type.substring(index + 1);
				return type.startsWith("x-") ? type.substring(2) : type;
			}
		}
		return null;
	}
}
