package com.quaderel.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.cydador.R;
import com.quaderel.stickreceiver.XLBStickReceiver;

/** 桌面计时小部件: 显示文字(counter)，更新时启动TimerWidgetService */
public class TimerWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		TimerWidgetService.StartThisService(context);
		NotifyUpdate(context, XLBStickReceiver.GetDisplayText());
	}

	public static void NotifyUpdate(Context context, String text) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
		views.setTextViewText(R.id.counter, text);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, TimerWidgetProvider.class)), views);
	}
}
