// Stand-in for AndroidPicker's DoublePicker (cn.qqtheme.framework): two wheels in a dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Shows two platform NumberPicker wheels rather than AndroidPicker's own WheelView, and the
 * listener gets both wheels' positions when the dialog is submitted.
 */
public class DoublePicker extends BasePicker {
    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> first, second;
    private int firstIndex, secondIndex;
    private NumberPicker firstWheel, secondWheel;
    private OnPickListener listener;

    public DoublePicker(Activity activity, List<String> first, List<String> second) {
        super(activity);
        this.first = first;
        this.second = second;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        firstWheel = fill(wheel(row), first, firstIndex);
        secondWheel = fill(wheel(row), second, secondIndex);
        return row;
    }

    private NumberPicker fill(NumberPicker wheel, List<String> items, int index) {
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setValue(Math.max(0, Math.min(index, items.size() - 1)));
        wheel.setWrapSelectorWheel(cycle);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onPicked(firstWheel.getValue(), secondWheel.getValue());
        }
    }
}
