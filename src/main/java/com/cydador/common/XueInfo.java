package com.cydador.common;

import com.quarador.share.KUtil;

import android.content.Context;

/** 应用信息: 初始化KUtil(包名、版本、配置文件)，供CydaDor之后的调用使用 */
public class XueInfo {
	public static void init(Context context) {
		KUtil.InitByContext(context.getApplicationContext());
	}
}
