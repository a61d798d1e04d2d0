/*
 * Supplies the three course-detail tabs to a ViewPager, pairing each title in mTitles with a
 * fragment by index. The page count comes from the title array, so the titles and the mapping in
 * getItem must be kept in step.
 */
package com.garteno.hdcCustomer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garteno.hdcCustomer.view.fragment.DetailFragment;
import com.garteno.hdcCustomer.view.fragment.DirectoryFragment;
import com.garteno.hdcCustomer.view.fragment.RelatedFragment;

/**
 * 课程详情Pagers
 */

public class KeChengPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"详情", "目录", "相关"};

    public KeChengPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives DirectoryFragment and position 2 gives RelatedFragment; any other
        // position, including 0, gives DetailFragment. A new fragment is built each time the pager
        // asks for one.
        return position == 1 ? new DirectoryFragment() : position == 2 ? new RelatedFragment() : new DetailFragment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
