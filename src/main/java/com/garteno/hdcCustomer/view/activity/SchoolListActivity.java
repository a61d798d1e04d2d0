/*
 * Lists the schools of one nation, whose id arrives in the "nationId" extra. initialize requests
 * getNationDetailInfo with that id and the user id. UseCaseSubscriber sets the title to the
 * nation's name and, only when the school list is non-empty, installs the layout manager, adapter
 * and item click listener. Tapping a school opens SchoolActivity with its id and name. The search
 * icon opens SearchHistoryActivity scoped to this nation.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.SchoolListAdapter;
import com.garteno.hdcCustomer.model.NationDetailInfo;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolListActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.schoollist_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_search_schoollist)
    ImageView ivSearch;
    /**
     * Read in createContentView; used for the detail request and passed on to the search screen.
     */
    private String nationId;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schoollist);
        nationId = getIntent().getStringExtra("nationId");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        GetContentListRequest mRequest = new GetContentListRequest();
        mRequest.nationId = nationId;
        mRequest.userId = Constant.userId;
        getUseCaseExecutor()
                .setObservable(HttpRepository.getInstance().getNationDetailInfo(mRequest))
                .execute(new UseCaseSubscriber());
    }


    @OnClick({R.id.iv_search_schoollist, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_search_schoollist:
                Intent intent = new Intent(this, SearchHistoryActivity.class);
                // The search screen receives a type code, the nation id and a display label for
                // what it searches.
                intent.putExtra("type","5");
                intent.putExtra("nationId",nationId);
                intent.putExtra("typeName","学校");
                startActivity(intent);
                break;
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<NationDetailInfo> {

        @Override
        public void onNext(NationDetailInfo response) {
            super.onNext(response);
            // With no nation info the title stays unset and no list is built.
            if (response == null || response.getNationInfo() == null) {
                return;
            }
            tvTitle.setText(response.getNationInfo().getName());
            // A null or empty school list leaves the RecyclerView with no layout manager or
            // adapter, so nothing is shown.
            if (response.getSchoolList() == null || response.getSchoolList().size() <= 0) {
                return;
            }
            // Final so the click listener can read it. The adapter gets this same list, so click
            // positions index it directly.
            final List<SchoolList.SchoolInfo> schoolInfoList = response.getSchoolList();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(SchoolListActivity.this));
            SchoolListAdapter listAdapter = new SchoolListAdapter(schoolInfoList, SchoolListActivity.this);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(listAdapter);
            listAdapter.setOnItemClickListener(new SchoolListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String schoolId = schoolInfoList.get(position).getSchoolId();
                    Intent intent = new Intent(SchoolListActivity.this, SchoolActivity.class);
                    intent.putExtra("schoolId", schoolId);
                    // The name travels along so SchoolActivity can show its title before its own
                    // detail request returns.
                    intent.putExtra("schoolName",schoolInfoList.get(position).getName());
                    startActivity(intent);
                }
            });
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
}
