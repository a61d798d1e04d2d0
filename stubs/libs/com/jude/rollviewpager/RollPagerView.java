// Stand-in for RollViewPager's RollPagerView (com.jude.rollviewpager): a pager with a hint row; a tap reports the page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.hintview.IconHintView;

/**
 * Pages never turn by themselves in this stub, unlike RollViewPager, which auto-plays them on a
 * delay.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private final GestureDetector taps;
    /**
     * Null until setHintView, so no hint row shows by default, unlike the library's default point
     * hint.
     */
    private IconHintView hint;
    private OnItemClickListener listener;

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hint != null) {
                    hint.setCurrent(position);
                }
            }
        });
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
        setOnClickListener(v -> {
            if (listener != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
                listener.onItemClick(pager.getCurrentItem());
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        taps.onTouchEvent(ev);
        return false;
    }

    public void setHintView(IconHintView hintView) {
        if (hint != null) {
            removeView(hint);
        }
        hint = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(hint, lp);
        if (pager.getAdapter() != null) {
            hint.setCount(pager.getAdapter().getCount());
            hint.setCurrent(pager.getCurrentItem());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (hint != null) {
            hint.setCount(adapter.getCount());
            hint.setCurrent(pager.getCurrentItem());
        }
    }
}
