/*
 * Builds a scrolling landing screen from one getMainPageInfo response and sends taps on that
 * screen to other activities. The request is keyed by Constant.userId and Constant.nationId and is
 * sent from three places: initView, a pull-to-refresh, and onActivityResult after a country choice
 * comes back. Each send gets a new UseCaseSubscriber, whose onNext fills a banner, a cover-flow of
 * live items, fixed tile slots and two recycler lists straight into the bound views. onNext also
 * copies each shown tile's id, nation id and series type into fields. onViewClicked later reads
 * those fields to choose a detail activity and its extras. onCompleted and onError only stop the
 * refresh spinner, so a failed load leaves the previous content on screen.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.Adapter;
import com.garteno.hdcCustomer.adapter.HomeAnLiAdapter;
import com.garteno.hdcCustomer.adapter.HomeZiXunAdapter;
import com.garteno.hdcCustomer.adapter.LoopAdapter;
import com.garteno.hdcCustomer.model.BannerInfo;
import com.garteno.hdcCustomer.model.CasesList;
import com.garteno.hdcCustomer.model.CourseList;
import com.garteno.hdcCustomer.model.LifeCourseList;
import com.garteno.hdcCustomer.model.LiveAnnoucList;
import com.garteno.hdcCustomer.model.NewsInfo;
import com.garteno.hdcCustomer.model.ScholarList;
import com.garteno.hdcCustomer.model.ShouyeInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.activity.AnLiActivity;
import com.garteno.hdcCustomer.view.activity.AnLiDetailActivity;
import com.garteno.hdcCustomer.view.activity.GuangGaoActivity;
import com.garteno.hdcCustomer.view.activity.GuiHuaDetailActivity;
import com.garteno.hdcCustomer.view.activity.HuoDongListActivity;
import com.garteno.hdcCustomer.view.activity.JiangXueJinActivity;
import com.garteno.hdcCustomer.view.activity.JiangXueJinDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengLieBiaoActivity;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;
import com.garteno.hdcCustomer.view.activity.LiuXueGuiHuaActivity;
import com.garteno.hdcCustomer.view.activity.MyMessageActivity;
import com.garteno.hdcCustomer.view.activity.MyTiWenActivity;
import com.garteno.hdcCustomer.view.activity.ReplaceCountryActivity;
import com.garteno.hdcCustomer.view.activity.SchoolListActivity;
import com.garteno.hdcCustomer.view.activity.SearchHistoryActivity;
import com.garteno.hdcCustomer.view.activity.ShengHuoActivity;
import com.garteno.hdcCustomer.view.activity.ZhiBoDetailActivity;
import com.garteno.hdcCustomer.view.activity.ZhiBoYuGaoLieBiaoActivity;
import com.garteno.hdcCustomer.view.activity.ZiXunDetailActivity;
import com.garteno.hdcCustomer.view.activity.ZiXunListActivity;
import com.garteno.hdcCustomer.view.restartapp.AppStatusManager;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import recycler.coverflow.RecyclerCoverFlow;

/**
 * Holds no model object between loads. The only state kept across a response is the per-tile
 * fields below, plus the shared static values in Constant that every request and several click
 * targets read.
 */
public class ShouYeFragment extends BaseFragment {
    /**
     * Looked up with findViewById in initView rather than bound like the other views. banner()
     * uses this field, so banner() must not run before initView has assigned it.
     */
    private RollPagerView banner;

    /**
     * Factory used by the host. The intent parameter is not read, so the fragment gets no
     * arguments and takes everything it needs from the static Constant fields.
     */
    public static ShouYeFragment newInstance(Intent intent) {
        return new ShouYeFragment();
    }

