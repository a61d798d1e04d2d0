/*
 * Pager adapter over two parallel lists, titles and fragments, that addPagerItem grows together;
 * getItem, getCount and getPageTitle index into them by page position.
 */
package com.garteno.framework.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 带标题的Fragment页面适配器
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    @Inject
    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加页面，可链式调用
     */
    public SimpleFragmentPagerAdapter addPagerItem(String title, Fragment fragment) {
        // Both lists grow in the same call, so a title's index always matches its fragment's
        // index.
        mTitles.add(title);
        mFragments.add(fragment);
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the added pages throws IndexOutOfBoundsException from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
