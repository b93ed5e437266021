package com.quaderel.parent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.share.KUtil;
import com.cydador.R;

/**
 * 等待窗口
 */
public class WaitDialog {
    /**
     * This holds the single loading dialog. Because it is null when nothing is shown, ShowWait2
     * and HideWait can be called repeatedly without stacking or double-dismissing.
     */
    static Dialog loading;

    /**
     * The dialog is built on the given context with the transparent style. The back key cannot
     * close it, so it stays up until HideWait is called.
     */
    static Dialog createLoadingDialog(Context context) {
        // 首先得到整个View
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.layout_loading_dialog, null);
        // 获取整个布局
        LinearLayout layout = v.findViewById(R.id.dialog_view);

        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.CustomTransparentDialog);
        loadingDialog.setCancelable(false); // 不可用返回键取消
        loadingDialog.setContentView(
                layout,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

        return loadingDialog;
    }

    // 显示进度条
    public static void ShowWait2() {
        // A second call while a dialog is showing does nothing. Only one dialog is ever created
        // until HideWait clears it.
        if (loading == null) {
            System.out.println("changeVersion 102");
            // This uses KUtil.gActivity, so that activity must be set and still alive when
            // ShowWait2 is called.
            loading = createLoadingDialog(KUtil.gActivity);
            loading.show();
        }
    }

    // 取消显示进度条
    public static void HideWait() {
        if (loading != null) {
            loading.dismiss();
            // Clearing the reference lets the next ShowWait2 create a fresh dialog.
            loading = null;
        }
    }

    /**
     * 显示进度条
     *
     */
    static void ShowWait(final Activity activity) {
        LinearLayout mProgressLayout = new LinearLayout(activity);
        mProgressLayout.setMinimumHeight(30);
        mProgressLayout.setGravity(Gravity.CENTER);
        mProgressLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ProgressBar mProgressBar = new ProgressBar(activity);
        mProgressBar.setPadding(100, 250, 5, 80);
        mProgressLayout.addView(mProgressBar, mLayoutParams);

        TextView mContent = new TextView(activity);
        mContent.setText("加载中...");
        mContent.setTextSize(19.0f);
        mContent.setTextColor(Color.BLACK);
        mContent.setPadding(0, 250, 0, 80);
        mProgressLayout.addView(mContent, mLayoutParams);

        mProgressLayout.setVisibility(View.VISIBLE);
        activity.addContentView(mProgressLayout, mLayoutParams);
    }
}
