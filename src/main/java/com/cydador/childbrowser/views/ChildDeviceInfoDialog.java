/*
 * Bottom-anchored, full-width dialog that shows a name wrapped in angle brackets and a single
 * button that closes it. The onNext callback is wired to the dismiss listener rather than the
 * button, so it runs on every dismissal, including the back key. Touches outside the dialog are
 * ignored.
 */
package com.cydador.childbrowser.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.common.StringUtil;

public class ChildDeviceInfoDialog extends Dialog {

	private Context mContext;
	private OnNextClickListener mListener;
	private String name;

	public ChildDeviceInfoDialog(Context context, String name,OnNextClickListener listener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.name = name;
		this.mListener = listener;
	}

	private void initLayout() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_child_device_info, null);
		TextView name = (TextView) view.findViewById(R.id.tv_dialog_child_device_info_name);
		// When StringUtil.isEmpty reports the name empty, the fixed placeholder is shown instead.
		if (!StringUtil.isEmpty(this.name)) {
			name.setText("<" + this.name + ">");
		} else {
			name.setText("<Unknow>");
		}
		TextView next = (TextView) view.findViewById(R.id.tv_dialog_child_device_info_next);
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only dismisses; the listener call happens in the dismiss listener set in
				// onCreate.
				dismiss();
			}
		});
		setContentView(view);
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
		// The callback reaches the caller once per dismissal, whatever closed the dialog; a null
		// listener just skips it.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onNext();
				}
			}
		});
	}

	public interface OnNextClickListener {
		public void onNext();
	}
}
