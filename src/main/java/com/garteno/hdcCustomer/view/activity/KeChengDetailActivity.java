/*
 * Shows one course's detail page. It loads the course from the server, fills the header, prices,
 * tags, summary WebView, video strip and related-course list, and picks which purchase buttons
 * appear from the server's flags. A JCVideoPlayerStandard plays either a downloaded local file
 * under the app's external folder or a remote URL. A Timer ticks once a second and posts to the
 * main-thread handler, which records the play position in currentTime, stops trial viewing after
 * the first minute and feeds saveHistory when the page pauses. Downloading chains a permission
 * request, a background duration probe and an Aria group download whose alias encodes title,
 * course, order, video and duration.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.util.DevicePermissionHelper;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.KeChengDetailFavoriteAdapter;
import com.garteno.hdcCustomer.adapter.KeChengDetailVideoListAdapter;
import com.garteno.hdcCustomer.model.CourseDetail;
import com.garteno.hdcCustomer.model.DownloadVideoInfo;
import com.garteno.hdcCustomer.model.FavoriteListInfo;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.VideoListInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DateUtils;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.List2StringUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements WbShareCallback so the Weibo share handler can report success, cancel or failure to
 * this screen once onNewIntent hands it the returned intent.
 */
public class KeChengDetailActivity extends RestartApp implements WbShareCallback {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_star)
    ImageView iv_star;
    /**
     * Looked up by ID in initialize rather than bound. It is read by the timer thread, the handler
     * and every playback path, and its currentState is compared against the raw values 2, 3, 5 and
     * 6.
     */
    private JCVideoPlayerStandard player;
    @BindView(R.id.iv_item_image)
    ImageView ivItemImage;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_school)
    TextView tvItemSchool;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_biaoqian2)
    TextView tvBiaoqian2;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_below_button)
    RelativeLayout buttonLayout;
    @BindView(R.id.tv_replenish)
    TextView tv_replenish;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.recyclerView_videoList)
    RecyclerView recyclerViewVideoList;
    @BindView(R.id.web_detail)
    WebView web_detail;
    @BindView(R.id.recyclerView_favorite)
    RecyclerView recyclerViewFavorite;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_item_fee)
    TextView tvItemFee;
    @BindView(R.id.tv_item_time)
    TextView tvItemTime;
    @BindView(R.id.tv_item_nation)
    TextView tvItemNation;
    @BindView(R.id.tv_buyVip)
    TextView tv_buyVip;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.tv_jiangshi)
    TextView tv_jiangshi;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.tv_baoming)
    TextView tv_baoming;
    @BindView(R.id.ll_pinglun)
    LinearLayout ll_pinglun;
    @BindView(R.id.tv_pin_endTime)
    TextView tv_pin_endTime;
    @BindView(R.id.tv_pin_count)
    TextView tv_pin_count;
    @BindView(R.id.tv_pin_fee)
    TextView tv_pin_fee;
    @BindView(R.id.ll_buyAndPinTuan)
    LinearLayout ll_buyAndPinTuan;
    @BindView(R.id.ll_replenishAndRefund)
    LinearLayout ll_replenishAndRefund;
    @BindView(R.id.tv_pintuan)
    TextView tv_pintuan;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_yuanjia)
    TextView tv_yuanjia;
    private Bitmap bitmap;
    private String courseId;
    private String videoId;
    private String videoUrl;
    /**
     * The toggle sends '1' only when this is exactly '0'. Any other value, including a null from
     * the server, sends '0'. addOrCancleCollection flips it only after the server accepts.
     */
    private String collectionFlag = "0";//收藏标识
    /**
     * Seeded from the course's like-number field, so the filled icon appears only when that field
     * is exactly '1'. dianZan toggles it the same way collectionFlag is toggled.
     */
    private String likeFlag = "0";
    private PopupWindow popupWindow;
    /**
     * The teacher popup's WebView. Each showDialog call replaces it, and onDestroy destroys the
     * latest one.
     */
    private WebView web_jiangshi;
    /**
     * HTML for the teacher popup, filled from the course info. It stays empty until the course has
     * loaded.
     */
    private String teachers = "";
    /**
     * Cleared only when the server accepts the play report, so until then every play tap sends the
     * report again.
     */
    private boolean isFirstPlay = true;//是否是首次播放
    private String feeTypeStr;
    /**
     * '1' means the course can still be bought. It both shows the buy buttons and blocks downloads
     * of paid courses in downloadCheck.
     */
    private String enrollBtnFlag;
    /**
     * Prices are kept as server strings, and the '0' defaults apply until the course loads.
     * tv_replenish parses both values as BigDecimal, and the enrollment and group-buy screens
     * receive them unchanged.
     */
    private String fee = "0";
    private String groupBuyFee = "0";
    /**
     * Both come from the launching intent and may be null. When historyVideoId matches a video in
     * the list, that video is preselected and startPlay seeks to historyWatchTime.
     */
    private String historyVideoId;
    private String historyWatchTime;
    private String title;
    private String courseImage;
    /**
     * Play position as formatted text, refreshed on each timer tick while the player is in a
     * ticking state. saveHistory writes nothing while it is still empty.
     */
    private String currentTime;
    /**
     * '0' blocks playback in startPlay. '2' allows a trial that the handler stops after 00:59. Any
     * other value plays without limit.
     */
    private String seeFlag;//是否能观看
    /**
     * Started in initialize and cancelled in onDestroy. It runs on its own thread, so it only
     * posts messages and leaves all view work to handler.
     */
    Timer timer = new Timer();
    /**
     * Relative path appended to Constant.VIDEOURL. It is preferred over videoUrl for streaming and
     * is required for downloads.
     */
    private String downloadUrl;
    /**
     * The selected video's order number. It is used only inside the download group alias.
     */
    private String sortNo;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kechengdetail);

        // courseId drives every server call on this page. The two history extras are optional and
        // are null when the caller does not pass them, as with the related-course links.
        courseId = getIntent().getStringExtra("courseId");
        historyVideoId = getIntent().getStringExtra("historyVideoId");
        historyWatchTime = getIntent().getStringExtra("historyWatchTime");

        // Created once here so the Weibo share option and onNewIntent both use the same handler
        // instance.
        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Registers this activity with Aria's download manager. downloadFile later lists and
        // starts tasks through the same Aria.download(this) entry.
        Aria.download(this).register();
        // Strikes through the original price shown beside the group-buy price.
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        web_detail.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        web_detail.getSettings().setBlockNetworkImage(false);// 允许加载网络图片

        player = (JCVideoPlayerStandard) findViewById(R.id.player_list_video);
        // These player settings are static fields, so they apply to every JCVideoPlayer in the
        // process, not just this screen.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The player's own progress saving is off. Resuming relies instead on startPlay putting
        // historyWatchTime into seekToInAdvance.
        JCVideoPlayer.SAVE_PROGRESS = false;
        //不显示返回键
        player.backButton.setVisibility(View.GONE);
        player.tinyBackImageView.setVisibility(View.GONE);

        // First load of the course detail. The same request is sent again after a purchase and
        // whenever a started activity returns RESULT_OK.
        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.courseId = courseId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCourseInfo(request)).execute(new UseCaseSubscriber());

        // Ticks every 1000 ms after a 5 ms delay. A message goes out only in player states 2, 5 or
        // 3, so in any other state currentTime freezes at its last value, and that value is what
        // saveHistory keeps.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fresh Message is needed on each tick because a Message that has been sent
                // cannot be reused.
                Message message = Message.obtain();
                message.what = 11;
                if (player != null && (player.currentState == 2 || player.currentState == 5 || player.currentState == 3)) {
                    handler.sendMessage(message);
                }
            }
        }, 5, 1000);
    }

    /**
     * One handler covers every bound click. The payment and membership screens are started for a
     * result with codes 11 to 15, and onActivityResult reloads the course on RESULT_OK whichever
     * code comes back.
     */
    @OnClick({R.id.iv_share, R.id.iv_agree, R.id.iv_back, R.id.iv_star, R.id.iv_download, R.id.tv_buy, R.id.tv_baoming, R.id.iv_play, R.id.tv_jiangshi, R.id.ll_question, R.id.ll_pinglun, R.id.tv_pintuan, R.id.tv_buyVip, R.id.tv_refund, R.id.tv_replenish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_play:
                // The play report is sent first, but startPlay runs at once without waiting for
                // its reply.
                if (isFirstPlay) {
                    playVideo();
                }
                startPlay();
                break;
            case R.id.iv_download:
                // The server is told about the download before the storage permission is requested
                // and before downloadCheck decides whether the local download may go ahead.
                downloadVideo();
                requestDevicePermissions(7, DevicePermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
                    @Override
                    public void onHasPermission(int requestCode) {
                        // Once permission is granted, downloadCheck runs first. getRingDuring then
                        // probes the remote file's duration on a background thread and posts
                        // message 2 to handler, which calls downloadFile.
                        if (downloadCheck()) {
                            getRingDuring(Constant.VIDEOURL + downloadUrl);
                        }
                    }

                    @Override
                    public void onPermissionDenied(int requestCode) {
                        showMessage("无法获取到读取外部存储权限");
                    }
                });
                break;
            case R.id.tv_buy:
                // A confirmation dialog comes first. The purchase request is sent only from its
                // confirm button.
                DialogUtil.showNormalDialog(this, "确定要购买么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GetCourseListRequest request2 = new GetCourseListRequest();
                        request2.userId = Constant.userId;
                        request2.courseId = courseId;
                        getUseCaseExecutor().setObservable(HttpRepository.getInstance().buyCourse(request2)).execute(new DefaultSubscriber<Result>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Result response) {
                                super.onNext(response);
                                // Status '1' reloads the whole page so the buttons and seeFlag
                                // reflect the purchase. '0' shows the server's message, and '-1'
                                // offers the top-up screen. Any other status, or a null response,
                                // does nothing.
                                if (null != response) {
                                    switch (response.getStatus()) {
                                        case "1":
                                            showMessage("购买成功");
                                            GetCourseListRequest request = new GetCourseListRequest();
                                            request.userId = Constant.userId;
                                            request.courseId = courseId;
                                            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCourseInfo(request)).execute(new UseCaseSubscriber());
                                            break;
                                        case "0":
                                            showMessage(response.getMsg());
                                            break;
                                        case "-1":
                                            DialogUtil.showNormalDialogWithTitle(getContext(), "余额不足", "你的学分不足，充值后即可观看视频。", "充值", "取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    startActivity(new Intent(getContext(), JifenDetailActivity.class));
                                                }
                                            });
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.tv_buyVip:
                // Started for a result, so a completed membership purchase comes back through
                // onActivityResult and reloads the page with new button flags.
                Intent intent0 = new Intent(this, VipIntroduceActivity.class);
                startActivityForResult(intent0, 11);
                break;
            case R.id.tv_refund:
                // Refund application for this course, identified by type '3' and the course ID as
                // objectId.
                Intent intent5 = new Intent(this, ApplyTuiKuanActivity.class);
                intent5.putExtra("type", "3");
                intent5.putExtra("objectId", courseId);
                startActivityForResult(intent5, 12);
                break;
            case R.id.tv_replenish:
                // Difference between the full and group prices, subtracted exactly as decimals. For
                // example, fee "99" and groupBuyFee "79" give "20.0", because String.valueOf on a
                // double keeps the decimal. If either value is empty, "0.0" is sent. A non-numeric
                // value makes BigDecimal throw.
                double bu = 0;
                if (!TextUtils.isEmpty(fee) && !TextUtils.isEmpty(groupBuyFee)) {
                    bu = new BigDecimal(fee).subtract(new BigDecimal(groupBuyFee)).doubleValue();
                }
                Intent intent3 = new Intent(this, JieSuanCenterActivity.class);
                intent3.putExtra("type", "3");
                intent3.putExtra("objectId", courseId);
                intent3.putExtra("payAmount", String.valueOf(bu));
                // 操作类型；0报名，1补差价
                intent3.putExtra("operateType", "1");
                startActivityForResult(intent3, 13);
                break;
            case R.id.tv_pintuan:
                // Group-buy checkout pays groupBuyFee with operateType '0' and type '3'. Ordinary
                // enrollment below pays fee with type '2'.
                Intent intent2 = new Intent(this, JieSuanCenterActivity.class);
                intent2.putExtra("type", "3");
                intent2.putExtra("objectId", courseId);
                intent2.putExtra("payAmount", groupBuyFee);
                // 操作类型；0报名，1补差价
                intent2.putExtra("operateType", "0");
                startActivityForResult(intent2, 14);
                break;
            case R.id.tv_baoming:
                Intent intent1 = new Intent(this, JieSuanCenterActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("objectId", courseId);
                intent1.putExtra("payAmount", fee);
                // 操作类型；0报名，1补差价
                intent1.putExtra("operateType", "0");
                startActivityForResult(intent1, 15);
                break;
            case R.id.tv_jiangshi:
                showDialog();
                break;
            case R.id.ll_question:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            case R.id.ll_pinglun: {
                Intent intent4 = new Intent(this, PingLunLiebiaoActivity.class);
                intent4.putExtra("objectId", courseId);
                startActivity(intent4);
                break;
            }
            case R.id.iv_star:
                addOrCancleCollection();
                break;
            case R.id.iv_agree:
                dianZan();
                break;
            case R.id.iv_share:
                shareDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Playback is guarded in order. An empty videoUrl stops it even when a local file or
     * downloadUrl was set as the source, and then seeFlag '0' stops it. Resume applies only when
     * the history video is the one selected: its watch time is turned into milliseconds by
     * DateUtils.toMillis and handed to the player before start.
     */
    private void startPlay() {
        if (TextUtils.isEmpty(videoUrl)) {
            showMessage("播放地址无效");
        } else if ("0".equals(seeFlag)) {
            showMessage("购买后才能观看");
        } else {
            if (!TextUtils.isEmpty(historyWatchTime) && TextUtils.equals(videoId, historyVideoId)) {
                player.seekToInAdvance = DateUtils.toMillis(historyWatchTime);
            }
            player.startVideo();
            // The overlay play icon is hidden only after a start that passed the guards. The
            // handler also hides it once the player reaches state 2.
            iv_play.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page from one CourseDetail. Each section checks its own part of the response,
     * so a missing video list leaves the earlier player source and adapter in place. A reload
     * after purchase rewrites fields such as seeFlag, fee and enrollBtnFlag.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<CourseDetail> {
        @Override
        public void onNext(CourseDetail response) {
            super.onNext(response);
            if (response != null && response.getCourseInfo() != null) {
                courseImage = response.getCourseInfo().getImage();
                GlideApp.with(KeChengDetailActivity.this)
                        .load(Constant.SERVERURL + courseImage)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(ivItemImage);

                title = response.getCourseInfo().getTitle();
                tvItemName.setText(title);
                // Keeps the first 11 characters of the creation date. A shorter string makes
                // substring throw.
                tvItemTime.setText(response.getCourseInfo().getCreateDate().substring(0, 11));

                if (!TextUtils.isEmpty(response.getCourseInfo().getNationName())) {
                    tvItemNation.setVisibility(View.VISIBLE);
                    tvItemNation.setText(response.getCourseInfo().getNationName());
                }
                tvItemSchool.setText(response.getCourseInfo().getSchoolName());

                feeTypeStr = response.getCourseInfo().getFeeTypeStr();
                // The member and free labels are shown as they are. Any other fee type shows the
                // coin amount with a credit suffix, or hides the label when there is no amount.
                if ("会员".equals(feeTypeStr)) {
                    tvItemFee.setText("会员");
                } else if ("免费".equals(feeTypeStr)) {
                    tvItemFee.setText("免费");
                } else {
                    if (!TextUtils.isEmpty(response.getCourseInfo().getFeeCoin())) {
                        tvItemFee.setText(response.getCourseInfo().getFeeCoin() + "学分");
                    } else {
                        tvItemFee.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(response.getCourseInfo().getNationName())) {
                    tvBiaoqian.setVisibility(View.VISIBLE);
                    tvBiaoqian.setText(response.getCourseInfo().getNationName());
                }
                if (!TextUtils.isEmpty(response.getCourseInfo().getTypeName())) {
                    tvBiaoqian2.setVisibility(View.VISIBLE);
                    tvBiaoqian2.setText(response.getCourseInfo().getTypeName());
                }
                // fee fills tv_fee, is the enrollment payment and is the minuend of the replenish
                // difference. tv_yuanjia below shows the same value struck through.
                fee = response.getCourseInfo().getFee();
                tv_fee.setText(fee);

                teachers = response.getCourseInfo().getTeachers();

                // The summary HTML is resolved against SERVERURL so relative image paths load. The
                // client set next rescales images after each page finishes.
                web_detail.loadDataWithBaseURL(Constant.SERVERURL, response.getCourseInfo().getSummary(), "text/html", "UTF-8", ""); //这种写法可以正体中文字符
                web_detail.setWebViewClient(new MyWebViewClient());
                collectionFlag = response.getCourseInfo().getCollectionFlag();
                if ("1".equals(collectionFlag)) {
                    iv_star.setImageResource(R.drawable.b_star_ok);
                }
                likeFlag = response.getCourseInfo().getLikeNum();
                if ("1".equals(likeFlag)) {
                    iv_agree.setImageResource(R.drawable.b_agree_ok);
                }
                // Read inside the course-info branch, so the button info part of the response is
                // used here as well as in the button section below.
                seeFlag = response.getCourseBtnInfo().getSeeFlag();


                tv_pin_endTime.setText(response.getCourseInfo().getEndTime());
                tv_pin_count.setText(response.getCourseInfo().getGroupPeopleCount() + "人团");
                groupBuyFee = response.getCourseInfo().getGroupBuyFee();
                tv_pin_fee.setText(groupBuyFee);
                tv_yuanjia.setText(response.getCourseInfo().getFee());
            }
            // Only a non-empty video list replaces the thumbnail, adapter and selection. The first
            // video's image becomes the player thumbnail whichever video ends up selected.
            if (response != null && response.getVideoList() != null && response.getVideoList().size() > 0) {
                final List<VideoListInfo> videoList = response.getVideoList();
                GlideApp.with(KeChengDetailActivity.this)
                        .load(Constant.SERVERURL + videoList.get(0).getVideoImage())
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(player.thumbImageView);

                final KeChengDetailVideoListAdapter videoListAdapter = new KeChengDetailVideoListAdapter(videoList, KeChengDetailActivity.this);
                recyclerViewVideoList.setLayoutManager(new LinearLayoutManager(KeChengDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                recyclerViewVideoList.setAdapter(videoListAdapter);
                // The first video is the default selection. The loop below overrides it with the
                // history video when that ID is present, or with the last match if IDs repeat.
                videoId = videoList.get(0).getVideoId();
                videoUrl = videoList.get(0).getVideoUrl();
                downloadUrl = videoList.get(0).getDownloadUrl();
                sortNo = videoList.get(0).getSortNo();

                if (!TextUtils.isEmpty(historyVideoId)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (historyVideoId.equals(videoList.get(i).getVideoId())) {
                            videoListAdapter.setSelectedPosition(i);
                            videoId = videoList.get(i).getVideoId();
                            videoUrl = videoList.get(i).getVideoUrl();
                            downloadUrl = videoList.get(i).getDownloadUrl();
                            sortNo = videoList.get(i).getSortNo();
                        }
                    }
                }

                // Local copies live at external storage /hdcCustomer/<title>/<videoId>, the same
                // place downloadFile saves to, so a finished download plays offline. For example,
                // title 'Intro' and videoId '42' give /hdcCustomer/Intro/42 under the storage
                // root.
                File baseDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/");
                File file1 = new File(baseDir, title);
                File file2 = new File(file1.getAbsolutePath(), videoId);
                // Source priority is an existing local file inside the base folder, then
                // downloadUrl, then videoUrl. With none of these, the player is hidden.
                if (isInsideDir(baseDir, file2) && file2.exists()) {
                    player.setUp(file2.getAbsolutePath(), 0, "");
                    Log.e("本地视频播放:", file2.getAbsolutePath() + "");
                } else if (!TextUtils.isEmpty(downloadUrl)) {
                    player.setUp(Constant.VIDEOURL + downloadUrl, 0, "");
                    Log.e("网络视频播放downloadUrl:", Constant.VIDEOURL + downloadUrl);
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    player.setUp(Constant.VIDEOURL + videoUrl, 0, "");
                    Log.e("网络视频播放VideoUrl:", Constant.VIDEOURL + videoUrl);
                } else {
                    player.setVisibility(View.GONE);
                }
                // A tap selects that video and starts it at once through the same source priority.
                // file1 and baseDir were fixed when this response loaded, so the local path uses
                // the title from that moment.
                videoListAdapter.setOnItemClickListener(new KeChengDetailVideoListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        videoListAdapter.setSelectedPosition(position);
                        videoId = videoList.get(position).getVideoId();
                        videoUrl = videoList.get(position).getVideoUrl();
                        downloadUrl = videoList.get(position).getDownloadUrl();
                        sortNo = videoList.get(position).getSortNo();
                        File file2 = new File(file1.getAbsolutePath(), videoId);
                        if (isInsideDir(baseDir, file2) && file2.exists()) {
                            player.setUp(file2.getAbsolutePath(), 0, "");
                            startPlay();
                            Log.e("本地视频播放:", file2.getAbsolutePath() + "");
                        } else if (!TextUtils.isEmpty(downloadUrl)) {
                            player.setUp(Constant.VIDEOURL + downloadUrl, 0, "");
                            startPlay();
                            Log.e("网络视频播放downloadUrl:", Constant.VIDEOURL + downloadUrl);
                        } else if (!TextUtils.isEmpty(videoUrl)) {
                            player.setUp(Constant.VIDEOURL + videoUrl, 0, "");
                            startPlay();
                            Log.e("网络视频播放videoUrl:", Constant.VIDEOURL + videoUrl);
                        } else {
                            player.setVisibility(View.GONE);
                        }
                    }
                });
            }
            if (response != null && response.getFavoriteList() != null && response.getFavoriteList().size() > 0) {
                final List<FavoriteListInfo> favoriteList = response.getFavoriteList();

                recyclerViewFavorite.setLayoutManager(new LinearLayoutManager(KeChengDetailActivity.this));
                final KeChengDetailFavoriteAdapter favoriteAdapter = new KeChengDetailFavoriteAdapter(favoriteList, KeChengDetailActivity.this);
                recyclerViewFavorite.setNestedScrollingEnabled(false);
                recyclerViewFavorite.setAdapter(favoriteAdapter);
                favoriteAdapter.setOnItemClickListener(new KeChengDetailFavoriteAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens another instance of this same screen for the related course. No
                        // history extras are passed, so it starts with no resume point.
                        Intent intent = new Intent(KeChengDetailActivity.this, KeChengDetailActivity.class);
                        intent.putExtra("courseId", favoriteList.get(position).getCourseId());
                        startActivity(intent);
                    }
                });
            }
            // Button rows by priority. Pack and enroll both '1' show the buy and group-buy row,
            // enroll alone shows the single buy button, and refund '1' shows replenish and refund.
            // Otherwise the whole bar is hidden, except that a member-only course shown to a
            // non-member (isVip '0') reveals the buy-membership button.
            if (response != null && response.getCourseBtnInfo() != null) {
                enrollBtnFlag = response.getCourseBtnInfo().getEnrollBtnFlag();

                if ("1".equals(response.getCourseBtnInfo().getPackBtnFlag()) && "1".equals(enrollBtnFlag)) {
                    ll_buyAndPinTuan.setVisibility(View.VISIBLE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                } else if ("1".equals(enrollBtnFlag)) {
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.VISIBLE);
                } else if ("1".equals(response.getCourseBtnInfo().getRefundBtnFlag())) {
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.GONE);
                } else {
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                    Log.d("aaaaaa", "11111");
                    buttonLayout.setVisibility(View.GONE);
                    if ("会员".equals(feeTypeStr)) {
                        if ("0".equals(Constant.isVip)) {
                            Log.d("aaaaaa", "22222");
                            buttonLayout.setVisibility(View.VISIBLE);
                            tv_buyVip.setVisibility(View.VISIBLE);
                        } else {
                            tv_buyVip.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    /**
     * The popup's height equals the scroll view's current height, and it is anchored below
     * rl_content, so it covers the scrolling area. A new WebView is inflated on each call; the
     * earlier one is destroyed first, and onDestroy destroys the latest.
     */
    private void showDialog() {
        if (web_jiangshi != null) {
            web_jiangshi.destroy();
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_dialog_jiangshi, null);

        TextView tv_close = (TextView) popView.findViewById(R.id.tv_close);
        web_jiangshi = (WebView) popView.findViewById(R.id.web_jiangshi);
        web_jiangshi.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        web_jiangshi.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        web_jiangshi.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
        // Uses Constant.serviceUrl as the base URL, while web_detail uses Constant.SERVERURL.
        web_jiangshi.loadDataWithBaseURL(Constant.serviceUrl, teachers, "text/html", "UTF-8", ""); //这种写法可以正体中文字符
        web_jiangshi.setWebViewClient(new MyWebViewClient());
        // Height is read at tap time, so the popup matches the scroll area's current size and,
        // anchored under rl_content, covers it.
        int y = scrollView.getHeight();
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, y, true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(rl_content);

        // Closing only dismisses the popup. Its WebView stays alive until the next showDialog or
        // onDestroy destroys it.
        tv_close.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset(view);
        }

        /**
         * Returning true after loadUrl marks the navigation as handled here. imgReset runs again
         * when the new page finishes.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource is found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Bottom sheet with four share targets. Each one sends the course title, a fixed summary text,
     * a link made of SHARE_KC plus userId and courseId query parameters, and a shared image, then
     * closes the dialog.
     */
    private void shareDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this).customView(R.layout.pop_share, false).show();
        // The transparent window background lets only the custom layout show, pinned to the bottom
        // at full width with its own height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);
        tv_cancle.setOnClickListener(view -> dialog.dismiss());
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with an empty string turns a null title into the text 'null'
                // rather than passing null to the share helper.
                TencentHelper.getInstance(KeChengDetailActivity.this).shareToQQ(KeChengDetailActivity.this, "" + title, "概要", Constant.SHARE_KC+"?userId="+Constant.userId+"&courseId="+courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(KeChengDetailActivity.this).shareToFriend(KeChengDetailActivity.this, "" + title, "概要", Constant.SHARE_KC+"?userId="+Constant.userId+"&courseId="+courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(KeChengDetailActivity.this).shareToTimeline(KeChengDetailActivity.this, "" + title, "概要", Constant.SHARE_KC+"?userId="+Constant.userId+"&courseId="+courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weibo results come back through onNewIntent to mWbShareHandler, which then calls
                // this activity's WbShareCallback methods.
                SinaShareHelper.getInstance(KeChengDetailActivity.this, mWbShareHandler).shareToSina(KeChengDetailActivity.this, "" + title, "概要", Constant.SHARE_KC+"?userId="+Constant.userId+"&courseId="+courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
    }


    /**
     * Releasing the player stops playback first. The position saved next is the last currentTime
     * written by the timer, not read from the player here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        saveHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancelling the timer stops further posts to handler. Both WebViews are emptied and destroyed
     * to free their resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (web_detail != null) {
            web_detail.removeAllViews();
            web_detail.destroy();
        }
        if (web_jiangshi != null) {
            web_jiangshi.removeAllViews();
            web_jiangshi.destroy();
        }
    }

    /**
     * Toggles the like. The request asks for the opposite of likeFlag with type '0', and the icon
     * and flag change only on status '1'. For example, likeFlag '0' sends '1', and on success
     * shows the filled icon and stores '1'.
     */
    private void dianZan() {
        GetContentListRequest request2 = new GetContentListRequest();
        request2.userId = Constant.userId;
        request2.objectId = courseId;
        request2.type = "0";
        if ("0".equals(likeFlag)) {
            request2.likeFlag = "1";
        } else {
            request2.likeFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLikeTag(request2)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result response) {
                super.onNext(response);
                if (response.getStatus().equals("1")) {
                    if ("0".equals(likeFlag)) {
                        showMessage("已点赞");
                        iv_agree.setImageResource(R.drawable.b_agree_ok);
                        likeFlag = "1";
                    } else {
                        showMessage("已取消点赞");
                        iv_agree.setImageResource(R.drawable.b_agree);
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

    /**
     * Same toggle pattern as dianZan, with type '1' and collectionFlag. The star icon and flag
     * change only when the server answers status '1'.
     */
    private void addOrCancleCollection() {
        GetContentListRequest request2 = new GetContentListRequest();
        request2.userId = Constant.userId;
        request2.objectId = courseId;
        request2.type = "1";
        if ("0".equals(collectionFlag)) {
            request2.collectionFlag = "1";
        } else {
            request2.collectionFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCollection(request2)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result response) {
                super.onNext(response);
                if (response.getStatus().equals("1")) {
                    if ("0".equals(collectionFlag)) {
                        showMessage("收藏成功");
                        iv_star.setImageResource(R.drawable.b_star_ok);
                        collectionFlag = "1";
                    } else {
                        showMessage("已取消收藏");
                        iv_star.setImageResource(R.drawable.b_star);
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

    WbShareHandler mWbShareHandler;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWbShareHandler.doResultIntent(intent, this);
    }

    /**
     * Returns the text after the last '/'. For example, 'video/a/b.mp4' gives 'b.mp4'. With no
     * slash, lastIndexOf gives -1, so the whole string comes back.
     */
    @NonNull
    public static String getFileName(String serverurl) {
        String fileName = serverurl.substring(serverurl.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * 点击下载
     */
    private void downloadVideo() {
        // Reports the download to the server. The reply goes to a plain DefaultSubscriber and has
        // no effect on whether the local download starts.
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.videoId = videoId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().downLoadVideo(request)).execute(new DefaultSubscriber<>());
    }

    /**
     * 点击播放
     */
    private void playVideo() {
        // Reports the start of playback. Only status '1' clears isFirstPlay.
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.videoId = videoId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().playVideo(request)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);
                if (result.getStatus().equals("1")) {
                    isFirstPlay = false;
                }
            }
        });
    }

    /**
     * Injects a script that caps every img at the page width and keeps its aspect ratio, so wide
     * images do not force horizontal scrolling.
     */
    private void imgReset(WebView view) {
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';" +
                "img.style.height='auto';" +
                "}" +
                "})()");
    }

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread and may touch views. Message 2 comes from getRingDuring and message 11 from
     * the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String dura = (String) msg.obj;
                    // A failed or missing duration probe arrives as null and becomes '0', so
                    // downloadFile still runs and records a zero length.
                    if (TextUtils.isEmpty(dura)) {
                        downloadFile("0");
                    } else {
                        downloadFile(dura);
                    }
                    break;
                case 11:
                    if (player.currentState == 2) {
                        iv_play.setVisibility(View.GONE);
                    }
                    int progress = 0;
                    // Reads the shared media player's position. Any exception leaves the position
                    // at 0.
                    try {
                        //获取当前播放位置
                        progress = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        Log.e("课程详情获取当前播放位置异常", e.toString());
                    }
                    //获取视频总时长
                    final int totalTime = player.getDuration();
                    // The total duration is only logged. Nothing else on this screen uses it.
                    Log.e("播放时间", totalTime + "/" + progress);

                    // The trial check below compares formatted strings, not numbers: '01:00' sorts
                    // after '00:59', so trial playback stops once the position passes 59 seconds.
                    currentTime = JCUtils.stringForTime(progress);

                    // 试看只允许播放前一分钟
                    if ("2".equals(seeFlag) && !TextUtils.isEmpty(currentTime) && currentTime.compareTo("00:59") > 0) {
                        // Setting currentState to 6 takes the player out of the 2, 3 and 5 states
                        // the timer checks, so ticks stop until the player state changes again.
                        JCMediaManager.instance().mediaPlayer.stop();
                        player.currentState = 6;
                        showMessage("购买后才能观看全部");
                    }
                    break;
            }
        }
    };

    /**
     * Keeps one history entry per course in shared preferences under 'historyRecord'. A new course
     * is inserted at the front, and an existing entry is updated in place without moving, with the
     * selected video and the last timer position. Nothing is written before the first tick sets
     * currentTime.
     */
    private void saveHistory() {
        if (!TextUtils.isEmpty(currentTime)) {
            List<DownloadVideoInfo> list = getHistoryList("historyRecord");
            int r = -1;
            if (list != null && list.size() > 0) {
                // If several entries share the courseId, the last one found is the one updated.
                for (int i = 0; i < list.size(); i++) {
                    String id = list.get(i).getCourseId();
                    if (courseId != null && courseId.equals(id)) {
                        r = i;
                    }
                }
            }
            if (r == -1) {
                DownloadVideoInfo info = new DownloadVideoInfo();
                info.setCourseId(courseId);
                info.setImage(courseImage);
                info.setVideoId(videoId);
                info.setVideoUrl(videoUrl);
                info.setTitle(title);
                info.setWatchTime(currentTime);
                list.add(0, info);
                Log.e("历史记录保存", title + "时间:" + currentTime + "videoId:" + videoId);
            } else {
                list.get(r).setCourseId(courseId);
                list.get(r).setImage(courseImage);
                list.get(r).setVideoId(videoId);
                list.get(r).setVideoUrl(videoUrl);
                list.get(r).setTitle(title);
                list.get(r).setWatchTime(currentTime);
                Log.e("历史记录更新", title + "时间:" + currentTime + "videoId:" + videoId);
            }

            // The whole list is serialized and stored again. On an IOException nothing is stored,
            // so the earlier saved list stays as it was.
            try {
                String listStr = List2StringUtil.list2String(list);
                SharedPreferenceUtil.putString("historyRecord", listStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list when nothing is stored or the stored text fails to parse, so
     * saveHistory starts a fresh history instead of failing.
     */
    private List<DownloadVideoInfo> getHistoryList(String name) {
        List<DownloadVideoInfo> list = new ArrayList<DownloadVideoInfo>();
        String history = SharedPreferenceUtil.getString(name);
        if (!TextUtils.isEmpty(history)) {
            try {
                list = List2StringUtil.string2List(history);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Allows the download unless downloadUrl is empty, a paid course can still be bought
     * (enrollBtnFlag '1'), or a member-only course is requested by a non-member. Free courses and
     * any other fee type pass once the URL exists.
     */
    private boolean downloadCheck() {
        if (TextUtils.isEmpty(downloadUrl)) {
            showMessage("视频地址无效");
            return false;
        } else if ("付费".equals(feeTypeStr)) {
            if ("1".equals(enrollBtnFlag)) {
                showMessage("购买后才能下载");
                return false;
            }
        } else if ("会员".equals(feeTypeStr)) {
            if (!Constant.isVip.equals("1")) {
                showMessage("购买会员后才能下载");
                return false;
            }
        }
        return true;
    }

    /**
     * duration is milliseconds as text from the metadata probe, and a non-numeric value makes
     * parseInt throw. For example, '125000' formats as '02:05', which ends the group alias.
     */
    private void downloadFile(String duration) {
        String totalTime = JCUtils.stringForTime(Integer.parseInt(duration));

        // The base folder is created on demand. Both the course folder and the video file must
        // resolve inside it, so a title or video ID whose '..' or separators climb out of it is
        // refused.
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/");
        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(file, title);
        if (!isInsideDir(file, file1) || !isInsideDir(file, new File(file1, videoId))) {
            showMessage("视频地址无效");
            return;
        }
        // Duplicate check across all Aria tasks. A task matches when its alias has the same title
        // in field 0 and the same video ID in field 3.
        List<AbsEntity> temps = Aria.download(this).getTotleTaskList();

        if (null != temps && !temps.isEmpty()) {
            for (int i = 0; i < temps.size(); i++) {
                AbsEntity entity = temps.get(i);
                String name;
                // Single-file tasks expose a file name and group tasks an alias. This screen
                // starts only group tasks, whose alias carries the fields.
                if (entity instanceof DownloadEntity) {
                    name = ((DownloadEntity) entity).getFileName();
                } else {
                    name = ((DownloadGroupEntity) entity).getAlias();
                }
                // 别名格式：标题##课程ID##序号##视频ID##时长
                if (!TextUtils.isEmpty(name) && name.contains("##")) {
                    // An alias with fewer than four fields has no video ID and can never match.
                    String[] split = name.split("##");

                    String existTitle = split[0];
                    String existVideoId = "";
                    if (split.length >= 4) {
                        existVideoId = split[3];
                    }
                    if (!TextUtils.isEmpty(title) && title.equals(existTitle) && !TextUtils.isEmpty(videoId) && videoId.equals(existVideoId)) {
                        showMessage("视频已存在");
                        return;
                    }
                }
            }
        }

        // Starts a one-file group task. The file is saved as videoId inside the course-title
        // folder, which is exactly where this screen looks for a local copy.
        Aria.download(this)
                //可以设置多个下载地址
                .load(Arrays.asList(Constant.VIDEOURL + downloadUrl))
                .setSubFileName(Arrays.asList(videoId))
                //文件保存的目录
                .setDownloadDirPath(file1.getAbsolutePath())
                .setGroupAlias(title + "##" + courseId + "##" + sortNo + "##" + videoId + "##" + totalTime)
                .start();
        showMessage("开始下载");
    }

    /**
     * Compares canonical paths, so '..' and symbolic links are resolved first. Requiring a
     * separator after the base rules out prefix siblings: with base /s/h, /s/h/x passes but /s/hx
     * fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String basePath = dir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player handle the press first, for example to leave fullscreen. The activity
        // goes back only when the player did not consume it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Any started activity returning RESULT_OK triggers a full reload of the course, whatever its
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            GetCourseListRequest request = new GetCourseListRequest();
            request.userId = Constant.userId;
            request.courseId = courseId;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCourseInfo(request)).execute(new UseCaseSubscriber());
        }
    }

    /**
     * Probes the remote file's duration off the main thread, because setDataSource on a URL does
     * network I/O. The finally block always posts message 2 with the duration or null, so the
     * download step follows every probe.
     */
    private void getRingDuring(String mUri) {
        showMessage("正在解析资源");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String duration = null;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    if (mUri != null) {
                        HashMap<String, String> headers = null;
                        if (headers == null) {
                            headers = new HashMap<String, String>();
                            // A browser-style User-Agent header is sent with the metadata request.
                            headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                        }
                        mmr.setDataSource(mUri, headers);
                    }

                    // The duration key yields milliseconds as text, or null when the source does
                    // not report it.
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception ex) {
                } finally {
                    try { mmr.release(); } catch (Exception ignored) { } // release() throws IOException from API 29

                    Message message = new Message();
                    message.what = 2;
                    message.obj = duration;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
