package com.garteno.hdcCustomer.view.fragment;

import android.os.Bundle;

import com.garteno.framework.view.activity.BaseActivity;

/** Test-only host for ZhiBoFragment, which no screen of the app hosts: a BaseActivity showing it as its whole content. */
public class ZhiBoFragmentHost extends BaseActivity {
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ZhiBoFragment.newInstance(getIntent())).commit();
    }
}
