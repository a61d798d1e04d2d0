// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework): a dialog listing the options.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a single-choice AlertDialog that reports the option as soon as it is tapped, unlike
 * AndroidPicker, whose wheel reports only on its confirm button.
 */
public class OptionPicker extends BasePicker {
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    /** Picking an option closes the list and reports it. */
    @Override
    public void show() {
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    selectedIndex = which;
                    dialog.dismiss();
                    onSubmit();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected View makeCenterView() {
        return null;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
