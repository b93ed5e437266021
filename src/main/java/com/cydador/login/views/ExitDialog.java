/*
 * Shows a modal, centered password dialog that is 80% of the screen width wide. OK only dismisses
 * it and calls the listener's onOk when the typed text, trimmed and hashed with Md5Utils, equals
 * the "passwd" value in the "userinfo" preferences. Cancel always dismisses it and calls onCancel.
 * A warning label reports an empty or wrong entry and is hidden again as soon as the text changes.
 * The views are bound in onCreate, so checkPassword and the click handlers need it to have run
 * first.
 */
package com.cydador.login.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.common.AppUtil;
import com.cydador.common.Md5Utils;
import com.cydador.common.StringUtil;

public class ExitDialog extends Dialog {
	private Context mContext;
	private TextView tvOk, tvWarn;
	private EditText edtPassword;
	/**
	 * May be null; both click handlers check it before calling back.
	 */
	private OnOptionsClickListener mListener;

	public interface OnOptionsClickListener {
		public void onOk();
		public void onCancel();
	}


	public ExitDialog(Context context, OnOptionsClickListener listener){
		super(context, R.style.dialog);
		mContext = context;
		mListener = listener;
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_exit);
		setCanceledOnTouchOutside(false);// 点击屏幕不消失
		initViews();
		initParams();
	}


	private void initViews(){
		TextView tvCancel = (TextView) findViewById(R.id.tv_dialog_exit_cancel);
		tvOk = (TextView) findViewById(R.id.tv_dialog_exit_ok);
		tvWarn = (TextView) findViewById(R.id.tv_dialog_exit_warn);
		edtPassword = (EditText) findViewById(R.id.edt_dialog_exit_password);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if(mListener!=null)
					mListener.onCancel();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(checkPassword()){
					// The dialog is dismissed before the callback, so onOk runs with the dialog
					// already closed.
					dismiss();
					if(mListener!=null)
						mListener.onOk();
				}
			}
		});
		edtPassword.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
				// while typing.
				tvWarn.setVisibility(View.INVISIBLE);
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
		});
	}


	/**
	 * 检测是否是本地密码
	 */
	private boolean checkPassword() {
		// Because of the trim, input made only of spaces counts as empty and shows the "enter
		// password" warning.
		String password = edtPassword.getText().toString().trim();
		if(StringUtil.isEmpty(password)) {
			tvWarn.setVisibility(View.VISIBLE);
			tvWarn.setText("请输入密码!");
			return false;
		} else {
			SharedPreferences userInfoSp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			String localPassword = userInfoSp.getString("passwd", "");
			// The stored value is a hash, so the typed text is hashed before comparing; equals is
			// case-sensitive, so Md5Utils must give the same letter case as the stored hash.
			if(!Md5Utils.encode(password).equals(localPassword)) { //passwd是md5加密后的
				tvWarn.setVisibility(View.VISIBLE);
				tvWarn.setText("密码错误!");
				return false;
			}
		}
		return true;
	}



	/**
	 * 设置对话框大小
	 */
	private void initParams() {
		int width = AppUtil.getScreenPixel(mContext).widthPixels; //屏幕宽度

		Window dialogWindow=getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();//  获取对话框当前的参数值
		// For example, a 1080-pixel-wide screen gives 864; the cast drops any fraction, and the
		// height keeps the window's current value.
		lp.width = (int)(width*0.8);//宽度
		dialogWindow.setAttributes(lp);
	}

}
