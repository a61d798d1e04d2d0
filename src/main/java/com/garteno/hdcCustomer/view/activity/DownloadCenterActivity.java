/*
 * Hosts the download center: a title bar, two tabs for completed and in-progress downloads, and a
 * check for read-storage permission. createContentView sets the layout and installs a new
 * StrictMode VM policy. initialize then fills the pager with one fragment per tab, links the tab
 * bar to it and requests the permission, closing the screen if the permission is refused.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.framework.view.adapter.SimpleFragmentPagerAdapter;
import com.garteno.framework.view.widget.ScrollableViewPager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.fragment.DownloadCompleteFragment;
import com.garteno.hdcCustomer.view.fragment.DownloadFragment;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 下载中心
 */
public class DownloadCenterActivity extends RestartApp {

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
        setContentView(R.layout.activity_downloadcenter);
        //重置 VmPolicy，允许分享 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs the policy built from a fresh builder, replacing the VM policy that was
        // previously in force for the process.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("下载中心");

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Completed downloads are added first and in-progress second, and both fragments are
        // created with null as their argument.
        pagerAdapter.addPagerItem("已下载", DownloadCompleteFragment.newInstance(null))
                .addPagerItem("下载中", DownloadFragment.newInstance(null));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(0);
        // Called after setAdapter so the tab bar builds its tabs from the adapter's page titles.
        tablayout.setupWithViewPager(viewPager);

        // If read-storage permission is denied, the callback shows a message and finishes the
        // activity; if the permission is already held, nothing further happens.
        requestDevicePermissions(7, DevicePermissionHelper.PermissionType.READ_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {

            @Override
            public void onPermissionDenied(int requestCode) {
                showMessage("无法获取到读取外部存储权限");
                finish();
            }

            @Override
            public void onHasPermission(int requestCode) {

            }
        });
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
