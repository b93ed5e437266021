package com.quarador.share2;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	/** JSON有误时返回null */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
