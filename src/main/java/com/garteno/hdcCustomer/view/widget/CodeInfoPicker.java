/*
 * Option picker over a list of CodeInfo: each row's label comes from String.valueOf, and a pick is
 * mapped back by index into the same list, so callers receive the object rather than its label.
 */
package com.garteno.hdcCustomer.view.widget;

import android.app.Activity;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garteno.hdcCustomer.model.CodeInfo;

import java.util.List;

/**
 * CodeInfo选择器，选项文字为CodeInfo的toString()
 */
public class CodeInfoPicker extends OptionPicker {

    private final List<CodeInfo> data;

    public CodeInfoPicker(Activity activity, List<CodeInfo> data) {
        super(activity, toItems(data));
        this.data = data;
    }

    /**
     * 设置选中回调，回传选中的CodeInfo
     */
    public void setOnOptionPickListener(final OnCodeInfoPickListener listener) {
        setOnOptionPickListener(new OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The index is the row in the label array built from this list, so it points at
                // the matching CodeInfo only while the list stays as it was at construction.
                listener.onCodeInfoPicked(index, data.get(index));
            }
        });
    }

    private static String[] toItems(List<CodeInfo> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf gives the text "null" for a null entry instead of throwing.
            items[i] = String.valueOf(data.get(i));
        }
        return items;
    }

    public interface OnCodeInfoPickListener {
        void onCodeInfoPicked(int index, CodeInfo item);
    }
}
