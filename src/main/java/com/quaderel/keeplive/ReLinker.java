package com.quaderel.keeplive;

import android.content.Context;

/** 加载应用的本地库 */
public class ReLinker {
	public static void loadLibrary(Context context, String library) {
		System.loadLibrary(library);
	}
}
