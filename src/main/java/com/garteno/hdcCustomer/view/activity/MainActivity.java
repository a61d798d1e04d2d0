/*
 * Hosts three fragment pages (home, study planning and mine) in a view pager that cannot be
 * swiped, switched by a bottom bar. The starting tab comes from an intent extra: preInitialize
 * reads it before the layout is created, and initialize applies it. Each later tab selection maps
 * its tab id to page 0, 1 or 2.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.garteno.framework.view.adapter.SimpleFragmentPagerAdapter;
import com.garteno.framework.view.widget.ScrollableViewPager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.fragment.GuiHuaFragment;
import com.garteno.hdcCustomer.view.fragment.MineFragment;
import com.garteno.hdcCustomer.view.fragment.ShouYeFragment;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

/**
 * 主界面
 */
public class MainActivity extends RestartApp {
    public static final String KEY_DEFAULT_SELECTED_TAB_ID = "KEY_DEFAULT_SELECTED_TAB_ID";

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @BindView(R.id.viewPager)
    ScrollableViewPager mViewPager;
    private int defaultSelectedTabPosition;

    /**
     * The no-argument variant opens the third tab (position 2). An intent without the extra starts
     * at position 0, since preInitialize defaults to 0.
     */
    public static Intent getCallingIntent(Context context) {
        return getCallingIntent(context, 2);
    }

    public static Intent getCallingIntent(Context context, int defaultSelectedTabPosition) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_DEFAULT_SELECTED_TAB_ID, defaultSelectedTabPosition);
        return intent;
    }

    @Override
    protected boolean preInitialize(Bundle savedInstanceState) {
        defaultSelectedTabPosition = getIntent().getIntExtra(KEY_DEFAULT_SELECTED_TAB_ID, 0);

        return super.preInitialize(savedInstanceState);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        Log.e("主页",AppStatusManager.getInstance().getAppStatus() + "");
        // Called whenever the main screen is created, so the push time window is set again each
        // time.
        JPushInterface.setPushTime(this, null, 0, 23);//设置推送时间段 0~23
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPagerItem("首页", ShouYeFragment.newInstance(null)).
                addPagerItem("留学规划", GuiHuaFragment.newInstance(null)).
                addPagerItem("我的", MineFragment.newInstance(null));

        mViewPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through the bottom bar. An offscreen limit of 2
        // keeps all three fragments alive while switching.
        mViewPager.setScrollable(false);
        mViewPager.setOffscreenPageLimit(2);

        // The listener below keeps the pager page in step with the bottom bar's selected tab.
        mBottomBar.selectTabAtPosition(defaultSelectedTabPosition);
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.tab_mall:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.tab_mine:
                        mViewPager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean canQuitApp() {
        return true;
    }
}
