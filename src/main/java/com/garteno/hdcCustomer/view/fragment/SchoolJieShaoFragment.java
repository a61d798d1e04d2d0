/*
 * Shows a school's introduction: a video player above an HTML detail body fetched from the server
 * for the school id passed in the fragment arguments. newInstance stores the id in the arguments
 * bundle, and instantiateView reads it back before inflating the layout. initView configures the
 * player and the WebView, then starts the detail request. When the response arrives,
 * UseCaseSubscriber loads the HTML and installs MyWebViewClient, whose page-finished hook runs
 * imgReset to fit images to the view width. Playback is released on pause and paused when the
 * fragment is hidden, and the WebView is destroyed with the fragment.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class SchoolJieShaoFragment extends BaseFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.web_detail)
    WebView web_detail;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.iv_courseImg)
    ImageView iv_courseImg;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.tv_courseTime)
    TextView tv_courseTime;
    private JCVideoPlayerStandard player;
    private Bitmap bitmap;
    private String courseId;
    private String schoolId;
    /**
     * Build the fragment through this factory: instantiateView reads "schoolId" from the
     * arguments, and getArguments() returns null on a fragment that was never given a bundle.
     */
    public static SchoolJieShaoFragment newInstance(String schoolId) {
        SchoolJieShaoFragment newFragment = new SchoolJieShaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        schoolId = getArguments().getString("schoolId");
        return inflater.inflate(R.layout.fragment_school_jieshao, container, false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        super.initView(fragmentView, savedInstanceState);
        //设置视频
        player = (JCVideoPlayerStandard) fragmentView.findViewById(R.id.player_list_video);
        // These are static fields of the player library, so the orientations and the disabled
        // progress saving apply to every player in the process, not just this one.
        JCVideoPlayer.FULLSCREEN_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JCVideoPlayer.NORMAL_ORIENTATION=ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        JCVideoPlayerStandard.SAVE_PROGRESS=false;
        // Hides the player's back and tiny-window back controls in this embedded layout.
        player.backButton.setVisibility(View.GONE);
        player.tinyBackImageView.setVisibility(View.GONE);
        //设置文本
        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must stay enabled because imgReset injects its image-resizing script through
        // a javascript: URL.
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);
        // The request carries the school id from the arguments and the global Constant.userId, and
        // the result arrives asynchronously in UseCaseSubscriber.
        GetContentListRequest request=new GetContentListRequest();
        request.schoolId=schoolId;
        request.userId= Constant.userId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSchoolDetail(request)).execute(new UseCaseSubscriber());


    }
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video held by the library, not only this fragment's player, so leaving
        // the screen stops playback.
        JCVideoPlayer.releaseAllVideos();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, for example by swiping away in a pager, a playing video is
        // paused on the shared media player and the player's state is set to paused so its UI
        // matches. player is null until initView has run, which is why it is checked.
        if (!isVisibleToUser) {
            if (player != null && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                JCMediaManager.instance().mediaPlayer.pause();
                player.currentState = JCVideoPlayer.CURRENT_STATE_PAUSE;
            }
        } else {
            // When the fragment becomes visible, the player takes focus so that touch and key
            // input go to it.
            if (player != null) {
                player.setFocusable(true);
                player.setFocusableInTouchMode(true);
                player.requestFocus();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // web_detail is set to null by the binding's unbind, so the check keeps teardown from
        // running against a released view. Child views are removed before the WebView is
        // destroyed.
        if (web_detail != null) {
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //webview中的图片最大宽度限制为100%;
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link clicked inside the detail page loads in this same WebView. Returning true
            // reports that the URL was handled here.
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * 对网页中图片的宽度进行初始化
     */
    private void imgReset() {
        // Runs a script in the loaded page that limits every img to the container width and sets
        // its height to auto, which keeps the aspect ratio and stops wide images from overflowing.
        web_detail.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }
    private class UseCaseSubscriber extends DefaultSubscriber<SchoolList.SchoolInfo> {
        @Override
        public void onNext(SchoolList.SchoolInfo response) {
            super.onNext(response);
            if (response != null) {
                // Constant.serviceUrl is the base URL, so relative paths in the detail HTML
                // resolve against the server. A null response leaves the WebView empty.
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, response.getDetail(), "text/html", "UTF-8", "");
                web_detail.setWebViewClient(new MyWebViewClient());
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
}
