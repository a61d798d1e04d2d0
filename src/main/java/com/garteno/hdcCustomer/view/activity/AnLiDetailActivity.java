/*
 * Shows one case's detail page and lets the user share, favourite and like it. The case id comes
 * from the launching intent in createContentView, and initialize uses it to request the detail.
 * That request's subscriber fills the header views, loads the HTML body into a WebView and records
 * the title and the favourite and like flags. The favourite and like toggles read those flags to
 * choose what to send, and flip them only after the server reports status "1". Weibo shares report
 * back through onNewIntent and the WbShareCallback methods.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.CaseDetailInfo;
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

public class AnLiDetailActivity extends RestartApp implements WbShareCallback{

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read once from the "caseId" intent extra and used by the detail request, both toggles and
     * every share link, so a missing extra leaves it null in all of them.
     */
    private String caseId;

    @BindView(R.id.iv_kecheng_image)
    ImageView ivKechengImage;
    @BindView(R.id.tv_anliDetail_name)
    TextView tvAnliDetailName;
    @BindView(R.id.tv_anliDetail_time)
    TextView tvAnliDetailTime;
    @BindView(R.id.web_detail)
    WebView web_detail;
    @BindView(R.id.tv_anliDetail_school)
    TextView tvAnliDetailSchool;
    @BindView(R.id.tv_anliDetail_count)
    TextView tvAnliDetailCount;
    /**
     * Holds "1" when the case is favourited; it is replaced by the server value when the detail
     * arrives and flipped locally after each successful toggle.
     */
    private String collectionFlag = "0";
    private String title;
    /**
     * Plays the same role for the like state; it starts at "0", so a like tapped before the detail
     * loads sends likeFlag "1".
     */
    private String likeFlag = "0";
    /**
     * Created in createContentView and passed to SinaShareHelper and onNewIntent, so the Weibo
     * result reaches the same handler that started the share.
     */
    WbShareHandler mWbShareHandler;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anlidetail);
        // initialize reads this field to build the detail request, so this line has to run before
        // that request is made.
        caseId = getIntent().getStringExtra("caseId");
        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("案例详情");

        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript is on so scripts embedded in the case's HTML body can run, and network images
        // stay unblocked so remote img tags in it load.
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);

        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.caseId = caseId;
        // The response is delivered to UseCaseSubscriber.onNext, the only place where title and
        // the two flags get their server values.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCaseDetailInfo(request)).execute(new UseCaseSubscriber());

    }

    @OnClick({R.id.iv_title_back, R.id.iv_share, R.id.iv_collection, R.id.iv_agree})
    public void onViewClicked(View view) {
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
        }
    }

    @Override
    public void onWbShareSuccess() {
        showMessage("分享成功");
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The Weibo app returns its result as a new intent to this activity; doResultIntent reads
        // it and calls onWbShareSuccess, onWbShareCancel or onWbShareFail on this object.
        super.onNewIntent(intent);
        // 接收微博分享的回调结果
        mWbShareHandler.doResultIntent(intent, this);
        Log.e("微博分享回调", "回调");
    }


    private void shareDialog() {
        // The three window calls made after show turn the pop_share view into a full-width sheet
        // at the bottom of the screen with a transparent background, since color 0 is fully
        // transparent ARGB.
        final MaterialDialog dialog = new MaterialDialog.Builder(AnLiDetailActivity.this).customView(R.layout.pop_share, false).show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);

        tv_cancle.setOnClickListener(view -> dialog.dismiss()
        );
        iv_qq.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         // All four targets get the same title, fixed summary,
                                         // link and image, and the link is Constant.SHARE_AL with
                                         // userId and caseId appended as query parameters. Because
                                         // of "" + title, a null title (before the detail has
                                         // loaded) is sent as the text "null".
                                         TencentHelper.getInstance(AnLiDetailActivity.this).shareToQQ
                                                 (AnLiDetailActivity.this,
                                                         "" + title,
                                                         "概要",
                                                         Constant.SHARE_AL + "?userId=" + Constant.userId + "&caseId=" + caseId,
                                                         Constant.SHARE_IMAGE);
                                         dialog.dismiss();
                                     }
                                 }
        );
        iv_wx.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {

                                         WeChatHelper.getInstance(AnLiDetailActivity.this).shareToFriend
                                                 (AnLiDetailActivity.this,
                                                         "" + title,
                                                         "概要",
                                                         Constant.SHARE_AL + "?userId=" + Constant.userId + "&caseId=" + caseId,
                                                         Constant.SHARE_IMAGE);
                                         dialog.dismiss();
                                     }
                                 }
        );
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             WeChatHelper.getInstance(AnLiDetailActivity.this).shareToTimeline
                                                     (AnLiDetailActivity.this,
                                                             "" + title,
                                                             "概要",
                                                             Constant.SHARE_AL + "?userId=" + Constant.userId + "&caseId=" + caseId,
                                                             Constant.SHARE_IMAGE);
                                             dialog.dismiss();
                                         }
                                     }
        );

        iv_wb.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         // Unlike the other three targets, the Weibo helper takes
                                         // mWbShareHandler, so its outcome comes back through
                                         // onNewIntent rather than here; the dialog closes as soon
                                         // as the share starts.
                                         SinaShareHelper.getInstance(AnLiDetailActivity.this,mWbShareHandler).shareToSina
                                                 (AnLiDetailActivity.this,
                                                         "" + title,
                                                         "概要",
                                                         Constant.SHARE_AL + "?userId=" + Constant.userId + "&caseId=" + caseId,
                                                         Constant.SHARE_IMAGE);
                                         dialog.dismiss();
                                     }
                                 }
        );
    }


    /**
     * Receives the CaseDetailInfo from the request made in initialize; a null info leaves every
     * view and flag untouched.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<CaseDetailInfo> {

        @Override
        public void onNext(CaseDetailInfo info) {
            super.onNext(info);
            if (info != null) {
                // The cover image URL is the server root joined with the returned path, and the
                // noimage drawable is shown if loading fails.
                GlideApp.with(AnLiDetailActivity.this)
                        .load(Constant.SERVERURL + info.getCoverImage())
                        .error(R.drawable.noimage)
                        .into(ivKechengImage);


                // Kept in a field because the share listeners build their messages from it later.
                title = info.getTitle();
                tvAnliDetailName.setText(title);
                // Keeps the first 11 characters of the publish time, so the string must be at
                // least that long or substring throws.
                tvAnliDetailTime.setText(info.getPublishTime().substring(0, 11));
                tvAnliDetailSchool.setText(info.getSchoolName());
                tvAnliDetailCount.setText(info.getViewCount());


                //特效-图片宽度自适应
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, "<html><head><style>img{max-width:100% !important;}</style></head><body>" + info.getDetail() + "</body></html>", "text/html", "UTF-8", "");

                // Only "1" changes the icon here; any other value keeps the layout's default star.
                collectionFlag = info.getCollectionFlag();
                if ("1".equals(collectionFlag)) {
                    iv_collection.setImageResource(R.drawable.t_star_ok);
                }

                // The like state is taken from getLikeNum and, as with the favourite flag, only
                // "1" switches the icon.
                likeFlag = info.getLikeNum();
                if ("1".equals(likeFlag)) {
                    iv_agree.setImageResource(R.drawable.t_agree1);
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

    /**
     * 添加或取消收藏
     */
    private void addOrCancleCollection() {
        // Type "3" with objectId set to the case marks this as a favourite request. The flag sent
        // is the opposite of the current state: "0" sends "1", and any other value, null included,
        // sends "0".
        GetContentListRequest addCollectionRequest = new GetContentListRequest();
        addCollectionRequest.userId = Constant.userId;
        addCollectionRequest.objectId = caseId;
        addCollectionRequest.type = "3";
        if ("0".equals(collectionFlag)) {
            addCollectionRequest.collectionFlag = "1";
        } else {
            addCollectionRequest.collectionFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCollection(addCollectionRequest)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);
                // The local flag is tested again here rather than the value sent, and it is
                // flipped only on status "1". For example, starting from "0", a success shows
                // 收藏成功, sets the filled star and stores "1". Any other status shows the server
                // message and leaves the flag as it was.
                if (result.getStatus().equals("1")) {
                    if ("0".equals(collectionFlag)) {
                        showMessage("收藏成功");
                        iv_collection.setImageResource(R.drawable.t_star_ok);
                        collectionFlag = "1";
                    } else {
                        showMessage("已取消收藏");
                        iv_collection.setImageResource(R.drawable.cx_star);
                        collectionFlag = "0";
                    }


                } else {
                    showMessage(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * 点赞 ,取消点赞
     */
    private void dianZan() {
        // Follows the same toggle pattern as addOrCancleCollection, but with type "2", likeFlag in
        // place of collectionFlag, and the request sent to addLikeTag.
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.objectId = caseId;
        request.type = "2";
        if ("0".equals(likeFlag)) {
            request.likeFlag = "1";
        } else {
            request.likeFlag = "0";
        }

        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLikeTag(request)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);
                // On status "1" the like icon and likeFlag switch to the other state; otherwise
                // the server's message is shown and nothing changes.
                if (result.getStatus().equals("1")) {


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
                    showMessage(result.getMsg());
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
        // The WebView is emptied and destroyed after the base class's onDestroy, and the null
        // check covers a view that was never bound.
        if (web_detail != null) {
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }
}
