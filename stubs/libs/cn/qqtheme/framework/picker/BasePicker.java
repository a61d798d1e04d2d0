// Stand-in for AndroidPicker's shared picker base (cn.qqtheme.framework): a dialog with cancel and confirm.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class BasePicker {
    protected final Activity activity;
    protected CharSequence title;
    protected boolean cycle = true;

    protected BasePicker(Activity activity) {
        this.activity = activity;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
    }

    /**
     * Among these pickers only DoublePicker reads this flag; the date wheels keep the NumberPicker
     * default, whereas AndroidPicker applies it to every wheel.
     */
    public void setCycleDisable(boolean disable) {
        cycle = !disable;
    }

    // Appearance settings: the stand-in dialog keeps the platform look.
    public void setCancelTextColor(int color) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setCancelTextSize(int size) {
    }

    public void setSubmitTextSize(int size) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setTopLineVisible(boolean visible) {
    }

    public void setTopBackgroundColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setTextColor(int focusColor, int normalColor) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(int size) {
    }

    public void setLineSpaceMultiplier(float multiplier) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    /** The wheels of this picker, laid side by side. */
    protected abstract View makeCenterView();

    /** Called when the user confirms. */
    protected abstract void onSubmit();

    public void show() {
        new AlertDialog.Builder(activity).setTitle(title).setView(makeCenterView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> onSubmit())
                .show();
    }

    protected NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
