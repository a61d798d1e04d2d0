// Stand-in for LabelsView (com.donkingliang.labels): labels laid out in wrapping rows; a click toggles one, or with
// the layout's app:selectType="SINGLE_IRREVOCABLY" selects it alone.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class LabelsView extends ViewGroup {
    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    private final int gap;
    /**
     * True only for SINGLE_IRREVOCABLY; any other selectType, a missing attribute included, makes
     * a click toggle the label as MULTI does, unlike the library, whose default type leaves labels
     * unselectable.
     */
    private final boolean single;
    private OnLabelClickListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
        // selectType as res/values/attrs.xml numbers it: 1 SINGLE_IRREVOCABLY, 2 MULTI
        single = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "selectType", 2) == 1;
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final String text = labels.get(i);
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            // Padding, the 8dp gaps and the orange-on-grey colours are fixed in this stub; the
            // library styles labels from its labelTextColor, labelBackground, wordMargin and
            // lineMargin attributes, which are ignored here.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.rgb(250, 136, 14), Color.DKGRAY}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, frame(Color.rgb(250, 136, 14)));
            background.addState(new int[]{}, frame(Color.LTGRAY));
            label.setBackground(background);
            label.setOnClickListener(v -> {
                if (single) {
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(getChildAt(j) == v);
                    }
                } else {
                    v.setSelected(!v.isSelected());
                }
                if (listener != null) {
                    listener.onLabelClick(v, text, position);
                }
            });
            addView(label);
        }
    }

    private GradientDrawable frame(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(gap * 2);
        d.setStroke(2, color);
        return d;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > 0 && x + child.getMeasuredWidth() > max) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > max) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
