/*
 * Shows one live broadcast, identified by the "liveId" intent extra: a PLVideoView player, the
 * broadcast's details, its linked school list, and buttons to follow, enrol, pay, refund, ask
 * questions and share. createContentView reads liveId; initialize then wires the player listeners
 * and requests the detail. UseCaseSubscriber fills the shared fields status, playUrl, feeType,
 * fee, enrollFlag and title, which the click handlers, onResume and sharing read later. Pressing
 * play notifies the server and starts the stream; once the server answers, a one-minute poll of
 * viewer count and status begins and closes the screen when status becomes "2". An OK result from
 * another screen reloads the detail, and onDestroy stops playback, cancels the poll and tells the
 * server the user left.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.LiveDetailSchoolListAdapter;
import com.garteno.hdcCustomer.adapter.TiWenQuestionAdapter;
import com.garteno.hdcCustomer.model.CourseList;
import com.garteno.hdcCustomer.model.LiveConsultList;
import com.garteno.hdcCustomer.model.LiveViewerInfo;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.ZhiBoDetail;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.ScreenUtil;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ZhiBoDetailActivity extends RestartApp implements WbShareCallback {

    /**
     * Log tag for player events; the error listener logs under its own fixed tag instead.
     */
    private static final String TAG = ZhiBoDetailActivity.class.getSimpleName();
    @BindView(R.id.LoadingView)
    LinearLayout loadingView;
    @BindView(R.id.iv_guanzhu)
    ImageView iv_guanzhu;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.recyclerView_schoolList)
    RecyclerView recyclerView_schoolList;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_stop)
    ImageView iv_stop;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_zhibo_title)
    TextView tv_zhibo_title;
    @BindView(R.id.tv_watch_count)
    TextView tv_watch_count;
    @BindView(R.id.tv_liveDetail)
    TextView tv_liveDetail;
    @BindView(R.id.tv_baoming)
    TextView tv_baoming;
    @BindView(R.id.tv_zixunliebiao)
    TextView tv_zixunliebiao;
    @BindView(R.id.tv_zixun)
    TextView tv_zixun;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    @BindView(R.id.tv_change_school)
    TextView tv_change_school;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    private PLVideoView mVideoView;
    private View mCoverView;
    private TextView mStatInfoTextView;

    private int mDisplayAspectRatio = 1;
    /**
     * Whether the user follows this broadcast. It is set from the detail's followStatus and
     * flipped only after the server confirms a follow or unfollow. The iv_guanzhu click reads it
     * to choose which flag to send.
     */
    private boolean isGuanZhu = false;
    /**
     * Current player volume. Only 0 and 1 are ever assigned, so the exact float comparison in
     * voice() is reliable.
     */
    private float volume = 1;
    /**
     * Live status string from the server. The checks below treat "0" as not started, "2" as ended
     * and "3" as cancelled. It is set by the detail response and overwritten by each viewer poll.
     */
    private String status;
    /**
     * Stream address from the detail. It stays "" until a non-empty value arrives, and it is
     * forwarded unchanged to the full-screen player.
     */
    private String playUrl = "";
    private String liveId;
    /**
     * Fee type from the detail. It selects the price label and the enrol path: "0" free, "1"
     * members only, "2" paid. Any other value, including null before the detail loads, makes the
     * enrol button do nothing.
     */
    private String feeType;
    private String fee;
    /**
     * "1" once the user has enrolled, set by the detail or by a successful addEnrollInfo. onResume
     * and the play button gate playback on it.
     */
    private String enrollFlag;

    private String title;
    /**
     * Question list from the last successful consult-list request. It is the same list handed to
     * the popup adapter.
     */
    private List<LiveConsultList.LiveConsultListInfo> zixunList;
    /**
     * Question popup created by showDialog. Each call replaces it, and its close button dismisses
     * the instance created in that call.
     */
    private PopupWindow popupWindow;
    /**
     * Only bitrate and frame-rate events refresh the statistics label; every other info code is
     * just logged.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_VIDEO_BITRATE:
                case PLOnInfoListener.MEDIA_INFO_VIDEO_FPS:
                    updateStatInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 错误监听器，播放过程中出现错误回调
     * */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                    Log.e("直播拉流失败", "ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                    break;
                case PLOnErrorListener.ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED:
                    Log.e("直播拉流失败", "ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED");
                    break;
                case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                    Log.e("直播拉流失败", "ERROR_CODE_PLAYER_DESTROYED");
                    break;
                case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                    Log.e("直播拉流失败", "ERROR_CODE_HW_DECODE_FAILURE");
                    break;
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    Log.e("直播拉流失败", "ERROR_CODE_SEEK_FAILED");
                    break;
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    Log.e("直播拉流失败", "ERROR_CODE_IO_ERROR");
                    break;
                case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                    Log.e("直播拉流失败", "ERROR_CODE_OPEN_FAILED");
                    break;
                case PLOnErrorListener.MEDIA_ERROR_UNKNOWN:
                    Log.e("直播拉流失败", "MEDIA_ERROR_UNKNOWN");
                    break;
                default:
                    Log.e("直播拉流失败", "未知错误 !");
                    break;
            }
            return true;
        }
    };

    /**
     * 完成事件监听器，播放到文件结尾时回调
     * */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            DialogUtil.showMessageDialog(ZhiBoDetailActivity.this, "直播已结束", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    };

    /**
     * 缓冲进度监听器
     * */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.i(TAG, "onBufferingUpdate: " + precent);
        }
    };

    /**
     * 视频尺寸变化回调
     * */
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * 视频帧数据回调
     * */
    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
        }
    };

    /**
     * 音频帧数据回调
     * */
    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    // 定时操作
    Subscription subscription;

    /**
     * Created in createContentView. It is handed to the Weibo share helper and receives the result
     * intent in onNewIntent.
     */
    WbShareHandler mWbShareHandler;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //防止息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_zhibodetail);
        liveId = getIntent().getStringExtra("liveId");

        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The player is looked up directly instead of being bound. The cover view must be an
        // ImageView, because UseCaseSubscriber casts it to load the cover picture.
        mVideoView = findViewById(R.id.VideoView);
        mVideoView.setBufferingIndicator(loadingView);
        mCoverView = findViewById(R.id.CoverView);
        mVideoView.setCoverView(mCoverView);
        mStatInfoTextView = (TextView) findViewById(R.id.StatInfoTextView);

        // The paved-parent ratio fills the whole view instead of letterboxing the video.
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);

        /**
         * 设置播放信息监听器
         * */
        mVideoView.setOnInfoListener(mOnInfoListener);

        /**
         * 设置视频尺寸变化的监听器
         * */
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);

        /**
         * 设置缓冲进度的监听器
         * */
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

        /**
         * 设置视频播放结束监听器
         * */
        mVideoView.setOnCompletionListener(mOnCompletionListener);

        /**
         * 设置错误监听器
         * */
        mVideoView.setOnErrorListener(mOnErrorListener);

        /**
         * 设置视频帧数据回调的监听器
         * */
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);

        /**
         * 设置音频帧数据回调的监听器
         * */
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);

        // The same request shape (user id plus live id) is reused by onActivityResult to reload
        // the page after payment or refund.
        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.liveId = liveId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getLiveDetailInfo(request))
                .execute(new UseCaseSubscriber());
    }

    @OnClick({R.id.iv_share, R.id.iv_play, R.id.iv_back, R.id.iv_stop, R.id.iv_guanzhu, R.id.tv_zixun, R.id.tv_baoming, R.id.tv_tuikuan, R.id.tv_zixunliebiao, R.id.tv_change_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                shareDialog();
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_stop:
                // Pausing brings back only the play button; the cover stays hidden, so the paused
                // frame remains visible.
                mVideoView.pause();
                iv_play.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_guanzhu:
                // The flag asks for the opposite of the current state: "0" (unfollow) when already
                // followed, "1" otherwise. isGuanZhu does not change here, so repeated taps before
                // the answer send the same flag.
                GetCourseListRequest request = new GetCourseListRequest();
                request.userId = Constant.userId;
                request.objectId = liveId;
                if (isGuanZhu) {
                    request.flag = "0";
                } else {
                    request.flag = "1";
                }
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().addAttention(request))
                        .execute(new GuanZhuUseCaseSubscriber());
                break;
            case R.id.iv_play:
                // Checks run in order: status first, then enrolment. Any status other than "0",
                // "2" or "3", and any enrollFlag other than "0", reaches the play branch. That
                // includes null values before the detail has loaded.
                if ("0".equals(status)) {
                    showMessage("直播还未开始");
                } else if ("2".equals(status)) {
                    showMessage("直播已结束");
                } else if ("3".equals(status)) {
                    showMessage("直播已取消");
                } else if ("0".equals(enrollFlag)) {
                    showMessage("请先去预约");
                } else {
                    // 通知服务端用户开始了
                    GetCourseListRequest startLiveRequest = new GetCourseListRequest();
                    startLiveRequest.userId = Constant.userId;
                    startLiveRequest.liveId = liveId;
                    getUseCaseExecutor().setObservable(HttpRepository.getInstance().startLive(startLiveRequest))
                            .execute(new DefaultSubscriber<Result>() {
                                @Override
                                public void onNext(Result response) {
                                    super.onNext(response);
                                    // 开始获取观看人数
                                    refreshList();
                                }
                            });
                    iv_play.setVisibility(View.GONE);
                    mCoverView.setVisibility(View.GONE);
                    mVideoView.start();
                }
                break;
            case R.id.tv_change_school:
                //获取院校列表
                GetCourseListRequest relationCourseRequest = new GetCourseListRequest();
                relationCourseRequest.userId = Constant.userId;
                relationCourseRequest.liveId = liveId;
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().getRelationCourseList(relationCourseRequest))
                        .execute(new ChangeSchoolUseCaseSubscriber());
                break;
            case R.id.tv_zixun:
                // The question screen gets only liveId; nothing comes back here.
                Intent intent = new Intent(this, ZiXunActivity.class);
                intent.putExtra("liveId", liveId);
                startActivity(intent);
                break;
            case R.id.tv_zixunliebiao:
                getLiveConsultList();
                break;
            case R.id.tv_baoming:
                // 免费和会员直接报名，收费需要支付
                if ("0".equals(feeType)) {
                    // 免费
                    addEnrollInfo();
                } else if ("1".equals(feeType)) {
                    // 会员
                    if (Constant.isVip.equals("1")) {
                        addEnrollInfo();
                    } else {
                        // Non-members get a choice dialog; "购买" opens the membership screen, and
                        // nothing reloads when they return.
                        DialogUtil.showNormalDialog(this, "当前直播需要会员才能观看,\n是否先去购买会员?", "购买", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ZhiBoDetailActivity.this, VipIntroduceActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                } else if ("2".equals(feeType)) {
                    //跳转到结算中心
                    Intent payIntent = new Intent(this, JieSuanCenterActivity.class);
                    payIntent.putExtra("type", "1");
                    payIntent.putExtra("objectId", liveId);
                    payIntent.putExtra("payAmount", fee);
                    payIntent.putExtra("operateType", "0");
                    startActivityForResult(payIntent, 66);
                }
                break;
            case R.id.tv_tuikuan:
                // Refund uses the same "type"/"objectId" extras as checkout, with request code 22.
                // An OK result reloads the detail, which recalculates the enrol and refund
                // buttons.
                Intent refundIntent = new Intent(this, ApplyTuiKuanActivity.class);
                refundIntent.putExtra("type", "1");
                refundIntent.putExtra("objectId", liveId);
                startActivityForResult(refundIntent, 22);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            GetCourseListRequest request = new GetCourseListRequest();
            request.userId = Constant.userId;
            request.liveId = liveId;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().getLiveDetailInfo(request))
                    .execute(new UseCaseSubscriber());
        }
    }

    /**
     * 分享底部弹出对话框
     */
    private void shareDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(R.layout.pop_share, false).show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link has the form SHARE_ZB?userId=<user>&liveId=<live>. The ids are appended
                // as they are, without URL encoding.
                TencentHelper.getInstance(ZhiBoDetailActivity.this).shareToQQ(ZhiBoDetailActivity.this, title + "", "概要",
                        Constant.SHARE_ZB + "?userId=" + Constant.userId + "&liveId=" + liveId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.getInstance(ZhiBoDetailActivity.this).shareToFriend(ZhiBoDetailActivity.this, title + "", "概要",
                        Constant.SHARE_ZB + "?userId=" + Constant.userId + "&liveId=" + liveId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatHelper.getInstance(ZhiBoDetailActivity.this).shareToTimeline(ZhiBoDetailActivity.this, title + "", "概要",
                        Constant.SHARE_ZB + "?userId=" + Constant.userId + "&liveId=" + liveId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Weibo helper receives mWbShareHandler, so the result comes back through
                // onNewIntent and the WbShareCallback methods below.
                SinaShareHelper.getInstance(ZhiBoDetailActivity.this, mWbShareHandler).shareToSina(ZhiBoDetailActivity.this, title + "",
                        "概要",
                        Constant.SHARE_ZB + "?userId=" + Constant.userId + "&liveId=" + liveId, Constant.SHARE_IMAGE);
                dialog.dismiss();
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWbShareHandler.doResultIntent(intent, this);
        Log.e("微博分享回调", "回调");
    }

    public void setZbQXD(View view) {
    }

    /**
     * Shows the question list in a focusable popup anchored below the video view. Its height is
     * the screen height minus 240 dp, for example 1920 − 720 = 1200 px when dip2px converts 240 dp
     * to 720 px. Outside taps do not close it; only tv_close does.
     */
    private void showDialog(List<LiveConsultList.LiveConsultListInfo> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.bottomsheet_dialog, null);
        TextView tv_close = view.findViewById(R.id.tv_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TiWenQuestionAdapter adapter = new TiWenQuestionAdapter(list, this);
        recyclerView.setAdapter(adapter);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int px = ScreenUtil.dip2px(this, 240);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                screenHeight - px, true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(mVideoView);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("1".equals(enrollFlag)) {
            mVideoView.start();
            iv_play.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause on every background transition; onResume restarts only for enrolled users.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Order on teardown: stop the player, cancel the poll so no more viewer requests fire,
        // then send the exit notice. Nothing handles the answer: the empty DefaultSubscriber
        // discards it.
        super.onDestroy();
        mVideoView.stopPlayback();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        //通知服务端用户退出该直播间
        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.liveId = liveId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().exitLive(request))
                .execute(new DefaultSubscriber<>());
    }

    /**
     * Opens the full-screen player with liveId and playUrl, passing the same status and enrolment
     * checks as the play button except the cancelled check. playUrl may still be "" if the detail
     * has not loaded.
     */
    public void onClickSwitchScreen(View v) {
        if ("0".equals(status)) {
            showMessage("直播还未开始");
        } else if ("2".equals(status)) {
            showMessage("直播已结束");
        } else if ("0".equals(enrollFlag)) {
            showMessage("请先去预约");
        } else {
            Intent intent = new Intent(this, ZhiBoActivity.class);
            intent.putExtra("liveId", liveId);
            intent.putExtra("playUrl", playUrl);
            startActivity(intent);
        }
    }

    /**
     * Toggles between full and zero volume on both channels and swaps the icon to match.
     */
    public void voice(View view) {
        if (volume == 1.0) {
            volume = 0;
            iv_voice.setImageResource(R.drawable.control_olume_mute);
        } else {
            volume = 1;
            iv_voice.setImageResource(R.drawable.control_olume);
        }
        mVideoView.setVolume(volume, volume);
    }

    /**
     * Divides the reported bitrate by 1024 using integer division, so 1,500,000 becomes 1464 and,
     * at 25 fps, the label reads "1464kbps, 25fps". The text is posted through runOnUiThread
     * because the info listener may not be called on the UI thread.
     */
    private void updateStatInfo() {
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatInfoTextView.setText(stat);
            }
        });
    }

    /**
     * Requests only page 1 with up to 100 entries, so at most 100 questions are shown. A null
     * response or an empty list shows "暂无数据" and opens no popup.
     */
    private void getLiveConsultList() {
        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.liveId = liveId;
        request.current = 1;
        request.pageSize = 100;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getLiveConsultList(request))
                .execute(new DefaultSubscriber<LiveConsultList>() {
                    @Override
                    public void onNext(LiveConsultList response) {
                        super.onNext(response);
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            zixunList = response.getList();
                            showDialog(zixunList);
                        } else {
                            showMessage("暂无数据");
                        }
                    }
                });
    }

    //报名
    private void addEnrollInfo() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.type = "0";
        request.objectId = liveId;
        request.orderId = "";
        request.expireTime = "";
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().addEnrollInfo(request))
                .execute(new DefaultSubscriber<Result>() {
                    @Override
                    public void onNext(Result response) {
                        super.onNext(response);
                        if (response.getStatus().equals("1")) {
                            showMessage("预约成功");
                            enrollFlag = "1";
                            // Success shows "已预约", while a later detail reload labels the same
                            // state "已报名".
                            tv_baoming.setText("已预约");
                            tv_baoming.setClickable(false);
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

                });
    }

    /**
     * Observable.interval emits its first tick one minute after subscribing, then every minute, on
     * RxJava's computation scheduler. Each tick triggers one viewer request, and the tick value
     * itself is ignored.
     */
    private void refreshList() {
        // 每分钟获取一次在线人数
        // A poll started by an earlier play is cancelled first, so only one runs.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.interval(1, 1, TimeUnit.MINUTES).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // aLong 增长序列，不用处理。
                getLiveViewerInfo();
            }
        });
    }

    /**
     * 开始观看之后，定时查询观看人数
     */
    private void getLiveViewerInfo() {
        // Sends setShowLoading(false) to the shared executor before the request goes out. Each
        // answer updates the viewer label and overwrites status, so the play button's checks
        // follow the latest poll. Status "2" cancels the poll before showing the closing dialog,
        // so no further requests follow while it is on screen.
        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.liveId = liveId;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(HttpRepository.getInstance().getLiveViewerInfo(request))
                .execute((new DefaultSubscriber<LiveViewerInfo>() {
                    @Override
                    public void onNext(LiveViewerInfo response) {
                        super.onNext(response);
                        if (response != null) {
                            tv_watch_count.setText(response.getViewerCount() + "人观看");
                            status = response.getLiveStatus();
                            // 如果视频已结束，则停止轮询
                            if ("2".equals(status)) {
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                DialogUtil.showMessageDialog(ZhiBoDetailActivity.this, "直播已结束",
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                            }
                        }
                    }
                }));
    }

    /**
     * Handles the broadcast detail from both initialize and onActivityResult. It replaces the
     * shared fields and resets controls that depend on them. If the base info is missing, only the
     * school list is processed. If the course list is missing or empty, the existing grid is left
     * unchanged.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<ZhiBoDetail> {
        @Override
        public void onNext(ZhiBoDetail response) {
            super.onNext(response);
            if (response != null) {
                if (response.getLiveBaseInfo() != null) {
                    // The cover path is relative; it is prefixed with SERVERURL and center-cropped
                    // into the cover view.
                    GlideApp.with(ZhiBoDetailActivity.this).load(Constant.SERVERURL + response.getLiveBaseInfo().getCover())
                            .centerCrop().into((ImageView) mCoverView);
                    status = response.getLiveBaseInfo().getStatus();
                    playUrl = response.getLiveBaseInfo().getPlayUrl();
                    // An empty or null play URL leaves the player without a source; pressing play
                    // then starts nothing visible.
                    if (!TextUtils.isEmpty(playUrl)) {
                        mVideoView.setVideoURI(Uri.parse(playUrl));
                    }
                    title = response.getLiveBaseInfo().getTitle();
                    tv_zhibo_title.setText(title);
                    tv_watch_count.setText(response.getLiveBaseInfo().getViewerCount() + "人观看");
                    tv_liveDetail.setText(response.getLiveBaseInfo().getSummary());
                    // 获取关注状态
                    if ("1".equals(response.getLiveBaseInfo().getFollowStatus())) {
                        isGuanZhu = true;
                        iv_guanzhu.setImageResource(R.drawable.b_heart_ok);
                    }
                    //获取付费类型 0:免费 1:需要会员 2:需要付款
                    fee = response.getLiveBaseInfo().getFee();
                    feeType = response.getLiveBaseInfo().getFeeType();
                    // A feeType outside "0"–"2" leaves tv_money with its previous text.
                    if ("0".equals(feeType)) {
                        tv_money.setText("免费");
                    } else if ("1".equals(feeType)) {
                        tv_money.setText("会员");
                    } else if ("2".equals(feeType)) {
                        tv_money.setText("¥" + fee);
                    }
                    enrollFlag = response.getLiveBaseInfo().getEnrollFlag();
                    // Enrolment disables the button, and a reload after a refund enables it again.
                    // onResume and the play button read this enrollFlag.
                    if ("1".equals(enrollFlag)) {
                        tv_baoming.setText("已报名");
                        tv_baoming.setClickable(false);
                    } else {
                        tv_baoming.setText("立即预约");
                        tv_baoming.setClickable(true);
                    }
                    String refundBtnFlag = response.getLiveBaseInfo().getRefundBtnFlag();
                    // The refund button is hidden only for "0", and shown again on a reload after
                    // paying. INVISIBLE keeps its layout space, and it is also made unclickable.
                    if ("0".equals(refundBtnFlag)) {
                        tv_tuikuan.setVisibility(View.INVISIBLE);
                        tv_tuikuan.setClickable(false);
                    } else {
                        tv_tuikuan.setVisibility(View.VISIBLE);
                        tv_tuikuan.setClickable(true);
                    }
                }
                //显示关联学校的相关数据
                if (response.getCourseList() != null && response.getCourseList().size() > 0) {
                    final List<CourseList.CourseInfo> courseList = response.getCourseList();
                    // Two-column vertical grid with nested scrolling off, so it scrolls together
                    // with the enclosing page. Each item opens the course detail for courseId at
                    // the clicked position in this list.
                    GridLayoutManager manager = new GridLayoutManager(ZhiBoDetailActivity.this, 2, LinearLayoutManager.VERTICAL, false);
                    recyclerView_schoolList.setLayoutManager(manager);
                    LiveDetailSchoolListAdapter schoolListAdapter = new LiveDetailSchoolListAdapter(courseList, ZhiBoDetailActivity.this);
                    recyclerView_schoolList.setNestedScrollingEnabled(false);
                    recyclerView_schoolList.setAdapter(schoolListAdapter);
                    schoolListAdapter.setOnItemClickListener(new LiveDetailSchoolListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View item, int position) {
                            Intent intent = new Intent(ZhiBoDetailActivity.this, KeChengDetailActivity.class);
                            intent.putExtra("courseId", courseList.get(position).getCourseId());
                            startActivity(intent);
                        }
                    });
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
     * Confirms follow changes. Any status other than "1" shows the server message and keeps the
     * current state. A null response would throw on getStatus.
     */
    private class GuanZhuUseCaseSubscriber extends DefaultSubscriber<Result> {
        @Override
        public void onNext(Result response) {
            super.onNext(response);
            // The local state flips only when the server answers status "1".
            if (!"1".equals(response.getStatus())) {
                showMessage(response.getMsg());
                return;
            }
            isGuanZhu = !isGuanZhu;
            if (isGuanZhu) {
                showMessage("已关注");
                iv_guanzhu.setImageResource(R.drawable.b_heart_ok);
            } else {
                showMessage("已取消关注");
                iv_guanzhu.setImageResource(R.drawable.b_heart);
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
     * Replaces the school grid with the linked-course list, using the same two-column layout and
     * item navigation as the detail. A null or empty answer shows "没有更多数据了" and keeps the previous
     * grid.
     */
    private class ChangeSchoolUseCaseSubscriber extends DefaultSubscriber<CourseList> {
        @Override
        public void onNext(CourseList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                final List<CourseList.CourseInfo> schoolList = response.getList();
                GridLayoutManager manager = new GridLayoutManager(ZhiBoDetailActivity.this, 2, LinearLayoutManager.VERTICAL, false);
                recyclerView_schoolList.setLayoutManager(manager);
                LiveDetailSchoolListAdapter schoolListAdapter = new LiveDetailSchoolListAdapter(schoolList, ZhiBoDetailActivity.this);
                recyclerView_schoolList.setNestedScrollingEnabled(false);
                recyclerView_schoolList.setAdapter(schoolListAdapter);
                schoolListAdapter.setOnItemClickListener(new LiveDetailSchoolListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View item, int position) {
                        Intent intent = new Intent(ZhiBoDetailActivity.this, KeChengDetailActivity.class);
                        intent.putExtra("courseId", schoolList.get(position).getCourseId());
                        startActivity(intent);
                    }
                });
            } else {
                showMessage("没有更多数据了");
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
}
