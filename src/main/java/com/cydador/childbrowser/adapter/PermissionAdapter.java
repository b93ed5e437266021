package com.cydador.childbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.bean.AppInfo;

import java.util.List;

/** 第0行是说明，之后每行一个应用(图标和名称) */
public class PermissionAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppInfo> list;

	public PermissionAdapter(Context context, List<AppInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			TextView header = convertView != null ? (TextView) convertView : new TextView(context);
			header.setPadding(20, 20, 20, 20);
			header.setText("请在以下应用中允许本应用自启动和后台运行：");
			return header;
		}
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_permission_item, parent, false);
		AppInfo info = list.get(position - 1);
		((ImageView) convertView.findViewById(R.id.iv_permission_item_icon)).setImageDrawable(info.getIcon());
		((TextView) convertView.findViewById(R.id.tv_permission_item_name)).setText(info.getName());
		return convertView;
	}
}
