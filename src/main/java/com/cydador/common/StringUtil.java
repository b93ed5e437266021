package com.cydador.common;

import cn.dalnozo.http.HttpUtils;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return HttpUtils.isEmpty(str);
	}
}