    /**
     * The views from here down are injected by ButterKnife by resource id. They are
     * package-visible because ButterKnife's generated binder assigns the fields directly, and they
     * hold null until binding has run.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_searchhistory)
    ImageView iv_searchhistory;
    @BindView(R.id.tv_home_country)
    TextView tv_home_country;
    @BindView(R.id.tv_home_shenghuo)
    TextView tv_home_shenghuo;
    @BindView(R.id.tv_home_jiangxuejin)
    TextView tv_home_jiangxuejin;
    @BindView(R.id.tv_home_anli)
    TextView tv_home_anli;
    @BindView(R.id.tv_home_gongkai)
    TextView tv_home_gongkai;
    @BindView(R.id.tv_home_jingpinke)
    TextView tv_home_jingpinke;
    @BindView(R.id.tv_home_zixun)
    TextView tv_home_zixun;
    @BindView(R.id.tv_home_tiwen)
    TextView tv_home_tiwen;
    @BindView(R.id.ll_jingpinke)
    LinearLayout ll_jingpinke;
    @BindView(R.id.ll_kecheng)
    LinearLayout ll_kecheng;
    @BindView(R.id.ll_kecheng1)
    LinearLayout llKecheng1;
    @BindView(R.id.ll_kecheng2)
    LinearLayout llKecheng2;
    @BindView(R.id.ll_kecheng3)
    LinearLayout llKecheng3;
    @BindView(R.id.ll_kecheng4)
    LinearLayout llKecheng4;
    @BindView(R.id.ll_liuxueguihua)
    LinearLayout ll_liuxueguihua;
    @BindView(R.id.ll_liuxueguihua1)
    LinearLayout llLiuxueguihua1;
    @BindView(R.id.ll_liuxueguihua2)
    LinearLayout llLiuxueguihua2;
    @BindView(R.id.ll_anli)
    LinearLayout ll_anli;
    @BindView(R.id.ll_jiangxuejin)
    LinearLayout ll_jiangxuejin;
    /**
     * Two tiles filled from the first two entries of getScholarshipList. A second tile is shown
     * only when the list has at least two entries.
     */
    @BindView(R.id.ll_jiangxuejin1)
    LinearLayout llJiangxuejin1;
    @BindView(R.id.ll_jiangxuejin2)
    LinearLayout llJiangxuejin2;
    @BindView(R.id.ll_life)
    LinearLayout ll_life;
    @BindView(R.id.ll_zixun)
    LinearLayout ll_zixun;
    @BindView(R.id.replace_country)
    TextView replace_country;
    /**
     * Four tiles filled from getLifeCourseList, using the same slot-by-slot showing and hiding as
     * the four llJingpinke tiles.
     */
    @BindView(R.id.ll_life1)
    LinearLayout llLife1;
    @BindView(R.id.ll_life2)
    LinearLayout llLife2;
    @BindView(R.id.ll_life3)
    LinearLayout llLife3;
    @BindView(R.id.ll_life4)
    LinearLayout llLife4;
    @BindView(R.id.tv_kecheng1)
    TextView tvKecheng1;
    @BindView(R.id.tv_kecheng2)
    TextView tvKecheng2;
    @BindView(R.id.tv_kecheng3)
    TextView tvKecheng3;
    @BindView(R.id.tv_kecheng4)
    TextView tvKecheng4;
    @BindView(R.id.tv_kecheng_fufei1)
    TextView tvKechengFufei1;
    @BindView(R.id.tv_kecheng_fufei2)
    TextView tvKechengFufei2;
    @BindView(R.id.tv_kecheng_fufei3)
    TextView tvKechengFufei3;
    @BindView(R.id.tv_kecheng_fufei4)
    TextView tvKechengFufei4;
    @BindView(R.id.iv_kecheng1)
    RoundedImageView ivKecheng1;
    @BindView(R.id.iv_kecheng2)
    RoundedImageView ivKecheng2;
    @BindView(R.id.iv_kecheng3)
    RoundedImageView ivKecheng3;
    @BindView(R.id.iv_kecheng4)
    RoundedImageView ivKecheng4;
    @BindView(R.id.tv_liuxueguihua1)
    TextView tvLiuxueguihua1;
    @BindView(R.id.tv_liu_fufei1)
    TextView tvLiuFufei1;
    @BindView(R.id.iv_liuxueguihua1)
    RoundedImageView ivLiuxueguihua1;
    @BindView(R.id.tv_liuxueguihua2)
    TextView tvLiuxueguihua2;
    @BindView(R.id.tv_liu_fufei2)
    TextView tvLiuFufei2;
    @BindView(R.id.iv_liuxueguihua2)
    RoundedImageView ivLiuxueguihua2;
    @BindView(R.id.tv_jiangxuejin1)
    TextView tvJiangxuejin1;
    @BindView(R.id.tv_jiang_fufei1)
    TextView tvJiangFufei1;
    @BindView(R.id.iv_jiangxuejin1)
    RoundedImageView ivJiangxuejin1;
    @BindView(R.id.tv_jiangxuejin2)
    TextView tvJiangxuejin2;
    @BindView(R.id.tv_jiang_fufei2)
    TextView tvJiangFufei2;
    @BindView(R.id.iv_jiangxuejin2)
    RoundedImageView ivJiangxuejin2;
    @BindView(R.id.tv_life1)
    TextView tvLife1;
    @BindView(R.id.tv_life_fufei1)
    TextView tvLifeFufei1;
    @BindView(R.id.iv_life1)
    RoundedImageView ivLife1;
    @BindView(R.id.tv_life2)
    TextView tvLife2;
    @BindView(R.id.tv_life_fufei2)
    TextView tvLifeFufei2;
    @BindView(R.id.iv_life2)
    RoundedImageView ivLife2;
    @BindView(R.id.tv_life3)
    TextView tvLife3;
    @BindView(R.id.tv_life_fufei3)
    TextView tvLifeFufei3;
    @BindView(R.id.iv_life3)
    RoundedImageView ivLife3;
    @BindView(R.id.iv_life4)
    RoundedImageView ivLife4;
    @BindView(R.id.tv_life4)
    TextView tvLife4;
    @BindView(R.id.tv_life_fufei4)
    TextView tvLifeFufei4;
    /**
     * Both lists show every item of their response list inside the outer ScrollView. onNext gives
     * each one a LinearLayoutManager and turns nested scrolling off, so the page scrolls as a
     * single surface.
     */
    @BindView(R.id.recyclerView_home_anli)
    RecyclerView recyclerView_home_anli;
    @BindView(R.id.recyclerView_home_zixun)
    RecyclerView recyclerView_home_zixun;
    /**
     * Cover-flow strip for getLiveAnnounceList. onNext makes it and the three views around it
     * (ll_zhiboyugao, tv_zbyg_bottom, tv_zbyg_jianju) visible together when that list has entries.
     */
    @BindView(R.id.recyclerCoverFlow)
    RecyclerCoverFlow recyclerCoverFlow;
    /**
     * Four tiles filled, in order, from the first four entries of getBoutiqueCourseList. A slot
     * whose index is past the list size is hidden, and entries after the fourth are not shown.
     */
    @BindView(R.id.ll_jingpinke1)
    LinearLayout llJingpinke1;
    @BindView(R.id.ll_jingpinke2)
    LinearLayout llJingpinke2;
    @BindView(R.id.ll_jingpinke3)
    LinearLayout llJingpinke3;
    @BindView(R.id.ll_jingpinke4)
    LinearLayout llJingpinke4;
    @BindView(R.id.ll_zhiboyugao)
    LinearLayout ll_zhiboyugao;
    @BindView(R.id.tv_jingpinke1)
    TextView tvJingpinke1;
    @BindView(R.id.tv_jing_fufei1)
    TextView tvJingFufei1;
    @BindView(R.id.iv_jingpinke1)
    RoundedImageView ivJingpinke1;
    @BindView(R.id.iv_jingpinke2)
    RoundedImageView ivJingpinke2;
    @BindView(R.id.iv_jingpinke3)
    RoundedImageView ivJingpinke3;
    @BindView(R.id.iv_jingpinke4)
    RoundedImageView ivJingpinke4;
    @BindView(R.id.tv_jingpinke2)
    TextView tvJingpinke2;
    @BindView(R.id.tv_jing_fufei2)
    TextView tvJingFufei2;
    @BindView(R.id.tv_jingpinke3)
    TextView tvJingpinke3;
    @BindView(R.id.tv_jing_fufei3)
    TextView tvJingFufei3;
    @BindView(R.id.tv_jingpinke4)
    TextView tvJingpinke4;
    @BindView(R.id.tv_jing_fufei4)
    TextView tvJingFufei4;
    @BindView(R.id.tv_zbyg_jianju)
    TextView tv_zbyg_jianju;
    @BindView(R.id.tv_zbyg_bottom)
    TextView tv_zbyg_bottom;
    /**
     * Series type per tile. Values 1 to 4 come from the llJingpinke slots, 9 to 12 from the llLife
     * slots, and 5 to 8 are read by the ll_kecheng tiles. onViewClicked compares each one with
     * "1": a match opens KeChengNewDetailActivity with a nation id, anything else opens
     * KeChengDetailActivity with the course id only. A null value takes the second branch, because
     * "1".equals(null) is false.
     */
    private String seriesType1;
    private String seriesType2;
    private String seriesType3;
    private String seriesType4;
    private String seriesType5;
    private String seriesType6;
    private String seriesType7;
    private String seriesType8;

