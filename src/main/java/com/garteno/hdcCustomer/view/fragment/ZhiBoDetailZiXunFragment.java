/*
 * Detail-screen tab that only inflates fragment_zhibodetail_zixun; both its setup and lazy-load
 * hooks just call BaseFragment, so no data is loaded.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;

public class ZhiBoDetailZiXunFragment extends BaseFragment {

    /**
     * Returns a new instance each call, with no arguments bundle set.
     */
    public static ZhiBoDetailZiXunFragment newInstance(Intent intent) {
        return new ZhiBoDetailZiXunFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhibodetail_zixun, container, false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        super.initView(fragmentView, savedInstanceState);

    }

    @Override
    protected void onLazyLoad() {
        // Loads nothing of its own, so the content is whatever the inflated layout holds.
        super.onLazyLoad();
    }
}
