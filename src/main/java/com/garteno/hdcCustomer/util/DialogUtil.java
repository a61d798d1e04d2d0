/*
 * Builds and shows MaterialDialog instances with custom layouts for confirmation, message,
 * title-message and phone-dial prompts. Each method shows the dialog first and then clears the
 * window background. It then looks up views by id inside the custom view and wires their click
 * handlers. Every button handler ends by dismissing the dialog. Caller-supplied listeners may be
 * null and are checked before use.
 */
package com.garteno.hdcCustomer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.hdcCustomer.R;

public class DialogUtil {

    /**
     * Confirm runs the listener and then dismisses; cancel only dismisses. No cancelable setting
     * is changed here, so Back or an outside touch can also close the dialog without calling the
     * listener.
     */
    public static void showNormalDialog(Context context,String message,final View.OnClickListener listener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_ok_cancel,false)
                .show();
        // A ColorDrawable of 0 is fully transparent, so the window's default background does not
        // show around the custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        btnConfirm.setOnClickListener(view -> {
            if (listener !=null){
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Variant with separate cancel and confirm callbacks. setCancelable(false) blocks Back and
     * outside touches, so the user must tap a button and one of the two callbacks, when non-null,
     * runs.
     */
    public static void showNormalDialog(Context context,String message,final View.OnClickListener cancelListener,final View.OnClickListener confirmListener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_ok_cancel,false)
                .show();

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        btnConfirm.setOnClickListener(view -> {
            if (confirmListener !=null){
                confirmListener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            if (cancelListener !=null){
                cancelListener.onClick(view);
            }
            dialog.dismiss();
        });
    }

    public static void showNormalDialog(Context context,String message,String positiveText,String negativeText,final View.OnClickListener listener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_ok_cancel,false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) dialog.getCustomView().findViewById(R.id.btnCancel);
        tvMessage.setText(message);
        // A null or empty label keeps the layout's default text; for example, negativeText ""
        // leaves the cancel button label unchanged.
        if (!TextUtils.isEmpty(positiveText)){
            btnConfirm.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)){
            btnCancel.setText(negativeText);
        }
        btnConfirm.setOnClickListener(view -> {
            if (listener !=null){
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Passes a null dismiss listener, so closing the dialog triggers nothing extra.
     */
    public static void showMessageDialog(Context context,String message){
        showMessageDialog(context,message,null);
    }

    /**
     * Single-button message that outside touches cannot close, though Back still can. The dismiss
     * listener fires however the dialog closes, including through the confirm button, so it is the
     * only callback this variant offers.
     */
    public static void showMessageDialog(Context context,String message,DialogInterface.OnDismissListener listener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_message,false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        tvMessage.setText(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    public static void showTitleMessageDialog(Context context,String title,String message){
        showTitleMessageDialog(context,title,message,null);
    }

    /**
     * Unlike showMessageDialog, outside-touch dismissal is left at its default here.
     */
    public static void showTitleMessageDialog(Context context,String title,String message,DialogInterface.OnDismissListener listener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_title_message,false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvTitle = (TextView) dialog.getCustomView().findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog.setOnDismissListener(listener);
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Inflates the layout up front, so ButterKnife.findById can search the root view directly
     * rather than going through getCustomView.
     */
    public static void showCallPhoneDialog(Context context, String phoneNumber){
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone,null);
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(rootView,false)
                .show();
        assert dialog.getWindow() != null;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button cannel = ButterKnife.findById(rootView,R.id.btn_cannel);
        Button confirm = ButterKnife.findById(rootView,R.id.btn_confirm);
        TextView tvNum = ButterKnife.findById(rootView,R.id.tv_number);
        tvNum.setText(phoneNumber);
        cannel.setOnClickListener(view -> dialog.dismiss());
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; for phoneNumber "12345", the data URI becomes "tel:12345".
        confirm.setOnClickListener(view -> {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(phoneIntent);
            dialog.dismiss();
        });
    }


    /**
     * Same flow as the label-overriding showNormalDialog, but uses the titled layout and also
     * fills tvTitle; the listener still runs only on confirm.
     */
    public static void showNormalDialogWithTitle(Context context,String title,String message,String positiveText,String negativeText,final View.OnClickListener listener){
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_title_ok_cancel,false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
        TextView tvTitle = (TextView) dialog.getCustomView().findViewById(R.id.tvTitle);
        Button btnConfirm = (Button) dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) dialog.getCustomView().findViewById(R.id.btnCancel);
        tvTitle.setText(title);
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(positiveText)){
            btnConfirm.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)){
            btnCancel.setText(negativeText);
        }
        btnConfirm.setOnClickListener(view -> {
            if (listener !=null){
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }
}
