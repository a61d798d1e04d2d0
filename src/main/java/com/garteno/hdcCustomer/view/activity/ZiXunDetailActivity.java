/*
 * Shows one news item whose id arrives in the "newsId" intent extra: its header, its HTML body in
 * a WebView, an optional linked course and up to three related items. createContentView reads the
 * id and builds the Weibo share handler, and initialize prepares the WebView and starts the detail
 * fetch. UseCaseSubscriber fills the views from the reply and stores the title, the collection and
 * like flags, the course id and the related ids that the click handlers read later. Collection and
 * like taps send a toggle request built from the stored flags and update the icon when the server
 * reports success. Sharing opens a bottom dialog whose four targets all share one link built from
 * Constant.SHARE_ZX, the user id and the news id, and Weibo results come back through onNewIntent.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.NewsDetail;
import com.garteno.hdcCustomer.model.ReleationListInfo;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.List;

/**
 * 资讯详情
 */

public class ZiXunDetailActivity extends RestartApp implements WbShareCallback{
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.iv_courseImg)
    ImageView iv_courseImg;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.tv_courseTime)
    TextView tv_courseTime;
    @BindView(R.id.ll_zixun1)
    LinearLayout llZixun1;
    @BindView(R.id.ll_zixun2)
    LinearLayout llZixun2;
    @BindView(R.id.ll_zixun3)
    LinearLayout llZixun3;
    @BindView(R.id.iv_zixun1)
    ImageView ivZixun1;
    @BindView(R.id.iv_zixun2)
    ImageView ivZixun2;
    @BindView(R.id.iv_zixun3)
    ImageView ivZixun3;
    @BindView(R.id.tv_zixun1)
    TextView tvZixun1;
    @BindView(R.id.tv_zixun2)
    TextView tvZixun2;
    @BindView(R.id.tv_zixun3)
    TextView tvZixun3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zixun_title)
    TextView tv_zixun_title;
    @BindView(R.id.tv_timeAndOrigin)
    TextView tv_timeAndOrigin;
    @BindView(R.id.web_detail)
    WebView web_detail;

    /**
     * Id of the item on screen, read once from the launching intent; the detail request, both
     * toggle requests and every share link use it, and it stays null if the extra is absent.
     */
    private String newsId;
    /**
     * "1" means collected; it starts at "0" until the detail reply overwrites it, and
     * addOrCancleCollection always sends the opposite value.
     */
    private String collectionFlag = "0";
    /**
     * Like state in the same "0"/"1" scheme, filled from getLikeNum in the detail reply and
     * toggled by dianZan.
     */
    private String likeFlag = "0";
    /**
     * Ids behind the three related rows, set by setData and passed to a new instance of this
     * activity when a row is tapped; a row with no item leaves its id null.
     */
    private String newsId1, newsId2, newsId3;
    /**
     * Course id from the reply; an empty value hides the course row, otherwise a tap passes it to
     * KeChengDetailActivity.
     */
    private String courseId;
    /**
     * Title from the reply, used as share text; before the reply arrives, title + "" gives the
     * text "null".
     */
    private String title;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zixundetail);
        newsId = getIntent().getStringExtra("newsId");
        // The handler is built here, before any share can start, so onNewIntent always has it when
        // Weibo returns.
        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("资讯详情");
        // UTF-8 text, JavaScript on and network images allowed; the empty page keeps the view
        // blank until the reply replaces it.
        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);
        web_detail.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        loadDetailInfo();
    }

    private void loadDetailInfo() {
        // The reply goes to UseCaseSubscriber, which fills the whole screen; nothing else here
        // runs before it arrives.
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.newsId = newsId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNewsInfo(request)).execute(new UseCaseSubscriber());
    }

    /**
     * One handler for every clickable view; a related row starts a fresh instance of this same
     * activity, so following related items stacks one screen per item.
     */
    @OnClick({R.id.iv_title_back,
            R.id.iv_share, R.id.iv_collection, R.id.iv_agree, R.id.ll_zixun1, R.id.ll_zixun2, R.id.ll_zixun3, R.id.ll_course})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_share:
                shareDialog();
                break;
            case R.id.iv_collection:
                addOrCancleCollection();
                break;
            case R.id.iv_agree:
                dianZan();
                break;
            case R.id.ll_zixun1:
                intent = new Intent(ZiXunDetailActivity.this, ZiXunDetailActivity.class);
                intent.putExtra("newsId", newsId1);
                startActivity(intent);
                break;
            case R.id.ll_zixun2:
                intent = new Intent(ZiXunDetailActivity.this, ZiXunDetailActivity.class);
                intent.putExtra("newsId", newsId2);
                startActivity(intent);
                break;
            case R.id.ll_zixun3:
                intent = new Intent(ZiXunDetailActivity.this, ZiXunDetailActivity.class);
                intent.putExtra("newsId", newsId3);
                startActivity(intent);
                break;
            case R.id.ll_course:
                intent = new Intent(this, KeChengDetailActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWbShareSuccess() {

    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    /**
     * Receives the single detail reply and copies its fields into the views and into the fields
     * that later clicks read.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<NewsDetail> {
        @Override
        public void onNext(NewsDetail response) {
            super.onNext(response);
            // Header, body, flags and course run only when newsInfo is present; the related list
            // is checked apart from it, so related rows can appear without a header.
            if (response != null && response.getNewsInfo() != null) {
                title = response.getNewsInfo().getTitle();
                tv_zixun_title.setText(title);
                // Keeps the first 11 characters of the publish time, then two spaces and the
                // origin; a 19-character time string keeps characters 0 to 10.
                tv_timeAndOrigin.setText(response.getNewsInfo().getPublishTime().substring(0, 11) + "  " + response.getNewsInfo().getOrigin());

                // Wraps the detail in a page whose style caps every image at 100% width so wide
                // images fit the screen; Constant.serviceUrl as base lets relative paths in the
                // body resolve.
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, "<html><head><style>img{max-width:100% !important;}</style></head><body>" + response.getNewsInfo().getDetail() + "</body></html>", "text/html", "UTF-8", "");

                // Only "1" swaps in the filled star; any other value keeps the layout's icon. A
                // null flag makes the next tap send "0", because only "0" sends "1".
                collectionFlag = response.getNewsInfo().getCollectionFlag();
                if ("1".equals(collectionFlag)) {
                    iv_collection.setImageResource(R.drawable.t_star_ok);
                }
                // Same rule as the star: only "1" swaps in the filled icon.
                likeFlag = response.getNewsInfo().getLikeNum();
                if ("1".equals(likeFlag)) {
                    iv_agree.setImageResource(R.drawable.t_agree1);
                }

                courseId = response.getNewsInfo().getCourseId();
                // A course image URL is Constant.SERVERURL plus the reply's image path, with the
                // noimage drawable shown while loading and on failure.
                if (!TextUtils.isEmpty(courseId)) {
                    GlideApp.with(ZiXunDetailActivity.this)
                            .load(Constant.SERVERURL + response.getNewsInfo().getCourseImage())
                            .placeholder(R.drawable.noimage)
                            .error(R.drawable.noimage)
                            .into(iv_courseImg);
                    tv_courseName.setText(response.getNewsInfo().getCourseName());
                    tv_courseTime.setText(response.getNewsInfo().getCoursePubTime());
                } else {
                    ll_course.setVisibility(View.GONE);
                }
            }

            // An empty or missing list leaves the three rows as the layout defines them, since
            // setData is skipped.
            if (response != null && response.getReleationList() != null && response.getReleationList().size() > 0) {
                setData(response.getReleationList());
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

    /**
     * Shared by createContentView, which builds it, SinaShareHelper, which gets it for Weibo
     * shares, and onNewIntent, which feeds it results.
     */
    WbShareHandler mWbShareHandler;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWbShareHandler.doResultIntent(intent, this);  //不能少了回调，否则无法获取回调信息
        Log.e("微博分享回调", "回调");
    }

    /**
     * Hides all three rows, then shows one row per list index present; a list of two shows rows 1
     * and 2, leaves row 3 hidden and leaves newsId3 unchanged, and any item past the third is
     * ignored.
     */
    private void setData(List<ReleationListInfo> releationList) {
        llZixun1.setVisibility(View.GONE);
        llZixun2.setVisibility(View.GONE);
        llZixun3.setVisibility(View.GONE);

        if (releationList.size() >= 1) {
            newsId1 = releationList.get(0).getNewsId();
            llZixun1.setVisibility(View.VISIBLE);

            // Cover URL is Constant.SERVERURL plus the item's cover path, with noimage shown while
            // loading and on failure.
            GlideApp.with(ZiXunDetailActivity.this)
                    .load(Constant.SERVERURL + releationList.get(0).getCoverList())
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(ivZixun1);
            tvZixun1.setText(releationList.get(0).getTitle());

        }
        // Same as size >= 2: the second row shows only when index 1 exists.
        if (releationList.size() > 1) {
            newsId2 = releationList.get(1).getNewsId();
            llZixun2.setVisibility(View.VISIBLE);

            GlideApp.with(ZiXunDetailActivity.this)
                    .load(Constant.SERVERURL + releationList.get(1).getCoverList())
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(ivZixun2);
            tvZixun2.setText(releationList.get(1).getTitle());
        }
        if (releationList.size() > 2) {
            newsId3 = releationList.get(2).getNewsId();
            llZixun3.setVisibility(View.VISIBLE);

            GlideApp.with(ZiXunDetailActivity.this)
                    .load(Constant.SERVERURL + releationList.get(2).getCoverList())
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(ivZixun3);
            tvZixun3.setText(releationList.get(2).getTitle());
        }
    }

    private void shareDialog() {
        // Transparent background, bottom gravity and full width make the dialog sit as a sheet
        // along the lower edge.
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(R.layout.pop_share, false).show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);

        // Each of the four targets below sends the same title, fixed summary, link and image, then
        // closes the dialog.
        tv_cancle.setOnClickListener(view -> dialog.dismiss());

        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link has the form SHARE_ZX?userId=<user id>&newsId=<news id>, so the shared
                // page opens this item.
                TencentHelper.getInstance(ZiXunDetailActivity.this).shareToQQ(ZiXunDetailActivity.this, title + "", "概要", Constant.SHARE_ZX + "?userId=" + Constant.userId + "&" + "newsId=" + newsId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });

        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(ZiXunDetailActivity.this).shareToFriend(ZiXunDetailActivity.this, title + "", "概要", Constant.SHARE_ZX + "?userId=" + Constant.userId + "&" + "newsId=" + newsId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });

        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(ZiXunDetailActivity.this).shareToTimeline(ZiXunDetailActivity.this, title + "", "概要", Constant.SHARE_ZX + "?userId=" + Constant.userId + "&" + "newsId=" + newsId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });

        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other targets, the Weibo helper gets mWbShareHandler, whose results
                // return through onNewIntent.
                SinaShareHelper.getInstance(ZiXunDetailActivity.this, mWbShareHandler).shareToSina(ZiXunDetailActivity.this, title + "", "概要", Constant.SHARE_ZX + "?userId=" + Constant.userId + "&" + "newsId=" + newsId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });

    }


    /**
     * Type "2" marks a collection request; the sent flag is the opposite of collectionFlag, so "0"
     * sends "1" and anything else sends "0". On status "1" the icon, toast and flag follow the
     * value that was sent; any other status shows the server message and keeps the current state.
     */
    private void addOrCancleCollection() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.objectId = newsId;
        request.type = "2";
        if ("0".equals(collectionFlag)) {
            request.collectionFlag = "1";
        } else {
            request.collectionFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCollection(request)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result response) {
                super.onNext(response);
                if (response.getStatus().equals("1")) {
                    // The toast and icon follow the state this request asked for, so a second
                    // tap's reply does not flip the first one's result.
                    if ("1".equals(request.collectionFlag)) {
                        showMessage("收藏成功");
                        iv_collection.setImageResource(R.drawable.t_star_ok);
                        collectionFlag = "1";
                    } else {
                        showMessage("已取消收藏");
                        iv_collection.setImageResource(R.drawable.cx_star);
                        collectionFlag = "0";
                    }
                } else {
                    showMessage(response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * Type "1" marks a like request and the sent flag is the opposite of likeFlag. On status "1"
     * the branch reads likeFlag as it stands when the reply arrives: "0" shows the filled icon and
     * sets "1", anything else shows the plain icon and sets "0". Other statuses show the server
     * message and change nothing.
     */
    private void dianZan() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.objectId = newsId;
        request.type = "1";
        if ("0".equals(likeFlag)) {
            request.likeFlag = "1";
        } else {
            request.likeFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLikeTag(request)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result response) {
                super.onNext(response);
                if (response.getStatus().equals("1")) {
                    if ("0".equals(likeFlag)) {
                        showMessage("已点赞");
                        iv_agree.setImageResource(R.drawable.t_agree1);
                        likeFlag = "1";
                    } else {
                        showMessage("已取消点赞");
                        iv_agree.setImageResource(R.drawable.cx_zan);
                        likeFlag = "0";
                    }
                } else {
                    showMessage(response.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers a teardown where the WebView was never bound; removing its
        // children before destroy() releases the page's views along with it.
        if (web_detail != null) {
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }
}
