// Stand-in for RollViewPager's IconHintView (com.jude.rollviewpager): one icon per page, the current one in focus.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int focusResId, normalResId, size;

    /** size is the icon's edge in pixels; 0 keeps the icon's own size. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
    }

    public void setCount(int count) {
        removeAllViews();
        int edge = size > 0 ? size : LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(edge, edge);
            lp.setMargins(4, 0, 4, 0);
            addView(icon, lp);
        }
        setCurrent(0);
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? focusResId : normalResId);
        }
    }
}
