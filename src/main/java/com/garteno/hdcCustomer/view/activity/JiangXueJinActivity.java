/*
 * Sets up a two-tab scholarship screen whose tabs hold JiangXueJinNowFragment instances for
 * current and past activities, created with the arguments "0" and "1". The pager adapter is filled
 * before it is attached to the ViewPager. The TabLayout is linked last so that it takes its tab
 * titles from the adapter's items.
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
import com.garteno.hdcCustomer.view.fragment.JiangXueJinNowFragment;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 奖学金
 */

public class JiangXueJinActivity extends RestartApp {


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
        setContentView(R.layout.activity_jiangxuejin);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("奖学金");

        // Items are added in display order, so the "0" fragment is the first tab and the "1"
        // fragment is the second.
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPagerItem("当前活动", JiangXueJinNowFragment.newInstance("0"))
                .addPagerItem("历史活动", JiangXueJinNowFragment.newInstance("1"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(0);
        tablayout.setupWithViewPager(viewPager);

    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        // The switch has only the back-arrow case, matching the single id listed in @OnClick.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }
}
