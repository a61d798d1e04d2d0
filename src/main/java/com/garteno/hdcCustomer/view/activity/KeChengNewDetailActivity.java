/*
 * Shows one course's detail screen. It loads the course from the server, fills in the prices, the
 * favourite and like icons and the purchase buttons, and lets the user play, download, share or
 * pay for the course video. Course data arrives through UseCaseSubscriber, which also writes some
 * fields into the "firstVideo" SharedPreferences; the click handlers later read that store back
 * together with videoId, videoUrl and downloadUrl. A Timer posts a tick to the main-thread Handler
 * every second while the player is playing, paused or buffering; the tick stores the play position
 * in currentTime, which onPause writes into the watch history. A download runs in stages:
 * permission request, downloadCheck, a background duration lookup, then a Handler message that
 * starts the Aria group download.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garteno.hdcCustomer.adapter.KeChengPagerAdapter;
import com.garteno.hdcCustomer.model.CourseDetail;
import com.garteno.hdcCustomer.model.DownloadVideoInfo;
import com.garteno.hdcCustomer.model.Result;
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
 * @function: 课程详情页面, 课程内含视频
 */
public class KeChengNewDetailActivity extends RestartApp implements WbShareCallback {

    /**
     * Buy-VIP button, shown only when the course has fee type "1" and Constant.isVip is "0".
     */
    @BindView(R.id.new_tv_buyVip)
    TextView tv_buyVip;
    @BindView(R.id.new_iv_back)
    ImageView iv_back;
    @BindView(R.id.new_iv_download)
    ImageView iv_download;
    /**
     * Static, so it holds the player view of the most recently created instance of this activity;
     * the timer task and the Handler read its currentState and duration.
     */
    public static JCVideoPlayerStandard player;
    @BindView(R.id.new_iv_share)
    ImageView iv_share;
    @BindView(R.id.new_iv_star)
    ImageView iv_star;
    @BindView(R.id.new_iv_agree)
    ImageView iv_agree;
    @BindView(R.id.new_rl_below_button)
    RelativeLayout belowBtnLayout;
    /**
     * Course id from the launching intent, sent with every course request and used as the key for
     * history entries, in share links and in the download alias.
     */
    private String courseId;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * tab的三个标题
     */
    private TabLayout.Tab one, two, three;
    private TextView tv_tab_title;
    private View customView;
    /**
     * Read again from the "firstVideo" preferences on each play or download tap and when history
     * is saved. It names the local video file inside the course folder and is also the sub-file
     * name given to downloads.
     */
    private String videoId;
    private String videoUrl;
    /**
     * Relative path appended to Constant.VIDEOURL and read from the "firstVideo" preferences. When
     * it is non-empty it is preferred over videoUrl for streaming.
     */
    private String downloadUrl;
    //收藏标志位
    private String collectionFlag = "0";
    //点赞标志位
    private String likeFlag = "0";
    //报名按钮标志位
    private String enrollBtnFlag;
    /**
     * Supplies the fragments behind the tabs; the tab count comes from this adapter.
     */
    private KeChengPagerAdapter pagerAdapter;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    /**
     * The "firstVideo" preferences: this screen reads videoId, videoUrl and downloadUrl from it
     * and writes feeType, title, fee and enrollBtnFlag to it.
     */
    private SharedPreferences sp;
    /**
     * Created afresh in each UseCaseSubscriber.onNext. Its puts reach storage only through the
     * commit inside the button-info branch there.
     */
    private SharedPreferences.Editor editor;
    /**
     * Decimal amounts kept as strings. fee is sent as payAmount for online enrolment, groupBuyFee
     * for group buying, and their difference for the top-up payment.
     */
    private String fee = "0", groupBuyFee = "0";
    private String title;//课程title
    private String type = "1";//课程的类型
    /**
     * Taken from the intent together with historyWatchTime; playback resumes at historyWatchTime
     * only when videoId equals this id.
     */
    private String historyVideoId;
    private String historyWatchTime;
    /**
     * Set on each timer tick from the player position via JCUtils.stringForTime. It stays null
     * until the first tick, and saveHistory writes nothing while it is empty.
     */
    private String currentTime;
    private String courseImage;
    private String image = "";
    /**
     * Stays true until the server accepts a playVideo report with status "1", so every play tap
     * before then sends the report again.
     */
    private boolean isFirstPlay = true;
    private String seeFlag;
    /**
     * Course fee type from the server. "1" makes download and the buy-VIP button depend on
     * Constant.isVip; "2" makes download depend on the enrol flag no longer being "1".
     */
    private String feeType;//权限标志位
    private String nationId;

