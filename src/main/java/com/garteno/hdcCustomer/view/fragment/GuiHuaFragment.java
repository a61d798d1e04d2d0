/*
 * Shows a paged, pull-to-refresh list of plan entries loaded through HttpRepository.getMyPlanList,
 * with a banner header above the rows and two views that open other activities. initView sets up
 * the refresh layout, repository and request, then builds the pager and adapter and asks for the
 * first page. The pager's load callback writes the page index and size into the shared mRequest
 * and runs the call with a new UseCaseSubscriber. That subscriber either replaces or appends rows
 * depending on isRefresh, updates canLoadMore, and reloads the banner from SharedPreferences. When
 * the call ends or fails, stopRefresh closes whichever indicator is showing.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.framework.view.pager.IndexAndSizePager;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.MyPlanList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.AddLiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.GuiHuaDetailActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;

/**
 * 留学规划
 */
public class GuiHuaFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_quTianBiao)
    Button btn_quTianBiao;
    @BindView(R.id.myguihua)
    TextView guihuaTextView;
    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore;
    /**
     * 是否为刷新，true=刷新,false=加载更多
     */
    private boolean isRefresh;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * 请求
     */
    private GetCourseListRequest mRequest;
    /**
     * 请求数据仓库
     */
    private HttpRepository mHttpRepository;
    /**
     * adapter
     */
    private BGARecyclerViewAdapter<MyPlanList.MyPlanListInfo> mAdapter;

    /**
     * 分页信息
     */
    private IndexAndSizePager pager;

    /**
     * Banner ImageView inside the header view; it is assigned in initRecyclerView and loaded again
     * on every non-empty response, so it stays null until initRecyclerView has run.
     */
    private ImageView imageView;


    public static GuiHuaFragment newInstance(Intent intent) {

        return new GuiHuaFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_liuxueguihua, container,false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        ivTitleBack.setVisibility(View.GONE);
        tvTitle.setText("留学规划");
        // Registering this fragment as delegate routes pull-down to
        // onBGARefreshLayoutBeginRefreshing and pull-up to onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
           BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
            mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // The repository and request have to exist before the pager's load runs, and
        // initRecyclerView has to create mAdapter and imageView before the first response arrives,
        // which is why loadPage comes last.
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();

        initPager();
        initRecyclerView();
        // isRefresh is still false at this point, so the first non-empty response goes through
        // addMoreData; on the empty adapter that gives the same rows setData would.
        pager.loadPage(true);


    }

    @OnClick({R.id.myguihua, R.id.btn_quTianBiao})
    public void onViewClicked(View view) {
        // Each id opens its own activity with a bare Intent, carrying no extras.
        switch (view.getId()) {
            case R.id.myguihua:
                startActivity(new Intent(getActivity(), LiuXueGuiHuaActivity.class));
                break;
            case R.id.btn_quTianBiao:
                startActivity(new Intent(getActivity(), AddLiuXueGuiHuaActivity.class));
                break;
        }
    }

    /**
     * 分页信息
     */
    private void initPager() {
        // The pager is only created when none exists, so a later call keeps the existing pager and
        // its paging state.
        if (pager == null) {
            pager = new IndexAndSizePager() {
                @Override
                public void load(int current, int pageSize) {
                    // mRequest is one shared object that every page request reuses, so its fields
                    // are overwritten before each call.
                    mRequest.current = current;
                    mRequest.pageSize = pageSize;
                    mRequest.userId ="";
                    // Each request gets a new UseCaseSubscriber, and that subscriber decides from
                    // isRefresh whether the rows replace or extend the list.
                    getUseCaseExecutor().setObservable(mHttpRepository.getMyPlanList(mRequest)).execute(new UseCaseSubscriber());
                }
            };
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<MyPlanList.MyPlanListInfo>(mRecyclerView, R.layout.item_mine_liuxueguihua) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyPlanList.MyPlanListInfo model) {
                // Shows only the first character of the name followed by a fixed suffix; a null or
                // empty name leaves tv_name with whatever text the recycled row already had.
                String name=model.getName();
                if (!TextUtils.isEmpty(name)){
                    helper.setText(R.id.tv_name, model.getName().substring(0, 1) + "同学");
                }
                //规划状态，0：规划中，1：已规划
                switch (model.getStatus()) {
                    case "0":
                                    helper.getImageView(R.id.guihuaing).setVisibility(View.VISIBLE);
                                    helper.getImageView(R.id.guihuaed).setVisibility(View.GONE);
                        break;
                    case "1":
                                    helper.getImageView(R.id.guihuaing).setVisibility(View.GONE);
                                    helper.getImageView(R.id.guihuaed).setVisibility(View.VISIBLE);
                        break;
                }
                // The image path is appended to Constant.SERVERURL, and the default avatar
                // drawable is used both while the image loads and if the load fails.
                GlideApp.with(getActivity()).load(Constant.SERVERURL + model.getImage()).placeholder(R.drawable.denglutouxiang).error(R.drawable.denglutouxiang).into(helper.getImageView(R.id.guihua_liebiao_icon));
                helper.setText(R.id.tv_age, model.getAge());
                // Shows only the first 11 characters of requireTime; a shorter one is shown whole.
                String requireTime = model.getRequireTime();
                helper.setText(R.id.tv_time, requireTime != null && requireTime.length() > 11 ? requireTime.substring(0,11) : requireTime);
                helper.setText(R.id.tv_content, model.getPlanRequire());
                helper.setText(R.id.tv_nationName, model.getNationName());
            }
        };
        mAdapter.setOnRVItemClickListener(this);
        View headerView=View.inflate(getActivity(),R.layout.header_view,null);
        imageView=headerView.findViewById(R.id.guihua_ad);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The RecyclerView gets the header-and-footer wrapper rather than mAdapter itself, which
        // is what makes the banner header appear above the rows.
        mRecyclerView.setAdapter(mAdapter.getHeaderAndFooterAdapter());

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The flag is set before loading so the next non-empty response replaces the rows instead
        // of appending to them.
        isRefresh = true;
        pager.loadPage(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // canLoadMore stays false until a non-empty response reports that it is not the last page,
        // so pull-up starts nothing before that. The return value tells the layout whether a load
        // was started.
        if (canLoadMore) {
            isRefresh = false;
            pager.loadPage(false);
            return true;
        }

        return false;
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
            // The click position is used directly as an index into the adapter's data list.
            MyPlanList.MyPlanListInfo model = mAdapter.getData().get(position);
            String planningId =model.getPlanningId();
            Intent intent= new Intent(getActivity(),GuiHuaDetailActivity.class);
            intent.putExtra("planningId", planningId);
            startActivity(intent);
    }

    private class UseCaseSubscriber extends DefaultSubscriber<MyPlanList> {
        @Override
        public void onNext(MyPlanList response) {
            super.onNext(response);
            // A null response, a null list or an empty list all count as no data: the pager is
            // told the load failed, a message is shown, and the rows and canLoadMore are left
            // unchanged.
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                pager.finishLoad(false);
                showMessage("没有更多数据了");
            } else {
                if (isRefresh) {
                    mAdapter.setData(response.getList());
                    SharedPreferences bannerList=getActivity().getSharedPreferences("bannerList",Context.MODE_PRIVATE);
                    // Both branches reload the banner from the "titleImage" key in the
                    // "bannerList" preferences, with a fixed fallback value when the key is
                    // absent.
                    String titleImage=bannerList.getString("titleImage","123");
                    Log.d("aaaaa",titleImage);
                    GlideApp.with(getActivity()).load(Constant.SERVERURL+titleImage).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(imageView);
                } else {
                    mAdapter.addMoreData(response.getList());
                    SharedPreferences bannerList=getActivity().getSharedPreferences("bannerList",Context.MODE_PRIVATE);
                    String titleImage=bannerList.getString("titleImage","123");
                    GlideApp.with(getActivity()).load(Constant.SERVERURL+titleImage).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(imageView);
                }
                // For example, a response with isLastPage() true sets canLoadMore to false, so the
                // next pull-up returns false without issuing a request.
                canLoadMore = !response.isLastPage();
                pager.finishLoad(true);
            }
        }

        @Override
        public void onCompleted() {
            // onCompleted and onError are terminal events, and only one of them arrives per call,
            // so both of them stop the indicator.
            super.onCompleted();
            stopRefresh();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed call is reported to the pager as an unsuccessful load before the indicator
            // is closed.
            pager.finishLoad(false);
            stopRefresh();
        }
    }

    public void stopRefresh() {
        // Ends the loading-more indicator if that is the one active; otherwise it ends the refresh
        // indicator.
        if (mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }


}
