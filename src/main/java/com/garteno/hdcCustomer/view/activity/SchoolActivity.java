/*
 * Shows one school's detail. The title comes from the intent's schoolName, and two tabs are each
 * built for the same schoolId. A star toggles whether the school is collected. getSchoolInfo loads
 * the server's collection flag into collectionFlag and sets the star icon. Tapping the star sends
 * the opposite flag through addCollection, and CollectionUseCaseSubscriber flips collectionFlag
 * and the icon only when the server answers status "1". Until the detail call returns,
 * collectionFlag keeps its default "0", so a tap before then asks to collect.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.adapter.SimpleFragmentPagerAdapter;
import com.garteno.framework.view.widget.ScrollableViewPager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.fragment.SchoolJieShaoFragment;
import com.garteno.hdcCustomer.view.fragment.SchoolKeChengFragment;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class SchoolActivity extends RestartApp {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_xing)
    ImageView iv_xing;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    private String schoolId;
    private String schoolName;
    /**
     * "0" pairs with the cx_star icon and "1" with t_star_ok; the toggle and the subscriber both
     * branch on exactly these two values.
     */
    private String collectionFlag = "0";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school);
        // The extras are read before initialize runs, because the tabs and both requests use them.
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        Log.e("schoolId", schoolId);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText(schoolName);
        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPagerItem("介绍", SchoolJieShaoFragment.newInstance(schoolId))
                .addPagerItem("相关", SchoolKeChengFragment.newInstance(schoolId));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        // ViewPager raises any limit below 1 to 1, so the neighbouring tab is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        tablayout.setupWithViewPager(viewPager);

        getSchoolInfo();
    }

    @OnClick({R.id.iv_title_back, R.id.iv_xing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_xing:
                GetContentListRequest collectRequest = new GetContentListRequest();
                collectRequest.userId = Constant.userId;
                collectRequest.objectId = schoolId;
                collectRequest.type = "0";
                // Asks for the opposite of the current state, so "0" sends "1" and "1" sends "0".
                // With any other value, the request's collectionFlag is left unset.
                if ("0".equals(collectionFlag)) {
                    collectRequest.collectionFlag = "1";
                } else if ("1".equals(collectionFlag)) {
                    collectRequest.collectionFlag = "0";
                }
                getUseCaseExecutor()
                        .setObservable(HttpRepository.getInstance().addCollection(collectRequest))
                        .execute(new CollectionUseCaseSubscriber());
                break;
        }
    }

    private class CollectionUseCaseSubscriber extends DefaultSubscriber<Result> {
        @Override
        public void onNext(Result response) {
            super.onNext(response);
            // On status "1" the local flag flips to match the value just sent; for example "0"
            // becomes "1" with the filled star. Any other status shows the server message and
            // leaves the flag and icon unchanged.
            if (response.getStatus().equals("1")) {
                if ("0".equals(collectionFlag)) {
                    showMessage("收藏成功");
                    iv_xing.setImageResource(R.drawable.t_star_ok);
                    collectionFlag = "1";
                } else if ("1".equals(collectionFlag)) {
                    showMessage("已取消收藏");
                    iv_xing.setImageResource(R.drawable.cx_star);
                    collectionFlag = "0";
                }
            } else {
                showMessage(response.getMsg());
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

    }

    private void getSchoolInfo() {
        GetContentListRequest request = new GetContentListRequest();
        request.schoolId = schoolId;
        request.userId = Constant.userId;
        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().getSchoolDetail(request))
                .execute(new DefaultSubscriber<SchoolList.SchoolInfo>() {
                    @Override
                    public void onNext(SchoolList.SchoolInfo response) {
                        super.onNext(response);
                        if (response != null) {
                            // The server's value replaces the local default, and the icon follows
                            // it: "1" shows the filled star, and anything else shows the empty
                            // one.
                            collectionFlag = response.getCollectionFlag();
                            Log.e("学校收藏状态", collectionFlag);
                            if (collectionFlag.equals("1")) {
                                iv_xing.setImageResource(R.drawable.t_star_ok);
                            } else {
                                iv_xing.setImageResource(R.drawable.cx_star);
                            }
                        }
                    }
                });
    }
}
