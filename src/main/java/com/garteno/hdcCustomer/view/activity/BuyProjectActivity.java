/*
 * Shows the user's purchased items in two tabs, courses and live sessions, each a fragment created
 * without arguments inside a pager that cannot be swiped, so switching happens only by tapping a
 * tab.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.view.adapter.SimpleFragmentPagerAdapter;
import com.garteno.framework.view.widget.ScrollableViewPager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.fragment.YiGouKeChengFragment;
import com.garteno.hdcCustomer.view.fragment.YiGouZhiBoFragment;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class BuyProjectActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buyproject);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("已购课程");
        SimpleFragmentPagerAdapter pagAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        String items[] = new String[]{"课程", "直播"};
        // The order of the addPagerItem calls sets the tab order: courses first, live sessions
        // second.
        pagAdapter.addPagerItem(items[0], YiGouKeChengFragment.newInstance(null)).addPagerItem(items[1], YiGouZhiBoFragment.newInstance(null));
        viewPager.setAdapter(pagAdapter);
        viewPager.setScrollable(false);// 关闭滑动
        viewPager.setOffscreenPageLimit(0);
        // Linking the tabs to the pager is the only way to change pages here, because swiping was
        // turned off above.
        tablayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
