// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): holds a navigator that marks the current page.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class MagicIndicator extends FrameLayout {
    private CircleNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts only a CircleNavigator here, while the library takes any IPagerNavigator.
     */
    public void setNavigator(CircleNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void onPageSelected(int position) {
        if (navigator != null) {
            navigator.setCurrent(position);
        }
    }
}
