/*
 * Shows one plan's details, fetched with the planningId extra, and lets the user star the plan
 * and, when the plan is their own, toggle whether it is public. createContentView reads the id.
 * initialize sets up the WebView and sends the detail request, and UseCaseSubscriber fills every
 * view from the response. That response seeds collectionFlag, which the star click reads to pick
 * the flag it sends; CollectionUseCaseSubscriber flips the flag only after the server answers with
 * status "1". The public toggle keeps no field: its state is the text of tv_gongkai, which is read
 * on click and rewritten on success.
 */
package com.garteno.hdcCustomer.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.MyPlanList;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.AppUtil;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.makeramen.roundedimageview.RoundedImageView;

public class GuiHuaDetailActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gongkai)
    TextView tv_gongkai;
    @BindView(R.id.iv_xing)
    ImageView iv_xing;
    @BindView(R.id.tv_plan_status)
    TextView tvPlanStatus;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_age)
    TextView tvPlanAge;
    @BindView(R.id.tv_plan_school)
    TextView tvPlanSchool;
    @BindView(R.id.tv_plan_nation)
    TextView tvPlanNation;
    @BindView(R.id.tv_plan_phone)
    TextView tvPlanPhone;
    @BindView(R.id.tv_plan_require)
    TextView tvPlanRequire;
    @BindView(R.id.tv_plan_fee)
    TextView tvPlanFee;
    @BindView(R.id.web_detail)
    WebView web_detail;
    @BindView(R.id.icon_riv)
    RoundedImageView icon_riv;
    @BindView(R.id.rl_guihuacontent)
    RelativeLayout rl_ghyjcontent;
    @BindView(R.id.rl_ghyj)
    RelativeLayout ghyjtitle;
    @BindView(R.id.tv_studyrequire)
    TextView tvsr;

    /**
     * Comes from the intent and is sent as planningId in the detail and publish requests, and as
     * objectId in the star request; it stays null if the extra is absent.
     */
    private String planningId;
    /**
     * "0" means not starred. It holds this default until the detail response arrives, so a tap
     * before then asks to star the plan.
     */
    private String collectionFlag = "0";

    /**
     * Prepended to the feedback HTML so the WebView shows 16px text at 20px line height, with
     * white paragraph text over the guihuayijian background colour.
     */
    public static final String CSS_STYLE = "<style>* {font-size:16px;line-height:20px;}p {color:#FFFFFF;}</style>";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guihuadetail);
        // Read here so it is set before initialize builds the detail request.
        planningId = getIntent().getStringExtra("planningId");
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("规划详情");
        // UTF-8 must match the encoding passed to loadDataWithBaseURL later; JavaScript and
        // network images are enabled for the feedback HTML.
        WebSettings webSettings = web_detail.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        web_detail.setBackgroundColor(getResources().getColor(R.color.guihuayijian));
        GetContentListRequest planDetailRequest = new GetContentListRequest();
        planDetailRequest.userId = Constant.userId;
        planDetailRequest.planningId = planningId;
        // The response is handled by UseCaseSubscriber, which populates every view.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getPlanDetailInfo(planDetailRequest)).execute(new UseCaseSubscriber());

    }

    @OnClick({R.id.iv_title_back, R.id.iv_xing, R.id.tv_gongkai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_xing:
                GetContentListRequest collectionRequest = new GetContentListRequest();
                collectionRequest.userId = Constant.userId;
                collectionRequest.objectId = planningId;
                collectionRequest.type = "4";
                // Sends the opposite of the current flag: "0" becomes "1" (star), and any other
                // value becomes "0". The local flag is left alone here and changes only when the
                // server confirms.
                if ("0".equals(collectionFlag)) {
                    collectionRequest.collectionFlag = "1";
                } else {
                    collectionRequest.collectionFlag = "0";
                }
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCollection(collectionRequest)).execute(new CollectionUseCaseSubscriber());
                break;
            case R.id.tv_gongkai:
                GetContentListRequest publicPlanRequest = new GetContentListRequest();
                publicPlanRequest.userId = Constant.userId;
                publicPlanRequest.planningId = planningId;
                // The label text is the state: "未公开" sends publicFlag "1", and any other text
                // sends "0". trim keeps surrounding whitespace from breaking the match.
                if ("未公开".equals(tv_gongkai.getText().toString().trim())) {
                    publicPlanRequest.publicFlag = "1";
                } else {
                    publicPlanRequest.publicFlag = "0";
                }
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().publicPlan(publicPlanRequest)).execute(new PublicPlanUseCaseSubscriber());
                break;
        }
    }

    private class CollectionUseCaseSubscriber extends DefaultSubscriber<Result> {

        @Override
        public void onNext(Result result) {
            super.onNext(result);
            // Only status "1" counts as success; any other status shows the server message and
            // leaves the flag and icon as they were.
            if (result.getStatus().equals("1")) {
                // 请求成功
                if ("0".equals(collectionFlag)) {
                    GuiHuaDetailActivity.this.showMessage("收藏成功");
                    iv_xing.setImageResource(R.drawable.t_star_ok);
                    collectionFlag = "1";
                } else {
                    GuiHuaDetailActivity.this.showMessage("已取消收藏");
                    iv_xing.setImageResource(R.drawable.cx_star);
                    collectionFlag = "0";
                }
            } else {
                GuiHuaDetailActivity.this.showMessage(result.getMsg());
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

    private class PublicPlanUseCaseSubscriber extends DefaultSubscriber<Result> {

        @Override
        public void onNext(Result result) {
            super.onNext(result);
            if (result.getStatus().equals("1")) {
                // 请求成功
                GuiHuaDetailActivity.this.showMessage("设置成功");
                // Flipping the label is what records the new state, because the next click reads
                // this text to choose publicFlag.
                if ("未公开".equals(tv_gongkai.getText().toString().trim())) {
                    tv_gongkai.setText("已公开");
                } else {
                    tv_gongkai.setText("未公开");
                }
            } else {
                GuiHuaDetailActivity.this.showMessage(result.getMsg());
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

    private class UseCaseSubscriber extends DefaultSubscriber<MyPlanList.MyPlanListInfo> {


        @Override
        public void onNext(MyPlanList.MyPlanListInfo response) {
            super.onNext(response);
            if (response != null) {
                // The toggle is hidden when nobody is logged in (empty userId) or the plan belongs
                // to another user, so only the owner can change visibility.
                if (TextUtils.isEmpty(Constant.userId) || !Constant.userId.equals(response.getUserId())) {
                    tv_gongkai.setVisibility(View.GONE);
                } else {
                    tv_gongkai.setText("0".equals(response.getPublicFlag()) ? "未公开" : "已公开");
                }
                tvPlanStatus.setText(response.getStatus());
                // Statuses other than these two leave both sections as the layout defines them.
                switch (response.getStatus()) {
                    case "规划中":
                        rl_ghyjcontent.setVisibility(View.GONE);
                        ghyjtitle.setVisibility(View.GONE);
                        break;
                    case "已规划":
                        rl_ghyjcontent.setVisibility(View.VISIBLE);
                        ghyjtitle.setVisibility(View.VISIBLE);
                        break;
                }
                if (!TextUtils.isEmpty(response.getName())) {
                    // Shows only the first character followed by "同学"; for a three-character name
                    // only its first character appears. The isEmpty guard keeps substring from
                    // throwing on "".
                    tvPlanName.setText(response.getName().substring(0, 1) + "同学");
                }

                // The relative image path is appended to SERVERURL; the default avatar covers both
                // loading and failure.
                GlideApp.with(GuiHuaDetailActivity.this.getContext())
                        .load(Constant.SERVERURL + response.getImage())
                        .placeholder(R.drawable.denglutouxiang)//图片加载出来前，显示的图片
                        .error(R.drawable.denglutouxiang)//图片加载失败后，显示的图片
                        .into(icon_riv);
                tvPlanAge.setText(response.getAge());
                tvPlanSchool.setText(response.getSchool());
                tvPlanNation.setText(response.getNationName());
                tvPlanPhone.setText(AppUtil.replaceString(response.getPhoneNo()));

                // A value of "30" shows as "30万"; an empty value stays blank rather than showing a
                // bare suffix.
                tvPlanFee.setText(TextUtils.isEmpty(response.getFundPreparation()) ? "" : response.getFundPreparation() + "万");

                SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
                // Builds one spanned string: the label at size 15 in #FF333333, followed by the
                // requirement text at size 13.
                simplifySpanBuild.append(new SpecialTextUnit("留学要求:").setTextSize(15)
                        .setTextColor(Color.parseColor("#FF333333"))).append(new SpecialTextUnit(response.getPlanRequire()).setTextSize(13));
                tvPlanRequire.setText(simplifySpanBuild.build());

                // Using serviceUrl as the base lets relative links and images in the feedback
                // resolve against it; CSS_STYLE goes first so its rules apply to the whole
                // fragment.
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, CSS_STYLE + response.getPlanFeedback(), "text/html", "UTF-8", "");
                // Server state replaces the "0" default; any value other than "0" shows the filled
                // star.
                collectionFlag = response.getCollectionFlag();
                if ("0".equals(collectionFlag)) {
                    iv_xing.setImageResource(R.drawable.cx_star);
                } else {
                    iv_xing.setImageResource(R.drawable.t_star_ok);
                }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放掉WebView
        if (web_detail != null) {
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }

    /**
     * Multiplies by the font scale density, so 15sp at a scaledDensity of 2.0 gives 30px.
     */
    private float sp2px(float spValue) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
