/*
 * Builds one-button alert and two-button confirm dialogs on top of AlertView and passes button
 * clicks to an OnConfirmListener. The listener returns 0 to let the dialog close, and any other
 * value to keep it open. ret records which button closed the dialog, so OnDismiss reports
 * CLICK_DISMISS only when the dialog closed some other way, such as a touch outside.
 */
package com.quaderel.parent;

import android.content.Context;
import android.view.View;

import com.cydador.R;

public class ConfirmDialog extends AlertView {
	public static int CLICK_OK = 1;
	public static int CLICK_CANCEL = 2;
	public static int CLICK_DISMISS = 3;

	public interface OnConfirmListener {
		int OnClick(int clickType);
	}

	OnConfirmListener listener;
	/**
	 * Stays CLICK_DISMISS unless a button handler closes the dialog.
	 */
	int ret = ConfirmDialog.CLICK_DISMISS;

	public ConfirmDialog(Context context) {
		super(context);
	}

	@Override
    protected void	OnDismiss() {
        alertDialog = null;
        if (listener != null && ret==CLICK_DISMISS)
        	listener.OnClick(CLICK_DISMISS);
        // Dropping the listener means a later dismissal cannot report a second time.
        listener = null;
    }

	public static ConfirmDialog ShowAlert(Context context, String title,
			OnConfirmListener listener) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.ShowDialog(R.layout.dialog_alert);
		dialog.listener = listener;
		dialog.SetItemText(R.id.tv_title,  title);
		
		View v = dialog.FindView(R.id.button_ok);
		final OnConfirmListener	l = listener;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, OK simply closes the dialog.
				if (l == null || l.OnClick(CLICK_OK) == 0) {
					// Set before Dismiss so that OnDismiss sees a button result and does not also
					// report CLICK_DISMISS.
					dialog.ret = CLICK_OK;
					dialog.Dismiss();
				}
			}
    	});
		
    	return dialog;
	}
	
	/**
	 * Unlike ShowAlert, this returns nothing, so the caller cannot dismiss the dialog from
	 * outside.
	 */
	public static	void ShowConfirm(Context context, String title, OnConfirmListener listener) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.ShowDialog(R.layout.dialog_confirm);
		dialog.listener = listener;
		dialog.SetItemText(R.id.tv_title,  title);
		
		View v = dialog.FindView(R.id.button_ok);
		final OnConfirmListener	l = listener;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l.OnClick(CLICK_OK) == 0) {
					dialog.ret = CLICK_OK;
					dialog.Dismiss();
				}
			}
    	});
		
		v = dialog.FindView(R.id.button_cancel);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l.OnClick(CLICK_CANCEL) == 0) {
					dialog.ret = CLICK_CANCEL;
					dialog.Dismiss();
				}
			}
    	});
		
	}
	
}
