/*
 * Bottom-sheet picker for the text size as a percentage: 75 small, 100 middle, 150 big, 200 extra
 * big. The current size preselects its radio button before the change listener is attached.
 * Choosing another size dismisses the dialog and passes the matching percentage to the listener;
 * cancel only dismisses.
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

public class SettingTypefaceDialog extends Dialog {

	private Context mContext;
	private onCheckChangeListener mListener;

	/**
	 * Defaults to 100, but the constructor always replaces it.
	 */
	private int fontSize = 100;

	public SettingTypefaceDialog(Context context, int fontSize, onCheckChangeListener listener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.fontSize = fontSize;
		this.mListener = listener;
	}

	private void initLayout() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_typeface, null);
		RadioGroup rgTypeface = (RadioGroup) view.findViewById(R.id.rg_dialog_typeface);
		// Checking a button after the listener was attached would trigger the dialog's own
		// dismiss-and-report logic, so the preselection has to come first.
		initChecked(view);
		rgTypeface.setOnCheckedChangeListener(mCheckedChangeListener);
		View tvCancel = view.findViewById(R.id.tv_dialog_typeface_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
	}

	/**
	 * 设置默认的字体
	 * @param layoutView
	 */
	private void initChecked(View layoutView) {
		// Only the four listed sizes match a button; any other value, such as 125, leaves all four
		// unchecked.
		switch (fontSize) {
		case 75:
			RadioButton rbSmall = (RadioButton)layoutView.findViewById(R.id.rb_dialog_typeface_small);
			rbSmall.setChecked(true);
			break;
		case 100:
			RadioButton rbMiddle = (RadioButton)layoutView.findViewById(R.id.rb_dialog_typeface_middle);
			rbMiddle.setChecked(true);
			break;
		case 150:
			RadioButton rbBig = (RadioButton)layoutView.findViewById(R.id.rb_dialog_typeface_big);
			rbBig.setChecked(true);
			break;
		case 200:
			RadioButton rbXbig = (RadioButton)layoutView.findViewById(R.id.rb_dialog_typeface_xbig);
			rbXbig.setChecked(true);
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
			// Dismisses before the listener runs. Reselecting the checked button fires no event,
			// so only cancel closes the dialog in that case.
			dismiss();
			switch (checkedId) {
			case R.id.rb_dialog_typeface_small:
				if (mListener != null) {
					// The ids map to the same numbers initChecked matches, so a dialog reopened
					// with the reported value shows that button checked. For example, 150 comes
					// from and restores the big button.
					mListener.onChecked(75);
				}
				break;
			case R.id.rb_dialog_typeface_middle:
				if (mListener != null) {
					mListener.onChecked(100);
				}
				break;
			case R.id.rb_dialog_typeface_big:
				if (mListener != null) {
					mListener.onChecked(150);
				}
				break;
			case R.id.rb_dialog_typeface_xbig:
				if (mListener != null) {
					mListener.onChecked(200);
				}
				break;

			default:
				break;
			}
		}
	};

	public interface onCheckChangeListener {
		public void onChecked(int fontSize);
	}
}
