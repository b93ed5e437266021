package com.garrolor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydador.common.CydaDor;

/** 应用: 初始化CydaDor，统计存在的Activity数 */
public class FZApplication extends Application {
	private static FZApplication instance;
	private int activityCount = 0;

	public static FZApplication self() {
		return instance;
	}

	public int getActivityCount() {
		return activityCount;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CydaDor.init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activityCount++;
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activityCount--;
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
