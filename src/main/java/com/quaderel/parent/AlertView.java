/*
 * Shows an AlertDialog whose content is replaced by a layout resource, and gives subclasses
 * helpers to fill and change views in that layout by id. ShowDialog builds and shows the dialog,
 * installs the layout, then calls the OnInitView hook, so subclasses set up their views only after
 * the layout exists. Every helper looks the view up in the dialog window and does nothing when the
 * id is not found. Closing by Dismiss or by a touch outside both end in OnDismiss, which clears
 * alertDialog.
 */
package com.quaderel.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.R;

public class AlertView {

	protected Context context;
	protected Window window;
	protected AlertDialog alertDialog;
	
	public AlertView(Context context) {
		this.context = context;
	}
	
	/**
	 * Must run before any helper, because window stays null until here.
	 */
	Window InitLayoutView(int layoutId) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default alert layout that show installs.
		alertDialog.show();

		window = alertDialog.getWindow();
		window.setContentView(layoutId);
		// Routes every kind of dismissal, including a touch outside, to the overridable OnDismiss
		// hook.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				OnDismiss();
			}
		});
		return window;
	}

	public AlertDialog	GetAlertDialog() {
		return alertDialog;
	}
	
	View	FindView(int id)	{
		return window.findViewById(id);
	}
	
	void 	SetItemText(int id, String text) {
		TextView tv = (TextView) window.findViewById(id);
		if (tv != null )
			tv.setText(text);
	}
	
	void	SetItemColor(int id,	int clolorResId) {
		TextView tv = (TextView) window.findViewById(id);
		if (tv != null )
			tv.setTextColor(tv.getResources().getColor(clolorResId));
	}
	
	void SetImage(int id, int drawableResId) {
		ImageView iv = (ImageView) window.findViewById(id);
		if (iv != null)
	         iv.setImageResource(drawableResId); 
	}

	void SetItemBackground(int id, int drawableResId)
	{
		View	v;
		v = window.findViewById(id);
		if (v!=null )
			v.setBackgroundResource(drawableResId);
	}
	
	/**
	 * Returns 0 when the view is missing; otherwise it returns the layout-param width, which can
	 * be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels.
	 */
	int		GetItemWidth(int id) {
		View	v;
		int		width = 0;
		
		v = window.findViewById(id);
		if (v != null) {
			ViewGroup.LayoutParams	lp = v.getLayoutParams();
			width = lp.width;
		}
		return width;
	}
	
	void	SetItemWidth(int id, int width) {
		View	v;
		
		v = window.findViewById(id);
		if (v != null) {
			ViewGroup.LayoutParams	lp = v.getLayoutParams();
			lp.width = width;
			v.setLayoutParams(lp);
		}
	}
	
	/**
	 * False maps to GONE, so the view also gives up its space; use the int overload for INVISIBLE.
	 */
	void	ShowItem(int id, boolean blShow)
	{
		View	v = FindView(id);
		if (v !=null)
		{
			if (blShow)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.GONE);	
		}
	}
	
	void	ShowItem(int id, int visibility)
	{
		View	v = FindView(id);
		if (v !=null)
		{
			v.setVisibility(visibility);
		}
	}
	
	void SetOnClickListener(int id, View.OnClickListener l) {
		View	v = FindView(id);
		if (v != null) {
			// Stores the view's own id as a tag under the button_ok key, so one shared listener
			// can tell which view was clicked.
			v.setTag(R.id.button_ok,  id);
			v.setOnClickListener(l);
		}
	}

	public Window ShowDialog(int layoutId) {

		InitLayoutView(layoutId);
		OnInitView(window);
		
		return window;
	}
	
	protected void	OnInitView(Window window) {}
	/**
	 * Clearing the reference makes a later Dismiss call return at once.
	 */
	protected void	OnDismiss() {
		alertDialog = null;
	}
	
	/**
	 * Returns at once when no dialog is open, so repeated calls do nothing.
	 */
	public void	Dismiss() {
		if (alertDialog == null)
			return;
		alertDialog.dismiss();
		alertDialog = null;
	}	
}
