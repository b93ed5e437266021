/*
 * Renders bookmarks as rows with a title, an icon and a close button, recycling row views through
 * a ViewHolder stored as the view's tag. The close button's view id holds the row position, so the
 * shared listener removes that bookmark from the list, deletes its database row and refreshes.
 * Unlike the history adapter it has no header rows and shows no url.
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
 * 数据适配器，用于展示 书签的列表项
 * 
 */
public class IBrowserDataBookmarkAdapter extends BaseAdapter {
	
	private List<? extends IBrowserData> list=new ArrayList<IBrowserData>();
	private Context context;
	private View.OnClickListener listener;
	public IBrowserDataBookmarkAdapter(Context context) {
		this.context = context;
		this.listener = new View.OnClickListener() {
			public void onClick(View v) {
				// Works because getView rewrites the close button's id with the current position
				// on every bind.
				IBrowserData data = list.remove(v.getId());
				data.delete(IBrowserDataBookmarkAdapter.this.context);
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
		// A layout is inflated only when there is no recycled view; otherwise its ViewHolder is
		// reused.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.bookmark_item, null);
			ViewHolder vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.bookmark_title);
			vh.close = (ImageView) convertView.findViewById(R.id.close_btn);
			vh.close.setOnClickListener(listener);
			vh.icon = (ImageView) convertView.findViewById(R.id.bookmark_icon);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		IBrowserData ibd = list.get(position);
		vh.title.setText(ibd.getTitle());
		// Set again on every bind because a recycled view still carries the position it last
		// showed.
		vh.close.setId(position);

		// The background is set but not cleared on recycled views that later get an icon drawable;
		// a recycled view's old icon is cleared.
		if (ibd.getIcon() == null) {
			vh.icon.setImageDrawable(null);
			vh.icon.setBackgroundResource(R.drawable.item_url);
		} else {
			ByteArrayInputStream ins = new ByteArrayInputStream(ibd.getIcon());
			vh.icon.setImageDrawable(Drawable.createFromStream(ins, "img"));
		}
		return convertView;
	}
	
	public void setDataSet(List<? extends IBrowserData> list){
		// Null becomes an empty list, which the clear-all button relies on after deleting every
		// bookmark.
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
