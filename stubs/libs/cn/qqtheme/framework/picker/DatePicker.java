// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework): year, month (and day) wheels in a dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends BasePicker {
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final boolean withDay;
    private int[] start = {1900, 1, 1}, end = {2100, 12, 31};
    private int[] selected;
    private String yearLabel = "年", monthLabel = "月", dayLabel = "日";
    private NumberPicker year, month, day;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this(activity, 0);
    }

    /** Mode 1 picks year and month only. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        // Only mode 1 drops the day wheel, so AndroidPicker's mode 2 (month and day, no year)
        // still gets all three wheels here.
        withDay = mode != 1;
        Calendar now = Calendar.getInstance();
        selected = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setRangeStart(int y, int m, int d) {
        start = new int[]{y, m, d};
    }

    public void setRangeEnd(int y, int m, int d) {
        end = new int[]{y, m, d};
    }

    public void setSelectedItem(int y, int m, int d) {
        selected = new int[]{y, m, d};
    }

    public void setSelectedItem(int y, int m) {
        selected = new int[]{y, m, 1};
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    /**
     * The colour is ignored here, while AndroidPicker colours the unit labels with it.
     */
    public void setLabelTextColor(int color) {
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        year = wheel(row);
        month = wheel(row);
        year.setFormatter(v -> v + yearLabel);
        month.setFormatter(v -> v + monthLabel);
        year.setMinValue(start[0]);
        year.setMaxValue(end[0]);
        if (withDay) {
            day = wheel(row);
            day.setFormatter(v -> v + dayLabel);
            day.setOnValueChangedListener((p, o, n) -> selected[2] = n);
        }
        year.setOnValueChangedListener((p, o, n) -> limit(n, selected[1], selected[2]));
        month.setOnValueChangedListener((p, o, n) -> limit(selected[0], n, selected[2]));
        limit(selected[0], selected[1], selected[2]);
        return row;
    }

    /** Keeps the wheels inside the range and the month's length, then shows the values. */
    private void limit(int y, int m, int d) {
        y = Math.max(start[0], Math.min(y, end[0]));
        int mMin = y == start[0] ? start[1] : 1, mMax = y == end[0] ? end[1] : 12;
        m = Math.max(mMin, Math.min(m, mMax));
        month.setMinValue(mMin);
        month.setMaxValue(mMax);
        year.setValue(y);
        month.setValue(m);
        if (day != null) {
            int length = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            int dMin = y == start[0] && m == start[1] ? start[2] : 1;
            int dMax = y == end[0] && m == end[1] ? Math.min(end[2], length) : length;
            d = Math.max(dMin, Math.min(d, dMax));
            day.setMinValue(dMin);
            day.setMaxValue(dMax);
            day.setValue(d);
        }
        selected = new int[]{y, m, d};
    }

    @Override
    protected void onSubmit() {
        // Values go out unpadded, so March gives "3", where AndroidPicker pads month and day to
        // two digits, as "03".
        String y = String.valueOf(selected[0]), m = String.valueOf(selected[1]);
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, String.valueOf(selected[2]));
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(y, m);
        }
    }
}
