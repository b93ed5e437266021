package com.quaderel.parent;

import android.content.Context;
import android.view.View;

import com.cydador.R;

/**
 * 软件更新提示界面
 */
public class UpdateView extends AlertView {

    /**
     * UpdateView is an AlertView. Its dialog state lives in the base class, so showUpdateApp must
     * run before the progress or button helpers are used.
     */
    public UpdateView(Context context) {
        super(context);
    }

    /**
     * This is true from the update click until a failure report. While it is set, repeat clicks on
     * update are ignored and cancel cannot close the dialog.
     */
    boolean blDownloading = false;

    /**
     * 显示下载进度，如果参数小于0，那么当作下载失败处理，恢复更新按钮并显示失败消息
     */
    public void showProgress(int pro) {
        // A negative value is how a download failure is reported. It puts the update button back
        // so the user can retry.
        if (pro < 0) {
            enableUpdateButton("下载失败，请检查网络");
        } else {
            SetItemText(R.id.progress_text, "" + pro + "%");
            int width_total = GetItemWidth(R.id.container);
            // The bar width scales with the container. For example, a 300 px container at 45%
            // gives 300*45/100 = 135 px. Values above 100 make the bar wider than the container.
            SetItemWidth(R.id.progress_line, width_total * pro / 100);
        }
    }

    private void enableUpdateButton(String msg) {
        ShowItem(R.id.button_ok, true);
        ShowItem(R.id.button_ok_disable, false);
        ShowItem(R.id.button_line, true);
        ShowItem(R.id.progress_line, false);
        // When msg is null the text line is hidden, which is the idle state on first show. When
        // msg is given it stays visible to show the failure message.
        if (msg != null) {
            SetItemText(R.id.progress_text, msg);
        } else {
            ShowItem(R.id.progress_text, false);
        }
        blDownloading = false;
    }

    /**
     * 按下更新按钮后等待下载
     */
    private void disableUpdateButton() {
        ShowItem(R.id.button_ok, false);
        ShowItem(R.id.button_ok_disable, true);
        ShowItem(R.id.button_line, false);
        ShowItem(R.id.progress_line, true);

        ShowItem(R.id.progress_text, true);
        blDownloading = true;
    }

    /**
     * 提示下载更新
     */
    public void showUpdateApp(final SoftUpdate softUpdate, String title, String msg, final boolean blForce) {
        ShowDialog(R.layout.dialog_update);

        SetItemText(R.id.title, title);
        SetItemText(R.id.message, msg);
        // The dialog starts in the idle state with the button enabled, no bar and no text, and
        // blDownloading set to false.
        enableUpdateButton(null);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(!blForce);

        if (blForce) {
            SetItemBackground(R.id.button_cancel, R.drawable.btn_bg_ok_gray);
        } else {
            SetItemColor(R.id.button_cancel, R.color.btn_cancel_txt);
        }

        FindView(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This stops a second download from starting while one is already running.
                if (blDownloading) return;
                disableUpdateButton();
                // Progress is reset to 0% before the download starts, so the bar does not show a
                // stale width.
                showProgress(0);
                softUpdate.startDownload();
            }
        });

        FindView(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A forced update can never be dismissed with cancel. Outside touches are also
                // disabled above.
                if (blForce) return;
                if (blDownloading) return;
                Dismiss();
            }
        });
    }
}