    /**
     * Ids saved per tile so that a tap can open the matching detail screen. A field is written
     * only when onNext fills its slot, so a tap on a slot that has not been filled passes a null
     * extra.
     */
    private String jiangxuejinId1;
    private String jiangxuejinId2;
    private String kechengId1;
    private String kechengId2;
    private String kechengId3;
    private String kechengId4;
    private String liuxueguihuaId1;
    private String liuxueguihuaId2;
    private String lifeId1;
    private String lifeId2;
    private String lifeId3;
    private String lifeId4;
    private String jingpinId1;
    private String jingpinId2;
    private String jingpinId3;
    private String jingpinId4;
    /**
     * Nation ids that go with the course id only on the KeChengNewDetailActivity path. The
     * KeChengDetailActivity path sends the course id alone.
     */
    private String kechengNationId1;
    private String kechengNationId2;
    private String kechengNationId3;
    private String kechengNationId4;
    private String lifeNationId1;
    private String lifeNationId4;
    private String lifeNationId3;
    private String lifeNationId2;
    private String jingpinNationId1;
    private String jingpinNationId2;
    private String jingpinNationId3;
    private String jingpinNationId4;

    /**
     * Series types for the llLife slots: seriesType9 goes with slot 1 and seriesType12 with slot
     * 4. The order of these declarations has no effect.
     */
    private String seriesType11;
    private String seriesType10;
    private String seriesType9;
    private String seriesType12;

