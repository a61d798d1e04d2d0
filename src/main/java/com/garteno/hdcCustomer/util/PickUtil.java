/*
 * Builds and configures the wheel pickers used across the app: an hour-minute pair, full-date and
 * year-month date pickers, single-option lists and CodeInfo lists. They share one look: the same
 * cancel and submit text color, a light top bar, a divider, text size 16 and line spacing 3. Each
 * method creates a fresh picker on every call and keeps no state between calls. Most methods call
 * show() themselves and deliver the choice either into a TextView or to a caller's listener.
 * getCodeInfoPicker and both complete* methods instead return the configured picker, so the caller
 * must show it. Date defaults come from Calendar, whose zero-based month is shifted by one before
 * use.
 */
package com.garteno.hdcCustomer.util;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.garteno.hdcCustomer.model.CodeInfo;
import com.garteno.hdcCustomer.view.widget.CodeInfoPicker;

import java.util.Calendar;
import java.util.List;

/**
 * 选择类工具类
 *
 */
public class PickUtil {

    /**
     * 时分选择器
     */
    public static void timePicker(Activity activity, List<String> hourList, List<String> minuteList, DoublePicker.OnPickListener onPickListener){
        // hourList feeds the first wheel and minuteList the second; the caller's listener receives
        // the result of both.
        DoublePicker picker = new DoublePicker(activity, hourList, minuteList);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        // The current hour string is looked up in hourList, so for the preselection to match, the
        // list entries must be written the same way as the string DateUtils.getHour() returns. The
        // minute wheel always starts at its first entry.
        String hour = DateUtils.getHour();
        // A null hourList skips the lookup and selects index 0 on both wheels.
        if(hourList != null)
            picker.setSelectedIndex(hourList.indexOf(hour), 0);
        else
            picker.setSelectedIndex(0, 0);
        picker.setTextSize(16);
        // Cycling is left enabled here, while every option and CodeInfo picker below disables it.
        picker.setCycleDisable(false);
        picker.setTextColor(Color.parseColor("#000000"));
        picker.setUseWeight(true);
        picker.setLineSpaceMultiplier(3);
        picker.setOnPickListener(onPickListener);
        picker.show();
    }


