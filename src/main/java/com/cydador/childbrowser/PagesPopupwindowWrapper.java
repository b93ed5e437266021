/*
 * Shows a full-screen translucent popup that lists every open browser page in
 * BrowserActivity.gInstance.fragments. Each row has a snapshot, a title and a close button, and a
 * counter shows how many pages are open. The constructor builds the window and its click handlers
 * once. show() must be called on each opening to fill the list, and dismissing the popup clears
 * the rows so the next show() starts empty. Row and background taps switch to the fragment stored
 * in the tapped view's tag. Close buttons remove a page through BrowserActivity, and the new-page
 * button opens a blank page.
 */
package com.cydador.childbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cydador.R;

/**
 * 弹出窗口
 */
public class PagesPopupwindowWrapper {
	private PopupWindow			popupWindow;
	private TextView			tv_num;
	private LinearLayout		mPage_list;
	private Activity			activity;
	private View				contentView;
	private BrowserFragment		mBrowserFragment;
	private OnClickListener		closelistener;
	private OnClickListener		itemListener;

	@SuppressLint("InflateParams")
	public PagesPopupwindowWrapper(Activity activity, BrowserFragment browserFragment) {
		this.activity = activity;
		mBrowserFragment = browserFragment;
		popupWindow = new PopupWindow(activity);
		contentView = View.inflate(activity, R.layout.broswer_pages_popupwindow, null);
		popupWindow.setContentView(contentView);
		mPage_list = (LinearLayout) contentView.findViewById(R.id.page_list);
		tv_num = (TextView) contentView.findViewById(R.id.pages_num);
		contentView.findViewById(R.id.pages_img).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		contentView.findViewById(R.id.newPage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				BrowserActivity.newPage(null, false);
			}
		});

		// The close button's tag is a two-element array {row view, fragment} built in show(). The
		// row leaves the list before the fragment is removed, and the popup stays open so more
		// pages can be closed.
		closelistener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object[] objects = (Object[]) v.getTag();
				mPage_list.removeView((View) objects[0]);
				BrowserFragment f = (BrowserFragment) objects[1];
				BrowserActivity.remove(f);
				// The background goes back to the page that is now current.
				contentView.setTag(BrowserActivity.gInstance.currentBrowserFragment);
				tv_num.setText(BrowserActivity.gInstance.fragments.size() + "");
			}
		};
		// Shared by every row and by the background. It reads the fragment from the clicked view's
		// tag, so each view must carry a BrowserFragment tag before it can be clicked.
		itemListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserFragment f = (BrowserFragment) v.getTag();
				BrowserActivity.switchTo(f);
				popupWindow.dismiss();
			}
		};

		// Tapping the popup background acts like tapping the current page's row, so it switches
		// back to the current page (the one the popup was opened from, unless that was closed).
		contentView.setOnClickListener(itemListener);
		contentView.setTag(browserFragment);

		// Both dimensions match the parent, so the tinted background covers the screen. The
		// colour's alpha is 0x3F = 63 of 255, which is about a quarter-opaque black.
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x3F000000));
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// show() only appends rows. Without this clear, every reopening would list each
				// page again below the old rows.
				mPage_list.removeAllViews();
			}
		});
		popupWindow.update();
	}

	@SuppressLint("InflateParams")
	public void show() {
		tv_num.setText(BrowserActivity.gInstance.fragments.size() + "");// 设置当前页面的个数
		for (int i = 0; i < BrowserActivity.gInstance.fragments.size(); i++) {
			BrowserFragment f = BrowserActivity.gInstance.fragments.get(i);
			View view = View.inflate(activity, R.layout.broswer_pages_popupwindow_item, null);
			view.setOnClickListener(itemListener);
			view.setTag(f);
			TextView tv_title = (TextView) view.findViewById(R.id.title);
			ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
			ImageView snap = (ImageView) view.findViewById(R.id.ImageViewsnap);
			// The border marks the page this popup was built for, compared by reference. It is not
			// compared with whatever page is current now.
			if (f == mBrowserFragment) {
				snap.setBackgroundResource(R.drawable.imageview_border);
			}
			// A null snapshot leaves the item layout's default image in place.
			Bitmap bitmap = f.getSnapshot();
			if (bitmap != null) {
				snap.setImageBitmap(bitmap);
			}
			String title = f.getTitle();
			// A null or empty title shows a placeholder instead.
			if (TextUtils.isEmpty(title)) {
				title = "无标题";
			}
			tv_title.setText(title);
			// This packs the row and its fragment together, so closelistener can remove both.
			close_btn.setTag(new Object[] { view, f });
			close_btn.setOnClickListener(closelistener);
			mPage_list.addView(view);
		}
		popupWindow.update();
		// The popup is anchored to the fragment's pages view, which supplies the window token, and
		// centred with no offset.
		popupWindow.showAtLocation(mBrowserFragment.pages, Gravity.CENTER, 0, 0);
	}

}
