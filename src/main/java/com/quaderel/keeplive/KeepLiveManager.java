package com.quaderel.keeplive;

import android.content.Context;
import android.content.Intent;

public class KeepLiveManager {
	private static KeepLiveManager instance;
	private Context context;

	public static synchronized KeepLiveManager getInstance() {
		if (instance == null)
			instance = new KeepLiveManager();
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void stopKeepLiveService(Context context) {
		context.stopService(new Intent(context, KeepLiveService.class));
	}
}
