/*
 * Full-screen popup listing either bookmarks or browsing history, chosen by the type argument.
 * Bookmarks come straight from BrowserBookmark.getList. History comes from UrlHistoryMgr, and a
 * header entry showing a date is inserted before the first entry and wherever the date changes
 * between neighbours. Each list goes to its own adapter, and only the adapter for the chosen type
 * is attached to the ListView. Tapping a row loads its url in the current browser fragment's web
 * view and closes the popup, and the clear-all button empties the matching table and list.
 */
package com.cydador.childbrowser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签、历史记录的界面提示框
 * 
 */
public class IBrowserDataPopupwindow extends PopupWindow {
	/**
	 * Values for the constructor's type argument; any value other than TYPE_BOOKMARK is treated as
	 * history.
	 */
	public static final int TYPE_BOOKMARK = 0;
	public static final int TYPE_HISTORY = 1;
	
	IBrowserDataAdapter adapter;
	IBrowserDataBookmarkAdapter bookadpter;
	ListView listView;
	Context mContext;
	

	@SuppressWarnings("deprecation")
	public IBrowserDataPopupwindow(final Context context, final int type) {
		mContext=context;
		final View view = View.inflate(context,
				R.layout.popupwindow_browser_data, null);
		setContentView(view);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		// Sets a fully transparent background drawable.
		setBackgroundDrawable(new ColorDrawable(0));

		ImageView back = (ImageView) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Only one of list and h_list gets filled; the other stays null, which setDataSet turns
		// into an empty list.
		List<? extends IBrowserData> list = null;
		List<BrowserHistory> list_last = new ArrayList<BrowserHistory>();
		List<BrowserHistory> h_list=null;
		if (type == TYPE_BOOKMARK) {
			list = BrowserBookmark.getList(mContext);
		} else {
			h_list = UrlHistoryMgr.getList_UrlHisTable(mContext);
			((TextView)view.findViewById(R.id.title)).setText("历史记录");
			// For example [a, b] becomes [header(date of a), a, b].
			if(h_list.size()>0){
				BrowserHistory dh=new BrowserHistory();
				dh.setTitle(Util.getDate(h_list.get(0).getTime()));
				dh.setTime(h_list.get(0).getTime());
				list_last.add(dh);
				list_last.addAll(h_list);
				h_list.clear();
				h_list.addAll(list_last);
			}
			// Starts at 1 to skip the first header. Example: [H, a, b, c] with c on a later day
			// gets a header between b and c, giving [H, a, b, H2, c]. The next step compares H2
			// with c, finds the same date and inserts nothing.
			if(h_list.size()>2){	
				for (int i = 1; i < h_list.size()-1; i++) {
					if(!Util.getDate(h_list.get(i).getTime()).equals(Util.getDate(h_list.get(i+1).getTime()))){
							List<BrowserHistory> list_temp1=new ArrayList<BrowserHistory>();
							List<BrowserHistory> list_temp2=new ArrayList<BrowserHistory>();
							for (int z = 0; z < i+1; z++) {
								list_temp1.add(h_list.get(z));
							}
							for (int z = i+1; z < h_list.size(); z++) {
								list_temp2.add(h_list.get(z));
							}
							// The header takes the time of the entry after it, so the next
							// comparison finds the same date and does not insert a second header.
							BrowserHistory dh=new BrowserHistory();
							dh.setTitle(Util.getDate(h_list.get(i+1).getTime()));
							dh.setTime(h_list.get(i+1).getTime());
							h_list.clear();
							h_list.addAll(list_temp1);
							h_list.add(dh);
							h_list.addAll(list_temp2);
							
					}
				}
			}
		}

		
		listView = (ListView) view.findViewById(R.id.listView);

		adapter = new IBrowserDataAdapter(context);
		bookadpter= new IBrowserDataBookmarkAdapter(context);
		adapter.setDataSet(h_list);
		bookadpter.setDataSet(list);
		
		if (type == TYPE_BOOKMARK) {
			// An empty list shows the notice text above the list.
			if(bookadpter.getCount()<=0){
				view.findViewById(R.id.notify).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.notify)).setText("还没有添加书签！");
			}
			listView.setAdapter(bookadpter);
		} else {
			if(adapter.getCount()<=0){
				view.findViewById(R.id.notify).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.notify)).setText("还没有历史记录！");
			}
			listView.setAdapter(adapter);
		}
		listView.setLongClickable(true);
		listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View itemView, int position, long id) {
						if (type == TYPE_BOOKMARK) {

							// Goes through the static BrowserActivity.gInstance to reach the web
							// view of the current tab.
							BrowserActivity.gInstance.currentBrowserFragment.webView
									.loadUrl(((IBrowserData) bookadpter
											.getItem(position)).getUrl());
							dismiss();

						} else {

							BrowserActivity.gInstance.currentBrowserFragment.webView
									.loadUrl(((IBrowserData) adapter
											.getItem(position)).getUrl());
							dismiss();

						}

					}

				});

		view.findViewById(R.id.clearall).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type == TYPE_BOOKMARK) {
							// The adapter is cleared only when the delete succeeded, so a failure
							// leaves the shown list unchanged.
							if(BrowserBookmark.delAll(mContext)){
								bookadpter.setDataSet(null);
								Toast.makeText(mContext, "清空成功", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(mContext, "清空失败", Toast.LENGTH_LONG).show();
							}
						} else {
							// Same success-only clearing for history, using the result of
							// Clear_UrlHisTable.
							if(UrlHistoryMgr.Clear_UrlHisTable(mContext)){
								adapter.setDataSet(null);
								Toast.makeText(mContext, "清空成功", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(mContext, "清空失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
	}
}