    /**
     * 年月日选择器
     */
    public static void yearPicker(Activity activity, DatePicker.OnYearMonthDayPickListener onYearMonthDayPickListener){
        // The default constructor gives year, month and day wheels; setLabel with three empty
        // strings clears the text shown beside each wheel.
        DatePicker picker = new DatePicker(activity);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setLabel("", "", "");
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setUseWeight(true);
        // Only dates between the fixed start and end set in these two calls can be chosen; today's
        // date is then preselected.
        picker.setRangeEnd(2500, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setLineSpaceMultiplier(3);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, with January as 0, while the picker takes 1-based months,
        // so the value is incremented: a Calendar month of 2 is passed as 3.
        picker.setSelectedItem(year, month + 1, day);
        picker.setOnDatePickListener(onYearMonthDayPickListener);
        picker.show();
    }

    /**
     * 年月选择器
     */
    public static void yearPicker(Activity activity, DatePicker.OnYearMonthPickListener onYearMonthPickListener){
        // 1：年月模式
        DatePicker picker = new DatePicker(activity, 1);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setLabel("", "", "");
        picker.setTextSize(16);
        picker.setUseWeight(true);
        // Uses the same fixed range as the full-date picker. Only year and month are preselected,
        // and no day is passed to setSelectedItem, which matches the year-month mode chosen at
        // construction.
        picker.setRangeStart(2016, 8, 29);
        picker.setRangeEnd(2500, 1, 11);
        picker.setLineSpaceMultiplier(3);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        picker.setSelectedItem(year, month + 1);
        picker.setOnDatePickListener(onYearMonthPickListener);
        picker.show();
    }


    /**
     * 选项选择器
     */
    public static void optionPicker(final TextView v, Activity activity, String[] data){
        // Writes the chosen string straight into the given TextView; the first entry starts
        // selected and the wheel does not cycle.
        OptionPicker picker = new OptionPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // item is the text of the picked entry, so the TextView always ends up showing one
                // of the strings from data.
                v.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 选项选择器
     */
    public static void optionPicker(final TextView v, Activity activity, String[] data, int defaultIndex){
        // Works like the previous overload except that defaultIndex chooses the starting entry. It
        // is passed through unchecked, so it should lie between 0 and data.length - 1.
        OptionPicker picker = new OptionPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setSelectedIndex(defaultIndex);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                v.setText(item);
            }
        });
        picker.show();
    }

    /**
     * Unlike the TextView overloads, this one writes nothing itself and hands the choice to the
     * caller's listener; the first entry starts selected.
     */
    public static void optionPicker(Activity activity, String[] data, OptionPicker.OnOptionPickListener listener){
        OptionPicker picker = new OptionPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

    /**
     * 选项选择器
     */
    public static void optionPicker(Activity activity, String[] data, OptionPicker.OnOptionPickListener listener, int defaultIndex){
        // Listener variant with a starting entry chosen by the caller; defaultIndex should be a
        // valid index into data.
        OptionPicker picker = new OptionPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setSelectedIndex(defaultIndex);
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

    /**
    * @desc  CodeInfo选择器
    */
    public static CodeInfoPicker getCodeInfoPicker(Activity activity, List<CodeInfo> data, CodeInfoPicker.OnCodeInfoPickListener listener){
        // Uses a lighter divider and darker text than the date and option pickers. The picker is
        // returned without show(), so the caller decides when to display it and may adjust it
        // first.
        CodeInfoPicker picker = new CodeInfoPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.parseColor("#F0f0f0"));
        picker.setTextColor(Color.parseColor("#353535"), 0xFF999999);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3f);
        picker.setOnOptionPickListener(listener);
        return picker;
    }
   /***
    * @desc  全部的时间选择器
    */
    public static DatePicker completeYearPicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener){
        // Uses the same range and preselects today like the full-date yearPicker, and adds a 全部
        // title in the cancel and submit text color. The picker is returned unshown.
        DatePicker picker = new DatePicker(activity);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTitleText("全部");
        picker.setTitleTextColor(Color.parseColor("#0EBF9C"));
        picker.setLabel("", "", "");
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.rgb(205, 205, 205));
        picker.setTextColor(Color.parseColor("#000000"), 0xFF999999);
        picker.setTextSize(16);
        picker.setUseWeight(true);
        picker.setRangeEnd(2500, 1, 11);
        picker.setRangeStart(2016, 8, 29);
        picker.setLineSpaceMultiplier(3);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        picker.setSelectedItem(year, month + 1, day);
        picker.setOnDatePickListener(listener);
        return picker;
    }
    /**
    * @desc  全部的项
    */
    public static CodeInfoPicker completeCodeInfoPicker(Activity activity, List<CodeInfo> data, CodeInfoPicker.OnCodeInfoPickListener listener){
        // Mirrors getCodeInfoPicker but adds the 全部 title in the cancel and submit text color; the
        // picker is returned unshown.
        CodeInfoPicker picker = new CodeInfoPicker(activity, data);
        picker.setCancelTextColor(Color.parseColor("#0EBF9C"));
        picker.setSubmitTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopLineVisible(false);
        picker.setTitleText("全部");
        picker.setTitleTextColor(Color.parseColor("#0EBF9C"));
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.parseColor("#F0f0f0"));
        picker.setTextColor(Color.parseColor("#353535"), 0xFF999999);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3f);
        picker.setOnOptionPickListener(listener);
        return picker;
    }

    /**
     * Lets the user pick a date no later than today. It uses its own button color and size and
     * label color, and writes the result into the TextView.
     */
    public static void yearPicker(final TextView v,Activity activity){
        DatePicker picker = new DatePicker(activity);
        picker.setCancelTextColor(Color.parseColor("#FA880E"));
        picker.setSubmitTextColor(Color.parseColor("#FA880E"));
        picker.setCancelTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setTopLineVisible(false);
        picker.setTopBackgroundColor(Color.parseColor("#f7f7f7"));
        picker.setDividerColor(Color.parseColor("#F0f0f0"));
        picker.setTextColor(Color.parseColor("#353535"), 0xFF999999);
        picker.setTextSize(16);
        picker.setUseWeight(true);
        // The start is fixed in the code while the end is computed below from today's date, so
        // future dates cannot be chosen.
        picker.setRangeStart(1950, 8, 29);
        picker.setLabelTextColor(Color.parseColor("#FA880E"));
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Today is both the upper bound and the preselected item; month + 1 converts Calendar's
        // 0-based month.
        picker.setRangeEnd(year, month + 1, day);
        picker.setSelectedItem(year, month + 1, day);

        // setOnDatePickListener accepts both a year-month-day and a year-month listener, as the
        // overloads above show, so the cast picks the year-month-day type for this lambda.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year1, month1, day1) -> {
            // The numbers are joined without zero padding: month 3 and day 5 appear as -3-5, so
            // the text has no fixed width.
            v.setText(year1 + "-" + month1+ "-" + day1);
        });
        picker.show();
    }
}
