/*
 * Builds a cancelable loading dialog from a fixed style and layout, shows a message in the
 * layout's message text view, and dismisses itself if it is still showing when detached from its
 * window.
 */
package com.garteno.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.garteno.framework.R;

/**
 * 加载进度对话框
 */
public class LoadingProgressDialog extends Dialog {
    private TextView mContent;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }


    public static LoadingProgressDialog createDialog(Context context, String message) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.LoadingProgressDialogStyle);
        dialog.setContentView(R.layout.view_loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // A null or empty message falls back to a default loading text, so createDialog(context)
        // always shows that text.
        dialog.setMessage(TextUtils.isEmpty(message) ? "正在加载中..." : message);
        return dialog;
    }

    public static LoadingProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    /**
     * [设置进度提示语]
     */
    public LoadingProgressDialog setMessage(String strMessage) {
        // The text view is looked up once and cached; setContentView must run before the first
        // call, as createDialog does, so the lookup can find it.
        if (mContent == null) {
            mContent = (TextView) findViewById(R.id.message);
        }
        mContent.setText(strMessage);
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isShowing()) {
            //当前Activity销毁时，也销毁当前对话框
            this.dismiss();
        }
    }
}
