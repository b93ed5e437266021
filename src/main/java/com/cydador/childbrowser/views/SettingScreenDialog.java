/*
 * Bottom-sheet picker for the screen orientation setting, coded as 1 for the system button, 2 for
 * horizontal and 3 for vertical. The current code preselects its radio button, and picking another
 * closes the dialog and reports the new code to the listener. The cancel button closes it without
 * any report.
 */
package com.cydador.childbrowser.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydador.R;

public class SettingScreenDialog extends Dialog {

	private Context mContext;
	private onCheckChangeListener mListener;

	/**
	 * Overwritten by the constructor before use.
	 */
	private int screen = 1;

	public SettingScreenDialog(Context context,int screen, onCheckChangeListener listener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.screen = screen;
		this.mListener = listener;
	}

	private void initLayout() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_screen, null);
		RadioGroup rgTypeface = (RadioGroup) view.findViewById(R.id.rg_dialog_screen);
		// Must run before the group listener is attached. setChecked on a grouped button fires the
		// group's change listener, so the reverse order would close the dialog and report the
		// current value at once.
		initChecked(view);
		rgTypeface.setOnCheckedChangeListener(mCheckedChangeListener);
		View tvCancel = view.findViewById(R.id.tv_dialog_screen_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	/**
	 * 设置默认的选中状态
	 * @param layoutView
	 */
	private void initChecked(View layoutView) {
		// A code outside 1 to 3 leaves every button unchecked, so any choice then counts as a
		// change.
		switch (screen) {
		case 1:
			RadioButton rbSystemscreen = (RadioButton)layoutView.findViewById(R.id.rb_dialog_screen_system);
			rbSystemscreen.setChecked(true);
			break;
		case 2:
			RadioButton rbHorizontalScreen = (RadioButton)layoutView.findViewById(R.id.rb_dialog_screen_horizontal);
			rbHorizontalScreen.setChecked(true);
			break;
		case 3:
			RadioButton rbVertical = (RadioButton)layoutView.findViewById(R.id.rb_dialog_screen_vertical);
			rbVertical.setChecked(true);
			break;
		default:
			break;
		}
	}

	private void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		dialogWindow.setAttributes(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initWindow();
		setCanceledOnTouchOutside(false);
	}

	private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Tapping the button that is already checked causes no change event, so the dialog
			// stays open until cancel is used.
			dismiss();
			switch (checkedId) {
			case R.id.rb_dialog_screen_system:
				if (mListener != null) {
					// Maps back to the same codes initChecked reads; for example, checking the
					// horizontal button reports 2.
					mListener.onChecked(1);
				}
				break;
			case R.id.rb_dialog_screen_horizontal:
				if (mListener != null) {
					mListener.onChecked(2);
				}
				break;
			case R.id.rb_dialog_screen_vertical:
				if (mListener != null) {
					mListener.onChecked(3);
				}
				break;

			default:
				break;
			}
		}
	};

	public interface onCheckChangeListener {
		public void onChecked(int screen);
	}
}