    /**
     * Static play-button overlay. It is hidden by startPlay, by videoPlay, or by a tick that sees
     * the playing state.
     */
    private static ImageView iv_play;
    @BindView(R.id.new_tv_fee)
    TextView tv_fee;
    @BindView(R.id.new_tv_pintuan)
    TextView tv_pintuan;
    @BindView(R.id.new_tv_pin_fee)
    TextView tv_pin_fee;
    @BindView(R.id.new_tv_pin_count)
    TextView tv_pin_count;
    @BindView(R.id.new_tv_pin_endTime)
    TextView tv_endTime;
    @BindView(R.id.new_tv_baoming)
    TextView tv_baoming;
    @BindView(R.id.new_tv_yuanjia)
    TextView tv_yuanjia;
    //购买
    @BindView(R.id.new_tv_buy)
    TextView tv_buy;
    //补款
    @BindView(R.id.new_tv_replenish)
    TextView tv_replenish;
    //退款
    @BindView(R.id.new_tv_refund)
    TextView tv_refund;
    //购买按钮和拼团按钮
    @BindView(R.id.new_ll_buyAndPinTuan)
    LinearLayout ll_buyAndPinTuan;
    @BindView(R.id.new_ll_replenishAndRefund)
    LinearLayout ll_replenishAndRefund;

