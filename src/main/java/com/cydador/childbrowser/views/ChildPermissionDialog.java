/*
 * Bottom sheet listing setup steps: an app-permission row, an accessibility row, a row that opens
 * PermissionListActivity, and a cancel row. Each of the two boolean flags hides its row once that
 * step is done, both when the layout is built and later through the setters. The permission and
 * accessibility rows only forward to the listener and leave the dialog open, so the caller decides
 * when to close it or update the flags. Cancel dismisses first and then reports.
 */
package com.cydador.childbrowser.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydador.R;
import com.cydador.childbrowser.PermissionListActivity;

public class ChildPermissionDialog extends Dialog {

	private Context mContext;
	private OnOptionsClickListener mListener;

	private TextView tvPermission;
	private TextView tvAccessibility;
	private TextView tvOtherSetting;
	private boolean hasSwitchPermission = false; // 是否已经设置了应用权限
	private boolean hasSwitchAccessibility = false; // 是否已经设置了无障碍服务状态
	

	/**
	 * Passing true for a flag means that step is already done, and its row starts hidden.
	 */
	public ChildPermissionDialog(Context context,boolean hasSwitchPermission,boolean hasSwitchAccessibility, OnOptionsClickListener listener) {
		super(context, R.style.dialog);
		this.mContext = context;
		this.hasSwitchPermission = hasSwitchPermission;
		this.hasSwitchAccessibility = hasSwitchAccessibility;
		this.mListener = listener;
	}

	private void initLayout() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_permission, null);
		tvPermission = (TextView) view.findViewById(R.id.tv_dialog_permission_switch);
		tvPermission.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPermission();
				}
			}
		});
		tvAccessibility = (TextView) view.findViewById(R.id.tv_dialog_permission_accessibility);
		tvAccessibility.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onAccessibility();
				}
			}
		});
		tvOtherSetting = (TextView) view.findViewById(R.id.tv_dialog_permission_other_setting);
		tvOtherSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launches the list screen from the dialog's context without closing the dialog or
				// notifying the listener.
				mContext.startActivity(new Intent(mContext, PermissionListActivity.class));
			}
		});
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_permission_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.onCancel();
				}
			}
		});
		
		// 根据是否已经设置了应用权限决定是否显示应用权限
		if (!hasSwitchPermission) {
			tvPermission.setVisibility(View.VISIBLE);
		} else {
			tvPermission.setVisibility(View.GONE);
		}
		
		// 根据是否已经开启了无障碍服务 决定是否显示开启无障碍服务
		if (!hasSwitchAccessibility) {
			tvAccessibility.setVisibility(View.VISIBLE);
		} else {
			tvAccessibility.setVisibility(View.GONE);
		}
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
	}

	/**
	 * The row views exist only after onCreate has run, so both setters must be called after the
	 * dialog is first shown. Calling one earlier throws a NullPointerException.
	 */
	public void setHasSwitchAccessibility(boolean hasSwitchAccessibility) {
		this.hasSwitchAccessibility = hasSwitchAccessibility;
		if (!hasSwitchAccessibility) {
			tvAccessibility.setVisibility(View.VISIBLE);
		} else {
			tvAccessibility.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rule as the accessibility setter: true hides the permission row, false shows it again.
	 */
	public void setHasSwitchPermission(boolean hasSwitchPermission) {
		this.hasSwitchPermission = hasSwitchPermission;
		if (!hasSwitchPermission) {
			tvPermission.setVisibility(View.VISIBLE);
		} else {
			tvPermission.setVisibility(View.GONE);
		}
	}
	
	public interface OnOptionsClickListener {
		public void onPermission();
		public void onAccessibility();
		public void onCancel();
	}
}
