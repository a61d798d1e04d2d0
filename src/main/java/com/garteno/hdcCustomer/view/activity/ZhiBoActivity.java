/*
 * Plays a live stream in a PLVideoView and polls the server once a minute for viewers, teacher
 * details and live status. The live id and stream URL arrive as intent extras. initialize wires
 * the player to its loading and cover views and its listeners, then starts the polling
 * subscription. Each poll refreshes the viewer count, the teacher name and avatar, the horizontal
 * avatar strip and the list used by the viewer popup, and it hides message input when the teacher
 * disallows it. When the server reports the live as ended, or the player reports completion, a
 * dialog is shown and the activity finishes once it is dismissed.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.executor.LoadingUseCaseExecutor;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.WatchPeopleAdapter;
import com.garteno.hdcCustomer.adapter.ZBJImageAdapter;
import com.garteno.hdcCustomer.model.LiveViewerInfo;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.util.ScreenUtil;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ZhiBoActivity extends RestartApp {
    /**
     * The log tag is taken from ZhiBoDetailActivity, so this screen's log lines appear under that
     * class's name.
     */
    private static final String TAG = ZhiBoDetailActivity.class.getSimpleName();

    private String liveId;
    private String playUrl;
    /**
     * Viewer list from the latest poll, used to build the avatar strip and the popup. The add
     * button opens the popup only while this list is non-empty.
     */
    private List<LiveViewerInfo.ViewerListInfo> viewerList;

    @BindView(R.id.tou)
    RoundedImageView tou;
    @BindView(R.id.tv_teacherName)
    TextView tvTeacherName;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.xiaoxi_btn)
    ImageButton xiaoxiBtn;
    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.iv_sendMessage)
    ImageView iv_sendMessage;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.VideoView)
    PLVideoView VideoView;
    @BindView(R.id.LoadingView)
    LinearLayout LoadingView;
    @BindView(R.id.CoverView)
    ImageView CoverView;
    @BindView(R.id.add)
    TextView add;
    private PopupWindow popupWindow;
    private String canMessage;

    @BindView(R.id.StatInfoTextView)
    TextView StatInfoTextView;

    /**
     * Refers to the same view as the bound VideoView field, looked up again by id in initialize.
     */
    private PLVideoView mVideoView;
    private TextView mStatInfoTextView;
    private int mDisplayAspectRatio = 1;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_zhibo);
        // Either extra may be absent. playUrl is checked in initialize, while a null liveId is
        // sent as is with every request.
        liveId = getIntent().getStringExtra("liveId");
        playUrl = getIntent().getStringExtra("playUrl");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        mVideoView = (PLVideoView) findViewById(R.id.VideoView);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setBufferingIndicator(loadingView);
        // With an empty or missing playUrl no URI is set, and the player has nothing to play.
        if (!TextUtils.isEmpty(playUrl)) {
            mVideoView.setVideoURI(Uri.parse(playUrl));
        }


        View mCoverView = findViewById(R.id.CoverView);
        mVideoView.setCoverView(mCoverView);

        mStatInfoTextView = (TextView) findViewById(R.id.StatInfoTextView);
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);


        // Starts polling last. The zero initial delay makes the first viewer request run at once.
        refreshList();
    }

    /**
     * 获取正在看的人的信息
     */
    private void getLiveViewerInfo() {
        // The old list is cleared before the request, so until the response arrives the add button
        // finds it empty and shows the no-data message.
        if (viewerList!=null&&viewerList.size()>0) {
            viewerList.clear();
        }
        Log.e("aa","刷新");
        // The executor is cast to LoadingUseCaseExecutor so that the loading indicator can be
        // turned off for this repeated request.
        GetCourseListRequest recordRequest = new GetCourseListRequest();
        recordRequest.userId = Constant.userId;
        recordRequest.liveId = liveId;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(HttpRepository.getInstance().getLiveViewerInfo(recordRequest))
                .execute(new DefaultSubscriber<LiveViewerInfo>() {
                    @Override
                    public void onNext(LiveViewerInfo liveViewerInfo) {
                        super.onNext(liveViewerInfo);
                        if (liveViewerInfo != null) {
                            tvWatchCount.setText(liveViewerInfo.getViewerCount());
                            // viewerList is replaced by every non-null response, even when the
                            // returned list is null or empty.
                            viewerList = liveViewerInfo.getViewerList();
                            //老师信息
                            if (liveViewerInfo.getTeacherInfo() != null) {
                                tvTeacherName.setText(liveViewerInfo.getTeacherInfo().getTeacherName());
                                // The avatar URL is Constant.SERVERURL plus the teacher image
                                // path. noimage shows while the image loads and default_user_img
                                // shows on failure.
                                GlideApp.with(ZhiBoActivity.this).load(Constant.SERVERURL + liveViewerInfo.getTeacherInfo().getTeacherImage()).placeholder(R.drawable.noimage).error(R.drawable.default_user_img).into(tou);
                                //canMessage  是否能发表信息 0=不能
                                if ("0".equals(liveViewerInfo.getTeacherInfo().getCanMessage())) {
                                    // A canMessage of "0" hides the input and the send button.
                                    // Other values leave them as they are, so once hidden they
                                    // stay hidden for this activity.
                                    et_message.setVisibility(View.GONE);
                                    iv_sendMessage.setVisibility(View.GONE);

                                }
                            }


                            //看直播的人信息
                            if (liveViewerInfo.getViewerList() != null && liveViewerInfo.getViewerList().size() > 0) {
                                // A new layout manager and adapter are built on every poll that
                                // returns viewers. An empty or missing list leaves the old adapter
                                // attached.
                                viewerList = liveViewerInfo.getViewerList();
                                recyclerView_image.setLayoutManager(new LinearLayoutManager(ZhiBoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                ZBJImageAdapter imageAdapter = new ZBJImageAdapter(viewerList, ZhiBoActivity.this);
                                recyclerView_image.setAdapter(imageAdapter);
                            }
                            //直播状态
                            String liveStatus = liveViewerInfo.getLiveStatus();
                            //直播已结束
                            if ("2".equals(liveStatus)) {
                                // Status "2" means the live has ended. Polling stops first so no
                                // further requests run behind the dialog, and dismissing the
                                // dialog finishes the activity.
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                DialogUtil.showMessageDialog(ZhiBoActivity.this, "直播已结束", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    Subscription subscription;

    /**
     * 使用rxjava每分钟刷新一次在线人员
     */
    private void refreshList() {
        // Observable.interval ticks on RxJava's computation scheduler; each refresh is moved to the
        // main thread, where the adapters' list may be changed. The subscription must be cancelled
        // in onDestroy or when the live ends, or ticks continue after the activity is gone.
        subscription = Observable.interval(0, 1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getLiveViewerInfo();
                });

    }

    @OnClick({R.id.iv_pause, R.id.iv_sendMessage, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
                finish();
                break;
            case R.id.iv_sendMessage:
                sendMessage();
                break;
            case R.id.add:
                // The popup opens only for a non-empty list from the last poll. Otherwise a
                // no-more-data message appears.
                if (viewerList != null && viewerList.size() > 0) {
                    showDialog();
                } else {
                    showMessage("无更多数据");
                }
                break;
        }
    }

    /**
     * 发送信息
     */
    private void sendMessage() {
        String content = et_message.getText().toString().trim();
        // The content is trimmed, so input of only whitespace counts as empty and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showMessage("您还未填写留言内容");
        } else {
            GetCourseListRequest recordRequest = new GetCourseListRequest();
            recordRequest.userId = Constant.userId;
            recordRequest.liveId = liveId;
            recordRequest.content = content;
            getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLiveMsg(recordRequest))
                    .execute(new DefaultSubscriber<Result>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Result result) {
                            super.onNext(result);
                            // Status "1" means success and clears the input. Otherwise the
                            // server's msg is shown.
                            if (result.getStatus().equals("1")) {
                                et_message.setText("");
                                showMessage("提交成功");
                            } else {
                                showMessage(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 显示正在观看的人
     */
    private void showDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.watch_people_dialog, null);
        // Every time the popup opens, it builds a fresh vertical list with its own adapter over
        // viewerList.
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WatchPeopleAdapter adapter = new WatchPeopleAdapter(viewerList, this);

        recyclerView.setAdapter(adapter);
        int w = ScreenUtil.dip2px(this, 180);
        int h = ScreenUtil.dip2px(this, 300);
        // Passing true makes the popup focusable, so it takes key events and can be closed with
        // the back key.
        popupWindow = new PopupWindow(contentView, w, h, true);

        popupWindow.setOutsideTouchable(false);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(add);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts or resumes each time the activity comes to the foreground, and onPause
        // pauses it, so the stream runs only while the screen is visible.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels polling if the live's end has not already done so.
        mVideoView.stopPlayback();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            // Only bitrate and FPS info events refresh the stat text. All other info codes are
            // just logged.
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_VIDEO_BITRATE:
                case PLOnInfoListener.MEDIA_INFO_VIDEO_FPS:
                    updateStatInfo();
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // An I/O error returns false. Open and seek failures and every other code return true
            // after logging.
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    return false;
                case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    break;
                default:
                    Log.e("视频播放", "未知错误 !");
                    break;
            }
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "Play Completed !");
            // Stream completion ends the screen the same way as a polled status of "2", with the
            // dialog closing the activity on dismiss.
            DialogUtil.showMessageDialog(ZhiBoActivity.this, "直播已结束", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });

        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            // The buffering percentage is only logged, while the loading view given to the player
            // serves as the visible indicator.
            Log.i(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };
    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            // Logs size, dimensions, format and timestamp for each video frame delivered, without
            // reading the frame data.
            Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    private void updateStatInfo() {
        // Divides the player's bitrate by 1024 and truncates the result. For example, 2,500,000
        // gives 2441, shown as "2441kbps, 30fps".
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        final String stat = bitrate + "kbps, " + mVideoView.getVideoFps() + "fps";
        // The text change is posted with runOnUiThread, so it happens on the UI thread whatever
        // thread delivers the info callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatInfoTextView.setText(stat);
            }
        });
    }
}