    /**
     * Sets the layout and reads the intent extras courseId, nationId, historyVideoId and
     * historyWatchTime, which the requests, history saving and resume use later. It also creates
     * the Weibo share handler that onNewIntent relies on.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kechengnewdetail);
        iv_play = (ImageView) findViewById(R.id.new_iv_play);
        courseId = getIntent().getStringExtra("courseId");
        nationId = getIntent().getStringExtra("nationId");
        historyVideoId = getIntent().getStringExtra("historyVideoId");
        historyWatchTime = getIntent().getStringExtra("historyWatchTime");
        mWbShareHandler = new WbShareHandler(this);
        sp = getSharedPreferences("firstVideo", Context.MODE_PRIVATE);
    }

    /**
     * Wires up the player and the tabs, requests the course details (the answer lands in
     * UseCaseSubscriber) and starts the one-second progress timer.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        //设置下载服务能更新进度
        Aria.download(this).register();
        //原价有中间线
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        player = (JCVideoPlayerStandard) findViewById(R.id.new_player_list_video);
        // These orientation fields are static on JCVideoPlayer, so the landscape full-screen and
        // sensor-portrait settings apply to every player in the app.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //不保持播放进度
        player.SAVE_PROGRESS = false;
        // Only the activity's own back button is shown; the player's back and tiny-window back
        // buttons are hidden.
        player.backButton.setVisibility(View.GONE);
        player.tinyBackImageView.setVisibility(View.GONE);
        //初始化控件
        initView();
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        mRequest.userId = Constant.userId;
        mRequest.courseId = courseId;
        // The request carries Constant.userId and the intent's courseId. The result fills the page
        // asynchronously, so title, fee, feeType and the flags keep their defaults until it
        // arrives.
        getUseCaseExecutor().setObservable(mHttpRepository.getCourseSeriesInfo(mRequest))
                .execute(new UseCaseSubscriber());
        // The TimerTask runs on the Timer's own background thread, so it only posts message 11 and
        // leaves view work to the Handler on the main thread. It first runs after 5 ms and then
        // every 1000 ms until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 11;
                // Other states, such as idle or completed, send no tick, so currentTime keeps the
                // last position seen while playing, paused or buffering.
                if (player != null && (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING ||
                        player.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE || player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START)) {
                    handler.sendMessage(msg);
                }
            }
        }, 5, 1000);

    }

    /**
     * Binds the tab strip to the pager and keeps handles to the first three tabs.
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.new_DingbuviewPager);
        mTabLayout = (TabLayout) findViewById(R.id.new_TabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
        pagerAdapter = new KeChengPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // This second setupWithViewPager runs after the adapter is set, so the tabs are built from
        // the adapter's pages. getTabAt returns null for any index beyond the adapter's page
        // count.
        mTabLayout.setupWithViewPager(mViewPager);
        // 设置缓存数，因为我们给TabLayout设置了三个Tab，所以这里我们缓存也应该为三
        mViewPager.setOffscreenPageLimit(3);
        one = mTabLayout.getTabAt(0);
        two = mTabLayout.getTabAt(1);
        three = mTabLayout.getTabAt(2);
        // 设置tab选择事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs that carry a custom view change colour; plain tabs keep their default
                // style.
                if (tab.getCustomView() != null) {
                    customView = tab.getCustomView();
                    tv_tab_title.setTextColor(getResources().getColor(R.color.gengduo));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    customView = tab.getCustomView();
                    tv_tab_title.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Handles the course-detail response both on first load and after a successful purchase. Each
     * part is null-checked, so missing course, video or button info leaves that part of the screen
     * as it was.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<CourseDetail> {

        @Override
        public void onNext(CourseDetail courseDetail) {
            super.onNext(courseDetail);
            editor = sp.edit();
            if (courseDetail != null && courseDetail.getCourseInfo() != null) {
                // feeType, title and fee are kept in fields for the click handlers and also put
                // into the "firstVideo" preferences.
                feeType = courseDetail.getCourseInfo().getFeeType();
                editor.putString("feeType", feeType);
                courseImage = courseDetail.getCourseInfo().getImage();
                title = courseDetail.getCourseInfo().getTitle();
                editor.putString("title", title);
                if ("会员".equals(courseDetail.getCourseInfo().getFeeTypeStr())) {
                }
                fee = courseDetail.getCourseInfo().getFee();
                editor.putString("fee", fee);
                // Only the value "1" changes the star or thumb icon; any other value leaves the
                // current image in place.
                collectionFlag = courseDetail.getCourseInfo().getCollectionFlag();
                if ("1".equals(collectionFlag)) {
                    iv_star.setImageResource(R.drawable.b_star_ok);
                }
                // The like state comes from getLikeNum and is compared with "1", the same way as
                // the favourite flag.
                likeFlag = courseDetail.getCourseInfo().getLikeNum();
                if ("1".equals(likeFlag)) {
                    iv_agree.setImageResource(R.drawable.b_agree_ok);
                }
                tv_fee.setText(courseDetail.getCourseInfo().getFee());
                tv_endTime.setText(courseDetail.getCourseInfo().getEndTime());
                tv_pin_count.setText(courseDetail.getCourseInfo().getGroupPeopleCount() + "人团");
                // groupBuyFee feeds both the group-buy price shown and the top-up amount computed
                // on the replenish tap.
                groupBuyFee = courseDetail.getCourseInfo().getGroupBuyFee();
                tv_pin_fee.setText(groupBuyFee);
                tv_yuanjia.setText(courseDetail.getCourseInfo().getFee());
            }
            // The thumbnail URL is Constant.SERVERURL followed by the first video's image path.
            // The noimage drawable shows while loading and on error.
            if (courseDetail != null && courseDetail.getFirstVideo() != null) {
                GlideApp.with(KeChengNewDetailActivity.this).
                        load(Constant.SERVERURL + courseDetail.getFirstVideo().getVideoImage()).placeholder(R.drawable.noimage).
                        error(R.drawable.noimage).into(player.thumbImageView);
            }
            //购买按钮
            if (courseDetail != null && courseDetail.getCourseBtnInfo() != null) {
                //购买按钮标志位
                enrollBtnFlag = courseDetail.getCourseBtnInfo().getEnrollBtnFlag();
                // seeFlag is kept in a field but not read anywhere else on this screen.
                seeFlag = courseDetail.getCourseBtnInfo().getSeeFlag();
                editor.putString("enrollBtnFlag", enrollBtnFlag);
                // commit writes synchronously and also stores the feeType, title and fee put
                // above, so those reach storage only when button info is present.
                editor.commit();
                //拼团和报名按钮标志位 同时为1的时候显示 拼团和报名按钮
                if ("1".equals(courseDetail.getCourseBtnInfo().getPackBtnFlag()) && "1".equals(enrollBtnFlag)) {
                    // Cases are tried in order. Pack and enrol flags both "1" shows the
                    // buy-and-group row; enrol "1" alone shows the single buy button; refund "1"
                    // shows the top-up and refund row; anything else hides all three. For example,
                    // packBtnFlag "0" with enrollBtnFlag "1" shows only tv_buy.
                    ll_buyAndPinTuan.setVisibility(View.VISIBLE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                } else if ("1".equals(enrollBtnFlag)) {
                    //显示购买按钮
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.VISIBLE);
                } else if ("1".equals(courseDetail.getCourseBtnInfo().getRefundBtnFlag())) {
                    //显示补款按钮和退款按钮
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.VISIBLE);
                    tv_buy.setVisibility(View.GONE);
                } else {
                    //隐藏全部按钮
                    ll_buyAndPinTuan.setVisibility(View.GONE);
                    ll_replenishAndRefund.setVisibility(View.GONE);
                    tv_buy.setVisibility(View.GONE);
                    //除去隐藏根View，将根View隐藏
                    belowBtnLayout.setVisibility(View.GONE);
                    //会员课程显示购买会员
                    if ("1".equals(feeType)) {
                        // When no button applies, the bottom bar stays hidden. The exception is a
                        // VIP course (fee type "1") viewed while Constant.isVip is "0": the bar
                        // returns with only the buy-VIP button.
                        if ("0".equals(Constant.isVip)) {
                            tv_buyVip.setVisibility(View.VISIBLE);
                            belowBtnLayout.setVisibility(View.VISIBLE);
                        } else {
                            tv_buyVip.setVisibility(View.GONE);
                            belowBtnLayout.setVisibility(View.GONE);
                        }
                    }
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
     * Drives the one-second progress ticks; cancelled in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread. Message 2 carries a duration from getRingDuring; message 11 is
     * a timer tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    //获取视频时长结束
                    String dura = (String) msg.obj;
                    // A null or empty duration means the metadata read failed. It falls back to
                    // "0", so downloadFile still runs, with a total time of zero.
                    if (TextUtils.isEmpty(dura)) {
                        downloadFile("0");
                    } else {
                        downloadFile(dura);
                    }
                    break;
                case 11:
                    // Only the playing state hides the overlay; a paused or buffering tick leaves
                    // it as it is.
                    if (player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        iv_play.setVisibility(View.GONE);
                    }
                    int currentPosition = 0;
                    // Reading the position from JCMediaManager's media player can throw, for
                    // example when it is not set up. The exception is logged and the position
                    // stays 0.
                    try {
                        currentPosition = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        Log.e("课程详情获取当前播放位置异常", e.toString());
                    }
                    int duration = player.getDuration();
                    Log.e("播放时间", duration + "/" + currentPosition);
                    // Only the formatted position is kept; duration is just logged. saveHistory
                    // stores currentTime when the activity pauses.
                    currentTime = JCUtils.stringForTime(currentPosition);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A single handler for every toolbar and bottom-bar click, dispatched by view id.
     */
    @OnClick({R.id.new_iv_play, R.id.new_iv_back, R.id.new_iv_share, R.id.new_iv_star, R.id.new_iv_agree, R.id.new_iv_download,
            R.id.new_tv_buy, R.id.new_tv_buyVip, R.id.new_tv_refund, R.id.new_tv_replenish, R.id.new_tv_baoming, R.id.new_tv_pintuan})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.new_iv_play:
                //播放视频
                videoId = sp.getString("videoId", "");
                // The play report is sent without waiting for its answer, so playback starts
                // whatever the report's outcome.
                if (isFirstPlay) {
                    //播放或试看视频
                    playVideo();
                }
                // Local files live at <external storage>/hdcCustomer/<title>/<videoId>, the same
                // path downloadFile gives the Aria download, so a finished download plays offline.
                File dirFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/", title);
                videoUrl = sp.getString("videoUrl", "");
                downloadUrl = sp.getString("downloadUrl", "");
                File file = new File(dirFile.getAbsolutePath(), videoId);
                // Source priority is: existing local file, then downloadUrl, then videoUrl. If
                // none applies, setUp is not called before startPlay.
                if (file.exists()) {
                    player.setUp(file.getAbsolutePath(), 0, "");
                } else if (!TextUtils.isEmpty(downloadUrl)) {
                    player.setUp(Constant.VIDEOURL + downloadUrl, 0, "");
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    player.setUp(Constant.VIDEOURL + videoUrl, 0, "");
                }
                startPlay();
                break;
            case R.id.new_iv_back:
                finish();
                break;
            case R.id.new_iv_share:
                shareDialog();
                break;
            case R.id.new_iv_star:
                //收藏
                addOrCancleCollection();
                break;
            case R.id.new_iv_agree:
                //点赞
                dianZan();
                break;
            case R.id.new_iv_download:
                //下载
                downloadUrl = sp.getString("downloadUrl", "");
                videoId = sp.getString("videoId", "");
                // The download request goes to the server before the permission and access checks
                // run.
                downloadVideo();
                // Uses request code 7. When permission is granted, downloadCheck gates the
                // duration lookup, whose result comes back as message 2 and then reaches
                // downloadFile.
                requestDevicePermissions(7, DevicePermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE, new DevicePermissionHelper.OnPermissionListener() {
                    @Override
                    public void onHasPermission(int requestCode) {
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
            // Purchase with a confirmation dialog; the server call runs only after the user
            // confirms.
            case R.id.new_tv_buy:
                //购买
                DialogUtil.showNormalDialog(KeChengNewDetailActivity.this, "确定要购买么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is built at confirm time, so it carries the current userId
                        // and courseId.
                        GetCourseListRequest request = new GetCourseListRequest();
                        request.userId = Constant.userId;
                        request.courseId = courseId;
                        getUseCaseExecutor().setObservable(HttpRepository.getInstance().buyCourse(request))
                                .execute(new DefaultSubscriber<Result>() {
                                    @Override
                                    public void onNext(Result result) {
                                        super.onNext(result);
                                        if (result != null) {
                                            // Status "1" means purchased. "0" shows the server's
                                            // message, "-1" offers a top-up through
                                            // JifenDetailActivity, and any other status does
                                            // nothing.
                                            switch (result.getStatus()) {
                                                case "1":
                                                    showMessage("购买成功");
                                                    // 需要重新获取一下详情
                                                    GetCourseListRequest request = new GetCourseListRequest();
                                                    request.userId = Constant.userId;
                                                    request.courseId = courseId;
                                                    // Re-running the detail request with a new
                                                    // UseCaseSubscriber refreshes the buttons. The
                                                    // broadcast lets receivers of this action react to
                                                    // the purchase.
                                                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCourseSeriesInfo(request))
                                                            .execute(new UseCaseSubscriber());
                                                    Intent intent = new Intent("com.garteno.hdcCustomer.buyCourse");
                                                    sendBroadcast(intent);
                                                    break;
                                                case "0":
                                                    showMessage(result.getMsg());
                                                    break;
                                                case "-1":
                                                    DialogUtil.showNormalDialogWithTitle(getContext(), "余额不足", "你的学分不足，充值后即可观看视频。", "充值", "取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent intent = new Intent(getContext(), JifenDetailActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }
                                });
                    }
                });
                break;
            case R.id.new_tv_buyVip:
                //购买会员
                Intent intent4 = new Intent(KeChengNewDetailActivity.this, VipIntroduceActivity.class);
                // Request code 11.
                startActivityForResult(intent4, 11);
                break;
            case R.id.new_tv_refund:
                //退款
                Intent intent5 = new Intent(this, ApplyTuiKuanActivity.class);
                // Refund uses type "3" with objectId courseId, under request code 12.
                intent5.putExtra("type", "3");
                intent5.putExtra("objectId", courseId);
                startActivityForResult(intent5, 12);
                break;
            case R.id.new_tv_replenish:
                //补款
                double bu = 0;
                if (!TextUtils.isEmpty(fee) && !TextUtils.isEmpty(groupBuyFee)) {
                    // bu is the full fee minus the group-buy fee, subtracted exactly as decimals. For
                    // example, fee "99" and groupBuyFee "69" give 30.0, which is passed on as "30.0".
                    // If either string is empty, bu stays 0. A non-numeric value makes BigDecimal
                    // throw NumberFormatException.
                    bu = new BigDecimal(fee).subtract(new BigDecimal(groupBuyFee)).doubleValue();
                }
                // Top-up payment: type "3", operateType "1", payAmount bu, request code 13.
                intent = new Intent(this, JieSuanCenterActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("objectId", courseId);
                intent.putExtra("payAmount", String.valueOf(bu));
                intent.putExtra("operateType", "1");
                startActivityForResult(intent, 13);
                break;
            case R.id.new_tv_baoming:
                //在线报名
                intent = new Intent(this, JieSuanCenterActivity.class);
                // Enrolment pays the full fee with type "2" and operateType "0", under request
                // code 15. fee is "0" until the details arrive.
                intent.putExtra("type", "2");
                intent.putExtra("objectId", courseId);
                intent.putExtra("payAmount", fee);
                intent.putExtra("operateType", "0");
                startActivityForResult(intent, 15);
                break;
            case R.id.new_tv_pintuan:
                //拼团
                intent = new Intent(this, JieSuanCenterActivity.class);
                // Group buy pays groupBuyFee with type "3" and operateType "0", under request code
                // 14.
                intent.putExtra("type", "3");
                intent.putExtra("objectId", courseId);
                intent.putExtra("payAmount", groupBuyFee);
                intent.putExtra("operateType", "0");
                startActivityForResult(intent, 14);
                break;
        }

    }

    /**
     * 视频播放
     *
     * @param url
     */
    public void videoPlay(String url) {
        // Plays the given URL directly, skipping the local-file lookup, the play report and the
        // history resume. iv_play is null-checked here, unlike in startPlay.
        player.setUp(url, 0, "");
        player.startVideo();
        if (iv_play != null) {
            iv_play.setVisibility(View.GONE);
        }
    }

    /**
     * Server call with the current videoId; the returned Result is not inspected.
     */
    private void downloadVideo() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.videoId = videoId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().downLoadVideo(request)).execute(new DefaultSubscriber<Result>());
    }

    /**
     * Returns false with a message when there is no download URL or the user lacks access. Fee
     * type "2" is blocked while the enrol flag is "1"; fee type "1" needs Constant.isVip "1"; any
     * other fee type passes. For example, feeType "2" with enrollBtnFlag "0" returns true.
     */
    private boolean downloadCheck() {
        if (TextUtils.isEmpty(downloadUrl)) {
            showMessage("视频地址无效");
            return false;
        } else {
            if ("2".equals(feeType)) {
                if ("1".equals(enrollBtnFlag)) {
                    showMessage("购买后才能下载");
                    return false;
                }
            } else if ("1".equals(feeType)) {
                if (!Constant.isVip.equals("1")) {
                    showMessage("购买会员后才能下载");
                    return false;
                }
            }
        }
        return true;
    }

    private void downloadFile(String duration) {
        // duration is a millisecond count as text. Integer.parseInt throws on non-numeric input;
        // the Handler's "0" fallback covers only null or empty values.
        String totalTime = JCUtils.stringForTime(Integer.parseInt(duration));
        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // Each course gets its own folder, named after title, under the root folder created above.
        File dirFile = new File(rootFile, title);
        //判断是否视频已存在
        List<AbsEntity> temps = Aria.download(this).getTotleTaskList();
        // Duplicate check over every Aria task: single downloads are matched by file name, group
        // downloads by alias.
        if (temps != null && !temps.isEmpty()) {
            for (int i = 0; i < temps.size(); i++) {
                AbsEntity entity = temps.get(i);
                DownloadEntity downloadEntity = null;
                String name;
                if (entity instanceof DownloadEntity) {
                    downloadEntity = (DownloadEntity) entity;
                    name = downloadEntity.getFileName();
                } else {
                    name = ((DownloadGroupEntity) entity).getAlias();
                }
                // Names are split on "##": field 0 is the title and field 3 the video id, matching
                // the alias written below. For alias "T##c1##1##v7##02:00##1##n3", existTitle is
                // "T" and existVideoId is "v7". Names with fewer than four fields leave
                // existVideoId empty, so they never match.
                if (!TextUtils.isEmpty(name) && name.contains("##")) {
                    String[] split = name.split("##");
                    String existTitle = split[0];
                    String existVideoId = "";
                    if (split.length >= 4) {
                        existVideoId = split[3];
                    }
                    if (!TextUtils.isEmpty(title) && title.equals(existTitle) &&
                            !TextUtils.isEmpty(videoId) && videoId.equals(existVideoId)) {
                        showMessage("视频已存在");
                        return;
                    }
                }
            }
        }
        // A group download of one URL whose sub-file is named videoId, so the file lands at
        // dirFile/videoId. The alias holds seven "##" fields: title, courseId, "1", videoId,
        // totalTime, type and nationId.
        String[] names = {videoId};
        Aria.download(this).load(Arrays.asList(new String[]{Constant.VIDEOURL + downloadUrl})).setSubFileName(Arrays.asList(names))
                .setDownloadDirPath(dirFile.getAbsolutePath())
                .setGroupAlias(title + "##" + courseId + "##" + "1" + "##" + videoId + "##" + totalTime + "##" + type + "##" + nationId).start();
        showMessage("开始下载");
    }

    /**
     * Reads the video's duration over the network off the main thread, then posts message 2 on
     * every path, with null when reading failed.
     */
    private void getRingDuring(final String mUri) {
        showMessage("正在解析资源");
        // A plain Thread is used because setDataSource on a remote URL blocks until the stream's
        // header is fetched.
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
                            // The map is handed to setDataSource so the video server receives this
                            // User-Agent header.
                            headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                        }
                        mmr.setDataSource(mUri, headers);
                    }
                    // METADATA_KEY_DURATION yields milliseconds as a string, or null when the
                    // stream has no duration entry.
                    duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception ex) {
                    //文件异常
                } finally {
                    // release sits in finally so the retriever is freed even when setDataSource
                    // throws. The message is sent after it in every case.
                    try { mmr.release(); } catch (Exception ignored) { } // release() throws IOException from API 29
                    //获取视频时长
                    Message message = new Message();
                    message.what = 2;
                    message.obj = duration;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Reports the play to the server; isFirstPlay drops to false only on status "1".
     */
    private void playVideo() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.videoId = videoId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().playVideo(request))
                .execute(new DefaultSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        if ("1".equals(result.getStatus())) {
                            isFirstPlay = false;
                        }
                    }
                });
    }

    /**
     * Returns the watch history stored under key as a serialized list. An empty value or a failed
     * deserialization gives an empty list.
     */
    private List<DownloadVideoInfo> getHistoryList(String key) {
        List<DownloadVideoInfo> list = new ArrayList<>();
        String history = SharedPreferenceUtil.getString(key);
        if (!TextUtils.isEmpty(history)) {
            try {
                list = (List<DownloadVideoInfo>) List2StringUtil.string2List(history);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Called from onPause. Adds or updates this course's entry in the "historyRecord" list,
     * re-reading videoId and videoUrl from the preferences first.
     */
    private void saveHistory() {
        videoId = sp.getString("videoId", "");
        videoUrl = sp.getString("videoUrl", "");
        // Nothing is saved until a timer tick has set currentTime.
        if (!TextUtils.isEmpty(currentTime)) {
            List<DownloadVideoInfo> list = getHistoryList("historyRecord");
            int r = -1;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DownloadVideoInfo videoInfo = list.get(i);
                    String id = videoInfo.getCourseId();
                    // The loop has no break, so if several entries share courseId, the last one is
                    // updated.
                    if (courseId != null && courseId.equals(id)) {
                        r = i;
                    }
                }
            }
            // A new entry goes to index 0, ahead of older courses. An existing entry is updated in
            // place and keeps its position.
            if (r == -1) {
                DownloadVideoInfo videoInfo = new DownloadVideoInfo();
                videoInfo.setCourseId(courseId);
                videoInfo.setImage(courseImage);
                videoInfo.setVideoId(videoId);
                videoInfo.setVideoUrl(videoUrl);
                videoInfo.setTitle(title);
                videoInfo.setWatchTime(currentTime);
                videoInfo.setDetailType("1");
                videoInfo.setNationId(nationId);
                list.add(0, videoInfo);
                Log.e("历史记录保存", title + "时间:" + currentTime + "videoId:" + videoId + "videoUrl:" + videoUrl);
            } else {
                list.get(r).setCourseId(courseId);
                list.get(r).setImage(courseImage);
                list.get(r).setVideoId(videoId);
                list.get(r).setVideoUrl(videoUrl);
                list.get(r).setTitle(title);
                list.get(r).setWatchTime(currentTime);
                list.get(r).setDetailType("1");
                list.get(r).setNationId(nationId);
                Log.e("历史记录更新", title + "时间:" + currentTime + "videoId:" + videoId);
            }
            // A serialization failure is only printed, and the stored history stays as it was.
            try {
                String listStr = List2StringUtil.list2String(list);
                SharedPreferenceUtil.putString("historyRecord", listStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Resumes at the intent's watch time only when the chosen videoId equals historyVideoId.
     * DateUtils.toMillis converts the time, and seekToInAdvance hands the player that start
     * position.
     */
    private void startPlay() {
        if (!TextUtils.isEmpty(historyWatchTime) && TextUtils.equals(videoId, historyVideoId)) {
            player.seekToInAdvance = DateUtils.toMillis(historyWatchTime);
        }
        player.startVideo();
        iv_play.setVisibility(View.GONE);
    }

    /**
     * Sends the opposite of collectionFlag, with type "1" for a course. The icon and flag flip
     * only on status "1"; otherwise the server message is shown. For example, flag "0" sends "1",
     * and on success shows the filled star and sets the flag to "1".
     */
    private void addOrCancleCollection() {
        GetContentListRequest request1 = new GetContentListRequest();
        request1.userId = Constant.userId;
        request1.objectId = courseId;
        request1.type = "1";
        if ("0".equals(collectionFlag)) {
            request1.collectionFlag = "1";
        } else {
            request1.collectionFlag = "0";
        }
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addCollection(request1))
                .execute(new DefaultSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        if ("1".equals(result.getStatus())) {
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
                            showMessage(result.getMsg());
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
                });
    }

    /**
     * Same toggle pattern as the favourite, with type "0" and likeFlag; the thumb icon changes
     * only after a status "1" reply.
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
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLikeTag(request2))
                .execute(new DefaultSubscriber<Result>() {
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
     * Bottom sheet with four share targets. Each sends the same link, Constant.SHARE_KC with
     * userId and courseId as query parameters, plus the course title and Constant.SHARE_IMAGE,
     * then closes the dialog.
     */
    private void shareDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.pop_share, false).show();
        // Window styling is applied to the window of the dialog already shown, giving a
        // transparent, bottom-aligned, full-width sheet.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "" + title turns a null title into the text "null" rather than passing null to
                // the share helper.
                TencentHelper.getInstance(KeChengNewDetailActivity.this).shareToQQ(KeChengNewDetailActivity.this, "" + title, "概要", Constant.SHARE_KC + "?userId=" + Constant.userId + "&courseId=" + courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友分享
                WeChatHelper.getInstance(KeChengNewDetailActivity.this).shareToFriend(KeChengNewDetailActivity.this, "" + title, "概要", Constant.SHARE_KC + "?userId=" + Constant.userId + "&courseId=" + courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈分享
                WeChatHelper.getInstance(KeChengNewDetailActivity.this).shareToTimeline(KeChengNewDetailActivity.this, "" + title, "概要", Constant.SHARE_KC + "?userId=" + Constant.userId + "&courseId=" + courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新浪微博分享
                SinaShareHelper.getInstance(KeChengNewDetailActivity.this, mWbShareHandler).shareToSina(KeChengNewDetailActivity.this, "" + title, "概要", Constant.SHARE_KC + "?userId=" + Constant.userId + "&courseId=" + courseId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player so playback does not go on in the background. History is saved on
        // every pause, not only on exit.
        JCVideoPlayer.releaseAllVideos();
        saveHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick thread, which would otherwise keep posting to the handler after the
        // activity is gone.
        timer.cancel();
    }

    /**
     * Created in createContentView. onNewIntent hands Weibo's result intent to it, and it reports
     * through the three onWbShare callbacks below.
     */
    WbShareHandler mWbShareHandler;

    @Override
    public void onWbShareSuccess() {
        showMessage("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showMessage("取消分享");
    }

    @Override
    public void onWbShareFail() {
        showMessage("分享失败");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returning intent to the Weibo handler, with this activity as the
        // WbShareCallback that receives the outcome.
        mWbShareHandler.doResultIntent(intent, this);
        Log.e("微博分享回调", "回调");
    }

    @Override
    public void onBackPressed() {
        // If the player library consumes the press, for example while in full screen, the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
