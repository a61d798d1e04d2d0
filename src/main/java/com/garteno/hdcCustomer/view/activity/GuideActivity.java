/*
 * Shows a paged guide of four drawables with a circle indicator, and sends the user to login when
 * the adapter reports its access button was tapped. preInitialize builds the adapter and
 * navigator; init, run from createContentView, attaches them to the views and clears the isFirst
 * preference. Both objects must exist before the content view is created, or init would hand null
 * to the pager and indicator.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.GuideViewPagerAdapter;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.ResourceHelper;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.SimpleViewPagerDelegate;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuideActivity extends RestartApp implements GuideViewPagerAdapter.OnGuideViewPagerListener {
    public static Intent getCallingIntent(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        return intent;
    }

    /**
     * Pages appear in array order, and the indicator's circle count follows the adapter's count.
     */
    public static final int[] GUID_PAGE_RES = new int[] {
            R.drawable.first,
            R.drawable.second,
            R.drawable.third,
            R.drawable.four
    };

    private ViewPager mViewPager;
    private GuideViewPagerAdapter mPagerAdapter;
    private MagicIndicator mViewPagerIndicator;
    private CircleNavigator mCircleNavigator;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        init();
    }

    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPagerIndicator = (MagicIndicator) findViewById(R.id.view_pager_indicator);

        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setOnGuideViewPagerListener(this);

        mViewPagerIndicator.setNavigator(mCircleNavigator);
        SimpleViewPagerDelegate.with(mViewPagerIndicator, mViewPager)
                .delegate();
        // Written as soon as the guide is displayed, not when it is dismissed.
        SharedPreferenceUtil.putBoolean("isFirst", false);
    }

    @Override
    protected boolean preInitialize(Bundle savedInstanceState) {
        super.preInitialize(savedInstanceState);
        mCircleNavigator = new CircleNavigator(this);
        mPagerAdapter = new GuideViewPagerAdapter(this, new ResourceHelper(this));
        mPagerAdapter.setImgResList(GUID_PAGE_RES);
        // Set after setImgResList so the circle count reflects the images just supplied.
        mCircleNavigator.setCircleCount(mPagerAdapter.getCount());
        mCircleNavigator.setCircleColor(Color.parseColor("#666666"));
        return super.preInitialize(savedInstanceState);
    }

    @Override
    public void onAccessBtnClick() {
        ActivityNavigator.navigateToLogin(this);
        // Finishing keeps Back on the login screen from returning to the guide.
        finish();
    }
}