    /**
     * Passes false as the attach flag so the inflater does not add the view to container; the
     * fragment machinery attaches the returned view itself.
     */
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shouye, container, false);
    }


    /**
     * Runs once the view exists. It shows the country name, starts the first load when the app
     * status allows, may open a screen named by Constant.JPUSH_EXTRA, and installs the refresh
     * listener.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // Cast to RollPagerView. The id must name a view of that type in this layout, or the cast
        // throws.
        banner = (RollPagerView) rootView.findViewById(R.id.banner);

        // Shows the country name from shared state. onActivityResult later replaces it with the
        // name that ReplaceCountryActivity sends back.
        replace_country.setText(Constant.nationName);
        // Makes both RecyclerViews non-focusable so they do not take focus when their adapters are
        // set, which would pull the ScrollView's position toward them.
        recyclerView_home_anli.setFocusable(false);
        recyclerView_home_zixun.setFocusable(false);
        // The first load runs only when AppStatusManager reports STATUS_NORMAL. In any other
        // status no request is sent here, and the page stays empty until a pull-to-refresh or a
        // country change sends one.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_NORMAL) {
            GetContentListRequest request = new GetContentListRequest();
            request.userId = Constant.userId;
            request.nationId = Constant.nationId;
            // The observable is set on the executor before execute is called. Each call gets a
            // fresh UseCaseSubscriber, so the result of this request is handled by its own onNext.
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getMainPageInfo(request)).execute(new UseCaseSubscriber());

        }
        // Constant.JPUSH_EXTRA picks a screen to open right after setup: "1" opens
        // MyMessageActivity, "2" opens ZhiBoDetailActivity, and any other value opens nothing.
        // This method does not reset the value, so a later initView that finds the same value
        // opens the same screen again.
        if ("1".equals(Constant.JPUSH_EXTRA)) {
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        } else if ("2".equals(Constant.JPUSH_EXTRA)) {
            // The "2" case also needs a non-empty Constant.JPUSH_LIVEID. TextUtils.isEmpty treats
            // null and "" alike, so either one skips the launch.
            if (!TextUtils.isEmpty(Constant.JPUSH_LIVEID)) {
                Intent intentOrder = new Intent(getActivity(), ZhiBoDetailActivity.class);
                intentOrder.putExtra("liveId", Constant.JPUSH_LIVEID);
                startActivity(intentOrder);

            }
        }

        // Pull-to-refresh sends the same request as the first load but skips the AppStatusManager
        // check. The spinner that the gesture starts is stopped in onCompleted or onError.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Builds a new request on every refresh, reading Constant at refresh time. A
                // nation id changed elsewhere since the first load is therefore used here.
                GetContentListRequest request = new GetContentListRequest();
                request.userId = Constant.userId;
                request.nationId = Constant.nationId;
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().getMainPageInfo(request)).execute(new UseCaseSubscriber());
            }
        });
    }

    /**
     * Only calls the BaseFragment version. This fragment starts its data load from initView, not
     * from here.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    /**
     * Receives the result of getMainPageInfo. Because onNext writes into bound views, it needs the
     * fragment's view to still be bound and attached to an activity when the response arrives.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<ShouyeInfo> {
        @Override
        public void onNext(ShouyeInfo response) {
            // Runs the base handler first, then fills each section on its own. Each section checks
            // its own list, so one missing list does not stop the others; a null response changes
            // nothing.
            super.onNext(response);
            if (response != null) {
                // The banner is rebuilt only when the list has entries. With a null or empty list
                // there is no else branch, so whatever banner was set before stays.
                if (response.getBannerList() != null && response.getBannerList().size() > 0) {
                    final List<BannerInfo> bannerInfoList = response.getBannerList();
                    banner(bannerInfoList);
                }

                // Shows the live strip and its three surrounding views. There is no else branch,
                // so an empty or null list leaves these views in whatever state they already had.
                if (response.getLiveAnnounceList() != null && response.getLiveAnnounceList().size() > 0) {
                    ll_zhiboyugao.setVisibility(View.VISIBLE);
                    recyclerCoverFlow.setVisibility(View.VISIBLE);
                    tv_zbyg_bottom.setVisibility(View.VISIBLE);
                    tv_zbyg_jianju.setVisibility(View.VISIBLE);
                    // Each response gets a new Adapter. Its click listener reads the same response
                    // list, so a position maps to the item the adapter drew.
                    Adapter adapter = new Adapter(response.getLiveAnnounceList(), getActivity());
                    recyclerCoverFlow.setAdapter(adapter);
                    adapter.setOnItemclickListener(new Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getActivity(), ZhiBoDetailActivity.class);
                            // Looks up the tapped entry by position in the captured response
                            // rather than storing the item. A tap therefore always reads the list
                            // held by the response that built this adapter.
                            intent.putExtra("liveId", response.getLiveAnnounceList().get(position).getLiveId());
                            startActivity(intent);
                        }
                    });
                }

                // Fills the slots one block at a time. Each block shows its own slot and hides all
                // later ones, and the next block shows its slot again if the list is long enough.
                // For a size of 3: block one shows slot 1 and hides 2 to 4, block two shows 2 and
                // hides 3 and 4, block three shows 3 and hides 4, and block four is skipped. The
                // result is slots 1 to 3 visible and slot 4 hidden.
                if (response.getBoutiqueCourseList() != null && response.getBoutiqueCourseList().size() > 0) {

                    // The outer check already guarantees a size of at least 1, so this first block
                    // runs whenever the section has data.
                    if (response.getBoutiqueCourseList().size() >= 1) {
                        // Debug log of the list size under the tag "aaaaaa".
                        Log.d("aaaaaa", response.getBoutiqueCourseList().size() + "语言课");
                        // Stores the id, nation id and series type that the ll_jingpinke1 case in
                        // onViewClicked reads.
                        jingpinId1 = response.getBoutiqueCourseList().get(0).getCourseId();
                        jingpinNationId1 = response.getBoutiqueCourseList().get(0).getNationId();
                        seriesType1 = response.getBoutiqueCourseList().get(0).getSeriesType();
                        llJingpinke1.setVisibility(View.VISIBLE);
                        llJingpinke2.setVisibility(View.GONE);
                        llJingpinke3.setVisibility(View.GONE);
                        llJingpinke4.setVisibility(View.GONE);
                        // Loads the image from Constant.SERVERURL joined with the item's image
                        // path. The noimage drawable shows while loading and stays if the load
                        // fails; getActivity must be non-null for Glide.with.
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getBoutiqueCourseList().get(0).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJingpinke1);

                        tvJingpinke1.setText(response.getBoutiqueCourseList().get(0).getTitle());
                        // Fee type "1" and "2" pick one of two labels. Any other value leaves the
                        // text the view already had.
                        if ("1".equals(response.getBoutiqueCourseList().get(0).getFeeType())) {
                            tvJingFufei1.setText("会员");
                        } else if ("2".equals(response.getBoutiqueCourseList().get(0).getFeeType())) {
                            tvJingFufei1.setText("付费");

                        }
                        tvJingFufei1.setVisibility(View.GONE);

                    }

                    // Runs for a size of 2 or more. Hiding slots 3 and 4 again keeps the rule that
                    // only slots up to the list size are visible.
                    if (response.getBoutiqueCourseList().size() > 1) {
                        jingpinId2 = response.getBoutiqueCourseList().get(1).getCourseId();
                        jingpinNationId2 = response.getBoutiqueCourseList().get(1).getNationId();
                        seriesType2 = response.getBoutiqueCourseList().get(1).getSeriesType();
                        llJingpinke2.setVisibility(View.VISIBLE);
                        llJingpinke3.setVisibility(View.GONE);
                        llJingpinke4.setVisibility(View.GONE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getBoutiqueCourseList().get(1).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJingpinke2);

                        tvJingpinke2.setText(response.getBoutiqueCourseList().get(1).getTitle());
                        if ("1".equals(response.getBoutiqueCourseList().get(1).getFeeType())) {
                            tvJingFufei2.setText("会员");
                        } else if ("2".equals(response.getBoutiqueCourseList().get(1).getFeeType())) {
                            tvJingFufei2.setText("付费");

                        }
                        tvJingFufei2.setVisibility(View.GONE);

                    }
                    // Runs for a size of 3 or more. It fills slot 3 and hides slot 4, which the
                    // next block shows again for a size of 4 or more.
                    if (response.getBoutiqueCourseList().size() > 2) {
                        jingpinId3 = response.getBoutiqueCourseList().get(2).getCourseId();
                        jingpinNationId3 = response.getBoutiqueCourseList().get(2).getNationId();
                        seriesType3 = response.getBoutiqueCourseList().get(2).getSeriesType();
                        llJingpinke3.setVisibility(View.VISIBLE);
                        llJingpinke4.setVisibility(View.GONE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getBoutiqueCourseList().get(2).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJingpinke3);

                        tvJingpinke3.setText(response.getBoutiqueCourseList().get(2).getTitle());
                        if ("1".equals(response.getBoutiqueCourseList().get(2).getFeeType())) {
                            tvJingFufei3.setText("会员");
                        } else if ("2".equals(response.getBoutiqueCourseList().get(2).getFeeType())) {
                            tvJingFufei3.setText("付费");

                        }
                        tvJingFufei3.setVisibility(View.GONE);

                    }

                    // Runs for a size of 4 or more and fills the last slot. Entries from index 4
                    // on have no slot.
                    if (response.getBoutiqueCourseList().size() > 3) {
                        jingpinId4 = response.getBoutiqueCourseList().get(3).getCourseId();
                        jingpinNationId4 = response.getBoutiqueCourseList().get(3).getNationId();
                        seriesType4 = response.getBoutiqueCourseList().get(3).getSeriesType();
                        llJingpinke4.setVisibility(View.VISIBLE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getBoutiqueCourseList().get(3).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJingpinke4);
                        tvJingpinke4.setText(response.getBoutiqueCourseList().get(3).getTitle());
                        if ("1".equals(response.getBoutiqueCourseList().get(3).getFeeType())) {
                            tvJingFufei4.setText("会员");
                        } else if ("2".equals(response.getBoutiqueCourseList().get(3).getFeeType())) {
                            tvJingFufei4.setText("付费");

                        }
                        tvJingFufei4.setVisibility(View.GONE);

                    }

                } else {
                    // A null or empty list hides all four slots, so tiles from an earlier response
                    // do not stay on screen.
                    llJingpinke1.setVisibility(View.GONE);
                    llJingpinke2.setVisibility(View.GONE);
                    llJingpinke3.setVisibility(View.GONE);
                    llJingpinke4.setVisibility(View.GONE);

                }

                // Same pattern with two slots. A size of 1 shows slot 1 and hides slot 2; a size
                // of 2 or more shows both. Entries after the second are not shown.
                if (response.getScholarshipList() != null && response.getScholarshipList().size() > 0) {

                    if (response.getScholarshipList().size() >= 1) {
                        // Only the scholarship id is stored. Both scholarship tiles open
                        // JiangXueJinDetailActivity with that id and no series-type choice.
                        jiangxuejinId1 = response.getScholarshipList().get(0).getScholarshipId();
                        llJiangxuejin1.setVisibility(View.VISIBLE);
                        llJiangxuejin2.setVisibility(View.GONE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getScholarshipList().get(0).getCoverImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJiangxuejin1);
                        tvJiangxuejin1.setText(response.getScholarshipList().get(0).getTitle());
                        // Enroll status "0" and "1" pick one of two labels. Any other value leaves
                        // the text from the layout or from an earlier response.
                        if ("0".equals(response.getScholarshipList().get(0).getEnrollStatus())) {
                            tvJiangFufei1.setText("可申领");
                        } else if ("1".equals(response.getScholarshipList().get(0).getEnrollStatus())) {
                            tvJiangFufei1.setText("已申领");

                        }
                    }

                    // Runs for a size of 2 or more and shows the second tile that the block above
                    // hid.
                    if (response.getScholarshipList().size() > 1) {
                        jiangxuejinId2 = response.getScholarshipList().get(1).getScholarshipId();
                        llJiangxuejin2.setVisibility(View.VISIBLE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getScholarshipList().get(1).getCoverImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivJiangxuejin2);
                        tvJiangxuejin2.setText(response.getScholarshipList().get(1).getTitle());
                        if ("0".equals(response.getScholarshipList().get(1).getEnrollStatus())) {
                            tvJiangFufei2.setText("可申领");
                        } else if ("1".equals(response.getScholarshipList().get(1).getEnrollStatus())) {
                            tvJiangFufei2.setText("已申领");

                        }

                    }
                } else {
                    // A null or empty list hides both scholarship tiles.
                    llJiangxuejin1.setVisibility(View.GONE);
                    llJiangxuejin2.setVisibility(View.GONE);

                }
                // Same four-slot pattern as the llJingpinke tiles. Here the fee label stays
                // visible, and fee type "0" gets a third label.
                if (response.getLifeCourseList() != null && response.getLifeCourseList().size() > 0) {

                    if (response.getLifeCourseList().size() >= 1) {
                        lifeId1 = response.getLifeCourseList().get(0).getCourseId();
                        lifeNationId1 = response.getLifeCourseList().get(0).getNationId();
                        // These slots store their series type in seriesType9 to 12, not 1 to 4, so
                        // the llJingpinke and llLife click cases read separate fields.
                        seriesType9 = response.getLifeCourseList().get(0).getSeriesType();
                        llLife1.setVisibility(View.VISIBLE);
                        llLife2.setVisibility(View.GONE);
                        llLife3.setVisibility(View.GONE);
                        llLife4.setVisibility(View.GONE);

                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getLifeCourseList().get(0).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivLife1);
                        tvLife1.setText(response.getLifeCourseList().get(0).getTitle());
                        // Fee type "0", "1" and "2" each pick a label. Any other value leaves the
                        // label's earlier text.
                        if ("1".equals(response.getLifeCourseList().get(0).getFeeType())) {
                            tvLifeFufei1.setText("会员");
                        } else if ("2".equals(response.getLifeCourseList().get(0).getFeeType())) {
                            tvLifeFufei1.setText("付费");

                        } else if ("0".equals(response.getLifeCourseList().get(0).getFeeType())) {
                            tvLifeFufei1.setText("免费");

                        }

                    }

                    // Runs for a size of 2 or more. It fills slot 2 and hides 3 and 4 until the
                    // next blocks show them.
                    if (response.getLifeCourseList().size() > 1) {
                        lifeId2 = response.getLifeCourseList().get(1).getCourseId();
                        lifeNationId2 = response.getLifeCourseList().get(1).getNationId();
                        seriesType10 = response.getLifeCourseList().get(1).getSeriesType();
                        llLife2.setVisibility(View.VISIBLE);
                        llLife3.setVisibility(View.GONE);
                        llLife4.setVisibility(View.GONE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getLifeCourseList().get(1).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivLife2);
                        tvLife2.setText(response.getLifeCourseList().get(1).getTitle());
                        if ("1".equals(response.getLifeCourseList().get(1).getFeeType())) {
                            tvLifeFufei2.setText("会员");
                        } else if ("2".equals(response.getLifeCourseList().get(1).getFeeType())) {
                            tvLifeFufei2.setText("付费");

                        } else if ("0".equals(response.getLifeCourseList().get(1).getFeeType())) {
                            tvLifeFufei2.setText("免费");

                        }

                    }
                    // Runs for a size of 3 or more and fills slot 3.
                    if (response.getLifeCourseList().size() > 2) {
                        lifeId3 = response.getLifeCourseList().get(2).getCourseId();
                        lifeNationId3 = response.getLifeCourseList().get(2).getNationId();
                        seriesType11 = response.getLifeCourseList().get(2).getSeriesType();
                        llLife3.setVisibility(View.VISIBLE);
                        llLife4.setVisibility(View.GONE);

                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getLifeCourseList().get(2).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivLife3);
                        tvLife3.setText(response.getLifeCourseList().get(2).getTitle());
                        if ("1".equals(response.getLifeCourseList().get(2).getFeeType())) {
                            tvLifeFufei3.setText("会员");
                        } else if ("2".equals(response.getLifeCourseList().get(2).getFeeType())) {
                            tvLifeFufei3.setText("付费");

                        } else if ("0".equals(response.getLifeCourseList().get(2).getFeeType())) {
                            tvLifeFufei3.setText("免费");

                        }
                    }

                    // Runs for a size of 4 or more and fills the last slot. Later entries are not
                    // shown.
                    if (response.getLifeCourseList().size() > 3) {
                        lifeId4 = response.getLifeCourseList().get(3).getCourseId();
                        lifeNationId4 = response.getLifeCourseList().get(3).getNationId();
                        seriesType12 = response.getLifeCourseList().get(3).getSeriesType();
                        llLife4.setVisibility(View.VISIBLE);
                        GlideApp.with(getActivity())
                                .load(Constant.SERVERURL + response.getLifeCourseList().get(3).getImage())
                                .placeholder(R.drawable.noimage)
                                .error(R.drawable.noimage)
                                .into(ivLife4);
                        tvLife4.setText(response.getLifeCourseList().get(3).getTitle());
                        if ("1".equals(response.getLifeCourseList().get(3).getFeeType())) {
                            tvLifeFufei4.setText("会员");
                        } else if ("2".equals(response.getLifeCourseList().get(3).getFeeType())) {
                            tvLifeFufei4.setText("付费");

                        } else if ("0".equals(response.getLifeCourseList().get(3).getFeeType())) {
                            tvLifeFufei4.setText("免费");

                        }
                    }


                } else {
                    // A null or empty list hides all four llLife tiles.
                    llLife1.setVisibility(View.GONE);
                    llLife2.setVisibility(View.GONE);
                    llLife3.setVisibility(View.GONE);
                    llLife4.setVisibility(View.GONE);

                }
                // Each response installs a new HomeAnLiAdapter and LinearLayoutManager, which
                // replace the previous ones, so the list always shows exactly the latest
                // response's cases.
                if (response.getCaseList() != null && response.getCaseList().size() > 0) {
                    Log.d("aaaaaa", response.getCaseList().size() + "anli");
                    recyclerView_home_anli.setVisibility(View.VISIBLE);

                    HomeAnLiAdapter anLiAdapter = new HomeAnLiAdapter(response.getCaseList(), getActivity());
                    recyclerView_home_anli.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // With nested scrolling off, the list does not scroll on its own. The outer
                    // ScrollView handles the gesture, and every row is laid out inside the page.
                    recyclerView_home_anli.setNestedScrollingEnabled(false);
                    recyclerView_home_anli.setAdapter(anLiAdapter);
                    anLiAdapter.setOnItemClickListener(new HomeAnLiAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intentOrder = new Intent(getActivity(), AnLiDetailActivity.class);
                            // Opens AnLiDetailActivity with the case id of the tapped row, read
                            // from the same list the adapter was built with.
                            intentOrder.putExtra("caseId", response.getCaseList().get(position).getCaseId());
                            startActivity(intentOrder);
                        }
                    });
                } else {
                    // Hides the list when the response has no cases, so rows from an earlier
                    // response disappear.
                    recyclerView_home_anli.setVisibility(View.GONE);

                }
                // Same setup as the case list, using HomeZiXunAdapter over getNewsList.
                if (response.getNewsList() != null && response.getNewsList().size() > 0) {
                    Log.d("aaaaaa", response.getNewsList().size() + "zixun");
                    recyclerView_home_zixun.setVisibility(View.VISIBLE);

                    HomeZiXunAdapter ziXunAdapter = new HomeZiXunAdapter(response.getNewsList(), getActivity());
                    recyclerView_home_zixun.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView_home_zixun.setNestedScrollingEnabled(false);
                    recyclerView_home_zixun.setAdapter(ziXunAdapter);
                    ziXunAdapter.setOnItemClickListener(new HomeZiXunAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intentOrder = new Intent(getActivity(), ZiXunDetailActivity.class);
                            // Passes the tapped item's newsId, read by position from the list the
                            // adapter was built with.
                            intentOrder.putExtra("newsId", response.getNewsList().get(position).getNewsId());
                            startActivity(intentOrder);
                        }
                    });
                } else {
                    // Hides the news list when the response has none.
                    recyclerView_home_zixun.setVisibility(View.GONE);

                }
            }

        }

        /**
         * Stops the spinner only if one is running. The null check covers the stream finishing
         * while the bound field is null, for example after the view has been unbound.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);

                }
            }
        }

        /**
         * Handles a failure the same way as completion. The sections keep whatever they showed
         * before the failed request, and only the spinner is reset.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);

                }
            }
        }
    }

    /**
     * Rebuilds the banner from a non-empty list. It collects one image path per entry, sets the
     * indicator and click routing, then hands the paths to a new LoopAdapter and installs it. The
     * list is final so that the click listener can index it by banner position.
     */
    private void banner(final List<BannerInfo> bannerInfoList) {

        // One slot per banner entry, filled in list order. An image's position in the array is the
        // position the click listener later uses to read the same entry.
        String[] imgs = new String[bannerInfoList.size()];
        for (int i = 0; i < bannerInfoList.size(); i++) {
            imgs[i] = bannerInfoList.get(i).getImage();
        }
        // The adapter is built with the banner itself. Its images are set, and the adapter is
        // attached, only after the listener is in place.
        LoopAdapter loopAdapter = new LoopAdapter(banner, getActivity());
        //设置指示器
        banner.setHintView(new IconHintView(getActivity(), R.drawable.lunbo1, R.drawable.lunbo2, 0));
        //添加点击监听
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // linkType picks the target, and linkObject is passed as that target's single
                // extra. "0" and "1" open GuangGaoActivity with outLinkUrl, and "1" also sets flag
                // to "fuwenben". "2" opens KeChengDetailActivity with courseId, "3"
                // GuiHuaDetailActivity with planningId, "4" AnLiDetailActivity with caseId, "5"
                // ZiXunDetailActivity with newsId, and "6" JiangXueJinDetailActivity with
                // scholarshipId. Any other value, including null, opens nothing.
                String linkType = bannerInfoList.get(position).getLinkType();
                String linkObjcet = bannerInfoList.get(position).getLinkObject();
                if ("0".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), GuangGaoActivity.class);
                    intent_message.putExtra("outLinkUrl", linkObjcet);
                    startActivity(intent_message);
                } else if ("1".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), GuangGaoActivity.class);
                    intent_message.putExtra("outLinkUrl", linkObjcet);
                    intent_message.putExtra("flag", "fuwenben");
                    startActivity(intent_message);
                } else if ("2".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent_message.putExtra("courseId", linkObjcet);
                    startActivity(intent_message);

                } else if ("3".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), GuiHuaDetailActivity.class);
                    intent_message.putExtra("planningId", linkObjcet);
                    startActivity(intent_message);

                } else if ("4".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), AnLiDetailActivity.class);
                    intent_message.putExtra("caseId", linkObjcet);
                    startActivity(intent_message);

                } else if ("5".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), ZiXunDetailActivity.class);
                    intent_message.putExtra("newsId", linkObjcet);
                    startActivity(intent_message);

                } else if ("6".equals(linkType)) {
                    Intent intent_message = new Intent(getActivity(), JiangXueJinDetailActivity.class);
                    intent_message.putExtra("scholarshipId", linkObjcet);
                    startActivity(intent_message);

                }
            }
        });
        // The images are given to the adapter before setAdapter, so the banner is attached to an
        // adapter that already has all its pages.
        loopAdapter.setImgs(imgs);
        banner.setAdapter(loopAdapter);
    }


    /**
     * One ButterKnife click handler for every id in the list, dispatched by the tapped view's id.
     * An id with no case does nothing. The tile cases read fields that onNext filled, so their
     * targets follow the last response that reached onNext.
     */
    @OnClick({R.id.iv_search, R.id.iv_searchhistory, R.id.replace_country, R.id.tv_home_country, R.id.tv_home_shenghuo, R.id.tv_home_jiangxuejin, R.id.tv_home_anli, R.id.tv_home_gongkai, R.id.tv_home_jingpinke, R.id.tv_home_zixun, R.id.tv_home_tiwen, R.id.ll_zhiboyugao, R.id.ll_jingpinke, R.id.ll_jingpinke1, R.id.ll_jingpinke2, R.id.ll_jingpinke3, R.id.ll_jingpinke4, R.id.ll_kecheng, R.id.ll_kecheng1, R.id.ll_kecheng2, R.id.ll_kecheng3, R.id.ll_kecheng4, R.id.ll_liuxueguihua, R.id.ll_liuxueguihua1, R.id.ll_liuxueguihua2, R.id.ll_anli, R.id.ll_jiangxuejin, R.id.ll_jiangxuejin1, R.id.ll_jiangxuejin2, R.id.ll_life, R.id.ll_life1, R.id.ll_life2, R.id.ll_life3, R.id.ll_life4, R.id.ll_zixun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent searchIntent = new Intent(getActivity(), SearchHistoryActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.replace_country:
                //切换国家
                Intent rcIntent = new Intent(getActivity(), ReplaceCountryActivity.class);
                // Request code 66 must match the case in onActivityResult, which is where the
                // chosen country comes back and the reload starts.
                startActivityForResult(rcIntent,66);

                break;
            case R.id.tv_home_country:
                //学校
                Intent schoolIntent = new Intent(getActivity(), SchoolListActivity.class);
                // Passes the shared nation id so the school list matches the country currently
                // selected.
                schoolIntent.putExtra("nationId",Constant.nationId);
                schoolIntent.putExtra("name","dfjksjf");
                startActivity(schoolIntent);
                break;
            case R.id.tv_home_shenghuo:
              //生活
                startActivity(new Intent(getActivity(), ShengHuoActivity.class));

                break;
            case R.id.tv_home_jiangxuejin:
                //课程
                Intent languageIntent = new Intent(getActivity(), KeChengLieBiaoActivity.class);
                // Sends typeFlag "1", the same value the ll_jingpinke header sends. The ll_kecheng
                // header sends "0" to the same activity.
                languageIntent.putExtra("typeFlag", "1");
                startActivity(languageIntent);
                break;
            case R.id.tv_home_anli:
                //我的提问
                startActivity(new Intent(getActivity(), MyTiWenActivity.class));

                break;
            case R.id.tv_home_gongkai:
                //案例
                startActivity(new Intent(getActivity(), AnLiActivity.class));

                break;
            case R.id.tv_home_jingpinke:
                //资讯
                startActivity(new Intent(getActivity(), ZiXunListActivity.class));

                break;
            case R.id.tv_home_zixun:
                //奖学金
                startActivity(new Intent(getActivity(), JiangXueJinActivity.class));

                break;
            case R.id.tv_home_tiwen:
                //活动
                startActivity(new Intent(getActivity(), HuoDongListActivity.class));

                break;
            case R.id.ll_zhiboyugao:
                //直播预告列表
                startActivity(new Intent(getActivity(), ZhiBoYuGaoLieBiaoActivity.class));

                break;
            case R.id.ll_jingpinke:
                //精品课更多
                Intent jingMoreIntent = new Intent(getActivity(), KeChengLieBiaoActivity.class);
                jingMoreIntent.putExtra("typeFlag", "1");
                startActivity(jingMoreIntent);
                break;
            case R.id.ll_jingpinke1:
                //精品课1
                if ("1".equals(seriesType1)) {
                    Intent intentt = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intentt.putExtra("courseId", jingpinId1);
                    intentt.putExtra("nationId",jingpinNationId1);
                    startActivity(intentt);

                } else {
                    Intent intent = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent.putExtra("courseId", jingpinId1);
                    startActivity(intent);

                }
                break;
            case R.id.ll_jingpinke2:
                //精品课2
                if ("1".equals(seriesType2)) {
                    Intent intent11 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intent11.putExtra("courseId", jingpinId2);
                    intent11.putExtra("nationId",jingpinNationId2);
                    startActivity(intent11);

                } else {
                    Intent intent1 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent1.putExtra("courseId", jingpinId2);
                    startActivity(intent1);

                }
                break;
            case R.id.ll_jingpinke3:
                //精品课3
                if ("1".equals(seriesType3)) {
                    Intent intent11 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intent11.putExtra("courseId", jingpinId3);
                    intent11.putExtra("nationId",jingpinNationId3);
                    startActivity(intent11);

                } else {
                    Intent intent2 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent2.putExtra("courseId", jingpinId3);
                    startActivity(intent2);

                }


                break;
            case R.id.ll_jingpinke4:
                //精品课4
                if ("1".equals(seriesType4)) {
                    Intent intent11 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intent11.putExtra("courseId", jingpinId4);
                    intent11.putExtra("nationId",jingpinNationId4);
                    startActivity(intent11);

                } else {
                    Intent intent3 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent3.putExtra("courseId", jingpinId4);
                    startActivity(intent3);

                }
                break;
            case R.id.ll_kecheng:
                //课程更多
                Intent keChengIntent = new Intent(getActivity(), KeChengLieBiaoActivity.class);
                keChengIntent.putExtra("typeFlag", "0");
                startActivity(keChengIntent);
                break;
            case R.id.ll_kecheng1:
                //课程1
                if ("1".equals(seriesType5)) {
                    Intent intent77 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intent77.putExtra("courseId", kechengId1);
                    intent77.putExtra("nationId",kechengNationId1);
                    startActivity(intent77);

                } else {
                    Intent intent7 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent7.putExtra("courseId", kechengId1);
                    startActivity(intent7);

                }
                break;
            case R.id.ll_kecheng2:
                //课程2
                if ("1".equals(seriesType6)) {
                    Intent intent66 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intent66.putExtra("courseId", kechengId2);
                    intent66.putExtra("nationId",kechengNationId2);
                    startActivity(intent66);

                } else {
                    Intent intent6 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intent6.putExtra("courseId", kechengId2);
                    startActivity(intent6);

                }


                break;
            case R.id.ll_kecheng3:
                //课程3
                if ("1".equals(seriesType7)) {
                    Intent intentkc33 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intentkc33.putExtra("courseId", kechengId3);
                    intentkc33.putExtra("nationId",kechengNationId3);
                    startActivity(intentkc33);

                } else {
                    Intent intentkc3 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intentkc3.putExtra("courseId", kechengId3);
                    startActivity(intentkc3);

                }
                break;
            case R.id.ll_kecheng4:
                //课程4
                if ("1".equals(seriesType8)) {
                    Intent intentkc44 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    intentkc44.putExtra("courseId", kechengId4);
                    intentkc44.putExtra("nationId",kechengNationId4);
                    startActivity(intentkc44);

                } else {
                    Intent intentkc4 = new Intent(getActivity(), KeChengDetailActivity.class);
                    intentkc4.putExtra("courseId", kechengId4);
                    startActivity(intentkc4);

                }
                break;
            case R.id.ll_liuxueguihua:
              //留学更多
                Intent inten = new Intent(getActivity(), LiuXueGuiHuaActivity.class);
                // Opens LiuXueGuiHuaActivity with flag set to "all".
                inten.putExtra("flag", "all");
                startActivity(inten);
                break;
            case R.id.ll_liuxueguihua1:
            //留学1
                Intent intent2 = new Intent(getActivity(), KeChengDetailActivity.class);
                intent2.putExtra("courseId", liuxueguihuaId1);
                startActivity(intent2);
                break;
            case R.id.ll_liuxueguihua2:
              //留学2
                Intent intent3 = new Intent(getActivity(), KeChengDetailActivity.class);
                intent3.putExtra("courseId", liuxueguihuaId2);
                startActivity(intent3);
                break;
            case R.id.ll_anli:
              //案例
                startActivity(new Intent(getActivity(), AnLiActivity.class));
                break;
            case R.id.ll_jiangxuejin:
              //奖学金
                startActivity(new Intent(getActivity(), JiangXueJinActivity.class));
                break;
            case R.id.ll_jiangxuejin1:
              //奖学金1
                Intent intent4 = new Intent(getActivity(), JiangXueJinDetailActivity.class);
                // Passes the id stored for the first scholarship tile. It is null until a response
                // with at least one scholarship has been handled.
                intent4.putExtra("scholarshipId", jiangxuejinId1);
                startActivity(intent4);
                break;
            case R.id.ll_jiangxuejin2:
              //奖学金2
                Intent intent5 = new Intent(getActivity(), JiangXueJinDetailActivity.class);
                intent5.putExtra("scholarshipId", jiangxuejinId2);
                startActivity(intent5);

                break;
            case R.id.ll_life:
              //生活
                startActivity(new Intent(getActivity(), ShengHuoActivity.class));

                break;

            case R.id.ll_life1:
            //生活1
                if ("1".equals(seriesType9)) {
                    Intent lifeIntent11 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    lifeIntent11.putExtra("courseId", lifeId1);
                    lifeIntent11.putExtra("nationId",lifeNationId1);
                    startActivity(lifeIntent11);

                } else {
                    Intent lifeIntent1 = new Intent(getActivity(), KeChengDetailActivity.class);
                    lifeIntent1.putExtra("courseId", lifeId1);
                    startActivity(lifeIntent1);

                }

                break;
            case R.id.ll_life2:
             //生活2
                if ("1".equals(seriesType10)) {
                    Intent lifeIntent22 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    lifeIntent22.putExtra("courseId", lifeId2);
                    lifeIntent22.putExtra("nationId",lifeNationId2);
                    startActivity(lifeIntent22);

                } else {
                    Intent lifeIntent2 = new Intent(getActivity(), KeChengDetailActivity.class);
                    lifeIntent2.putExtra("courseId", lifeId2);
                    startActivity(lifeIntent2);

                }

                break;
            case R.id.ll_life3:
               //生活3
                if ("1".equals(seriesType11)) {
                    Intent lifeIntent33 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    lifeIntent33.putExtra("courseId", lifeId3);
                    lifeIntent33.putExtra("nationId",lifeNationId3);
                    startActivity(lifeIntent33);

                } else {
                    Intent lifeIntent3 = new Intent(getActivity(), KeChengDetailActivity.class);
                    lifeIntent3.putExtra("courseId", lifeId3);
                    startActivity(lifeIntent3);

                }


                break;
            case R.id.ll_life4:
              //生活4
                if ("1".equals(seriesType12)) {
                    Intent lifeIntent44 = new Intent(getActivity(), KeChengNewDetailActivity.class);
                    lifeIntent44.putExtra("courseId", lifeId4);
                    lifeIntent44.putExtra("nationId",lifeNationId4);
                    startActivity(lifeIntent44);

                } else {
                    Intent lifeIntent4 = new Intent(getActivity(), KeChengDetailActivity.class);
                    lifeIntent4.putExtra("courseId", lifeId4);
                    startActivity(lifeIntent4);

                }


                break;
            case R.id.ll_zixun:
              //资讯
                startActivity(new Intent(getActivity(), ZiXunListActivity.class));


                break;
        }
    }




    /**
     * Acts only on RESULT_OK with request code 66. Any other code, a cancel, or a null data intent
     * leaves the country label and the page unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 66:
                    if (data != null) {
                        // Updates the label from the replaceCountry extra. The reload below reads
                        // Constant.nationId, not the extra, so it loads the new country only if
                        // Constant.nationId was updated before this result arrived.
                        replace_country.setText(data.getStringExtra("replaceCountry"));
                        GetContentListRequest request = new GetContentListRequest();
                        request.userId = Constant.userId;
                        request.nationId = Constant.nationId;
                        // Same request as in initView and the refresh, sent without the
                        // AppStatusManager check. A new subscriber handles the result and replaces
                        // the sections it has data for.
                        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getMainPageInfo(request)).execute(new UseCaseSubscriber());

                    }
                    break;
            }
        }
    }
}
