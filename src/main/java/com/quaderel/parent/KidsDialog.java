/*
 * Shows a three-page walkthrough dialog whose first page shows the child's display name.
 * ShowNotifyKids shows the layout, turns off closing by a touch outside, and then InitShow draws
 * page 0 and wires the buttons. The page field tracks the current page: the previous and next
 * buttons change it, and ShowPage redraws the image, the buttons, the dot indicator and the page
 * containers. Pressing next on the last page closes the dialog.
 */
package com.quaderel.parent;

import android.content.Context;
import android.view.View;

import com.cydador.R;

public class KidsDialog extends AlertView {
	/**
	 * Static, so every dialog shows the last name set; set it before showing.
	 */
	public static String kidsDisplayName = "Unknown";
	
	public static void	SetKidsNAme(String name) {
		kidsDisplayName = name;
	}
	public KidsDialog(Context context) {
		super(context);
	}
	
	@Override
    protected void	OnDismiss() {
        alertDialog = null;
    }

	/*
	 * 判断长度多于10个字节
	 */
	private boolean CheckLongName() {
		// Characters above 255 count as 2 units and others as 1, and the loop returns true once
		// the total passes 10. Names of five characters or fewer skip the loop, since at most they
		// reach 10. For example, "Christopher" reaches 11 and is long, while "Alexandria" stops at
		// 10 and is short.
		int count = 0;
		if (kidsDisplayName.length() > 5) {
			for (int i=0; i<kidsDisplayName.length(); i++) {
				if (kidsDisplayName.charAt(i) > 255)
					count += 2;
				else
					count += 1;
				if (count > 10)
					return true;
			}
		}
		return false;
	}
	
	void ShowPage_0() {
		this.SetImage(R.id.img_info, R.drawable.kids_1);
		// INVISIBLE keeps the hidden buttons' space, so the layout does not shift between pages.
		ShowItem(R.id.button_prev, View.INVISIBLE);
		ShowItem(R.id.button_next, View.INVISIBLE);
		ShowItem(R.id.button_center, View.VISIBLE);
		
		SetImage(R.id.img_dot_1, R.drawable.dot_brown);
		SetImage(R.id.img_dot_2, R.drawable.dot_gray);
		SetImage(R.id.img_dot_3, R.drawable.dot_gray);
		
		ShowItem(R.id.kids_page_1, true);
		ShowItem(R.id.kids_page_2, false);
		ShowItem(R.id.kids_page_3, false);
		
		boolean blLongName = CheckLongName();
		
		// Only one of the two name views is visible, and it is the only one given the text.
		if (!blLongName) {
			ShowItem(R.id.name_short, true);
			ShowItem(R.id.name_long, false);
			SetItemText(R.id.name_short, kidsDisplayName);
		} else {
			ShowItem(R.id.name_short, false);
			ShowItem(R.id.name_long, true);
			SetItemText(R.id.name_long, kidsDisplayName);
		}
	}
	
	void ShowPage_1() {
		this.SetImage(R.id.img_info, R.drawable.kids_2);
		ShowItem(R.id.button_prev, View.VISIBLE);
		ShowItem(R.id.button_next, View.VISIBLE);
		ShowItem(R.id.button_center, View.INVISIBLE);
		// The next label is set again on every visit, because page 2 changes it and going back
		// from page 2 must restore it.
		SetItemText(R.id.button_next,  "下一步");
		
		SetImage(R.id.img_dot_1, R.drawable.dot_gray);
		SetImage(R.id.img_dot_2, R.drawable.dot_brown);
		SetImage(R.id.img_dot_3, R.drawable.dot_gray);
		
		ShowItem(R.id.kids_page_1, false);
		ShowItem(R.id.kids_page_2, true);
		ShowItem(R.id.kids_page_3, false);
	}
	
	void ShowPage_2() {
		this.SetImage(R.id.img_info, R.drawable.kids_3);
		ShowItem(R.id.button_prev, View.VISIBLE);
		ShowItem(R.id.button_next, View.VISIBLE);
		ShowItem(R.id.button_center, View.INVISIBLE);
		SetItemText(R.id.button_next,  "我知道了");
		

		SetImage(R.id.img_dot_1, R.drawable.dot_gray);
		SetImage(R.id.img_dot_2, R.drawable.dot_gray);
		SetImage(R.id.img_dot_3, R.drawable.dot_brown);
		
		ShowItem(R.id.kids_page_1, false);
		ShowItem(R.id.kids_page_2, false);
		ShowItem(R.id.kids_page_3, true);

	}
	
	/**
	 * Current page, 0 to 2, read and changed by the button listeners.
	 */
	int	page = 0;
	
	/**
	 * Values outside 0 to 2 are stored, but nothing on screen changes.
	 */
	void	ShowPage(int page) {
		this.page = page;
		switch (page) {
		case 0:
			ShowPage_0();
			break;
		case 1:
			ShowPage_1();
			break;
		case 2:
			ShowPage_2();
			break;
		}
	}
	
	void	InitShow() {
		ShowPage(0);
		
		View v = FindView(R.id.button_center);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowPage(1);
			}
		});
		
		v = FindView(R.id.button_prev);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Previous is hidden on page 0, so through the buttons page never drops below 0.
				ShowPage(--page);
			}
		});
		
		v = FindView(R.id.button_next);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On page 2, next closes the dialog instead of moving forward.
				if (page >=2)
					Dismiss();
				else
					ShowPage(++page);
			}
		});
	}
	
	public static void	ShowNotifyKids(Context context) {
		KidsDialog dialog = new KidsDialog(context);
		dialog.ShowDialog(R.layout.dialog_kids);
		// Set after ShowDialog, because InitLayoutView turns cancel-on-touch-outside on.
		dialog.alertDialog.setCanceledOnTouchOutside(false);
		dialog.InitShow();
	}
}
