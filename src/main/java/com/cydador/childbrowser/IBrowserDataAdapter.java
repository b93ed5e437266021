/*
 * Renders IBrowserData items for the history list. An item whose getId is 0 is drawn as a header
 * row showing only its title, and any other item gets title, url, icon and a close button. The
 * close button's view id is set to the item's position, so the one shared listener can remove that
 * item from the list, delete its stored record and refresh the view. setDataSet swaps in a new
 * list, treating null as empty.
 */
package com.cydador.childbrowser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据适配器，用于展示 历史记录、书签的列表项
 * 
 */
public class IBrowserDataAdapter extends BaseAdapter {
	
	/**
	 * Holds the caller's list itself, so removals by the close listener also change that list.
	 */
	private List<? extends IBrowserData> list=new ArrayList<IBrowserData>();
	private Context context;
	private View.OnClickListener listener;
	public IBrowserDataAdapter(Context context) {
		this.context = context;
		this.listener = new View.OnClickListener() {
			public void onClick(View v) {
				
				// v.getId() is the position written in getView; for example closing position 3
				// removes that item, the one at 4 moves to 3, and notifyDataSetChanged rebinds so
				// the ids are rewritten.
				IBrowserData data = list.remove(v.getId());
				data.delete(IBrowserDataAdapter.this.context);
				notifyDataSetChanged();
				
			}
		};
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is ignored and a fresh layout is inflated each time, so a header view is
		// never rebound as an item view or the reverse.
		if (list.get(position).getId() == 0) {
			view = View.inflate(context, R.layout.history_timetitle_item, null);
			ViewHolder vh = new ViewHolder();
			vh.title = (TextView) view.findViewById(R.id.history_timetitle);
			view.setTag(vh);
			IBrowserData ibd = list.get(position);
			vh.title.setText(ibd.getTitle());
		} else {
			view = View.inflate(context, R.layout.popupwindow_item_browser_data, null);
			ViewHolder vh = new ViewHolder();
			vh.title = (TextView) view.findViewById(R.id.bookmark_title);
			vh.url = (TextView) view.findViewById(R.id.bookmark_url);
			vh.close = (ImageView) view.findViewById(R.id.close_btn);
			vh.close.setOnClickListener(listener);
			vh.icon = (ImageView) view.findViewById(R.id.bookmark_icon);
			view.setTag(vh);
			IBrowserData ibd = list.get(position);
			vh.title.setText(ibd.getTitle());
			System.out.println("ibd.getTitle():" + ibd.getTitle());

			System.out.println("ibd.getUrl():" + ibd.getUrl());
			vh.url.setText(ibd.getUrl());
			// Stores the position so the close listener knows which item to remove.
			vh.close.setId(position);
			// Without icon bytes a default background image is shown; otherwise the stored PNG
			// bytes are decoded into a drawable.
			if (ibd.getIcon() == null) {
				vh.icon.setBackgroundResource(R.drawable.item_url);
			} else {
				ByteArrayInputStream ins = new ByteArrayInputStream(ibd.getIcon());
				vh.icon.setImageDrawable(Drawable.createFromStream(ins, "img"));
			}
		}
		return view;
	}
	
	public void setDataSet(List<? extends IBrowserData> list){
		// Null becomes an empty list so getCount and getView need no null checks.
		this.list=list==null?new ArrayList<IBrowserData>(0):list;
		notifyDataSetChanged();
	}
	public List<?> getDataSet(){
		return this.list;
	}
	public static class ViewHolder {
		TextView title;
		TextView url;
		ImageView close;
		ImageView icon;
	}
}
