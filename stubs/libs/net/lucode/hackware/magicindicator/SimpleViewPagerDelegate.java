// Stand-in for MagicIndicator's SimpleViewPagerDelegate (net.lucode.hackware.magicindicator): ties an indicator to a ViewPager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class SimpleViewPagerDelegate {
    private final MagicIndicator indicator;
    private final ViewPager pager;

    private SimpleViewPagerDelegate(MagicIndicator indicator, ViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
    }

    public static SimpleViewPagerDelegate with(MagicIndicator indicator, ViewPager pager) {
        return new SimpleViewPagerDelegate(indicator, pager);
    }

    public SimpleViewPagerDelegate delegate() {
        indicator.onPageSelected(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        return this;
    }
}
