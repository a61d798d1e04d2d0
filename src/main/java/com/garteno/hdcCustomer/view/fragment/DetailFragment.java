/*
 * Shows the details of one course. instantiateView inflates the layout and reads the course id
 * from the hosting activity's intent. initView then sets up the WebView and requests the course
 * series info for the global user id and that course id. When the result arrives,
 * UseCaseSubscriber fills the bound views and loads the HTML summary into the WebView.
 * MyWebViewClient keeps link clicks inside that WebView and shrinks images to fit after each page
 * finishes. onDestroy tears the WebView down.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.CourseDetail;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;

public class DetailFragment extends BaseFragment {

    @BindView(R.id.new_iv_item_image)
    ImageView newiv;
    @BindView(R.id.new_tv_item_name)
    TextView nametv;
    @BindView(R.id.new_tv_item_time)
    TextView timetv;
    @BindView(R.id.new_tv_item_nation)
    TextView nationtv;
    @BindView(R.id.new_tv_item_school)
    TextView schooltv;
    @BindView(R.id.new_tv_item_fee)
    TextView feetv;
    @BindView(R.id.country_tv_biaoqian)
    TextView countrybq;
    @BindView(R.id.profession_tv_biaoqian)
    TextView professionbq;

    /**
     * Fee type label from the last loaded course; it picks which text feetv shows.
     */
    private String feeTypeStr;
    @BindView(R.id.new_web_detail)
    WebView webView;

    /**
     * Relative image path from the server; it is appended to Constant.SERVERURL for loading.
     */
    private String courseImage;
    private String title;
    private String courseId;

    View view;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so no layout params come from the container; the caller
        // receives the returned view.
        view = inflater.inflate(R.layout.activity_detailfragment,null,false);
        // This is null if the activity was started without a "courseId" extra, and it is sent as
        // is in the request.
        courseId = getActivity().getIntent().getStringExtra("courseId");
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // UTF-8 matches the encoding passed to loadDataWithBaseURL when the summary HTML is
        // loaded.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置是否启用JS
        webView.getSettings().setJavaScriptEnabled(true);
        //设置是否阻止网络图像.
        webView.getSettings().setBlockNetworkImage(false);

        GetCourseListRequest request = new GetCourseListRequest();
        request.userId = Constant.userId;
        request.courseId = courseId;

        // The request runs through the base fragment's use-case executor, and its result comes
        // back to UseCaseSubscriber.onNext.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getCourseSeriesInfo(request)).execute(new UseCaseSubscriber());

    }

    private class UseCaseSubscriber extends DefaultSubscriber<CourseDetail>{
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(CourseDetail courseDetail) {
            super.onNext(courseDetail);
            // On a null detail or course info, the views keep their layout defaults and the
            // placeholder state.
            if(courseDetail==null||courseDetail.getCourseInfo() == null)
                return;

            courseImage = courseDetail.getCourseInfo().getImage();
            // The same noimage drawable shows while loading and if loading fails, for example when
            // the image path is null or the URL is bad.
            GlideApp.with(getActivity()).load(Constant.SERVERURL+courseImage).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(newiv);
            title = courseDetail.getCourseInfo().getTitle();
            nametv.setText(title);
            // Keeps only the first 11 characters of the create date.
            timetv.setText(courseDetail.getCourseInfo().getCreateDate().substring(0,11));
            // The nation and tag views are only ever made visible here, never hidden, so an empty
            // name leaves the layout's own visibility.
            if (!TextUtils.isEmpty(courseDetail.getCourseInfo().getNationName())) {
                nationtv.setVisibility(View.VISIBLE);
                nationtv.setText(courseDetail.getCourseInfo().getNationName());
            }
            schooltv.setText(courseDetail.getCourseInfo().getSchoolName());
            feeTypeStr = courseDetail.getCourseInfo().getFeeTypeStr();
            // There are three fee cases: the two fixed labels are copied unchanged. Otherwise the
            // coin amount is shown with a suffix, for example "5" becomes "5" plus the suffix, or
            // feetv is hidden when there is no amount.
            if ("会员".equals(feeTypeStr)) {
                feetv.setText("会员");
            } else if ("免费".equals(feeTypeStr)) {
                feetv.setText("免费");
            } else {
                if (!TextUtils.isEmpty(courseDetail.getCourseInfo().getFeeCoin())) {
                    feetv.setText(courseDetail.getCourseInfo().getFeeCoin() + "学分");
                } else {
                    feetv.setVisibility(View.GONE);
                }
            }
            //国家
            if (!TextUtils.isEmpty(courseDetail.getCourseInfo().getNationName())) {
                countrybq.setVisibility(View.VISIBLE);
                countrybq.setText(courseDetail.getCourseInfo().getNationName());
            }
            //职业
            if (!TextUtils.isEmpty(courseDetail.getCourseInfo().getTypeName())) {
                professionbq.setVisibility(View.VISIBLE);
                professionbq.setText(courseDetail.getCourseInfo().getTypeName());
            }

            //加载webview的内容
            webView.loadDataWithBaseURL(Constant.SERVERURL,courseDetail.getCourseInfo().getSummary(),"text/html","UTF-8","");
            // Handles link clicks and page loads for this WebView; see MyWebViewClient.
            webView.setWebViewClient(new MyWebViewClient());


        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in the same view keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page, including pages opened from links, so images are
            // resized each time.
            imgReset(view);
        }
    }

    private void imgReset(WebView view) {
        // The injected script caps each img at the page width and keeps its aspect ratio by
        // setting the height to auto.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null once unbind has cleared the bindings. Otherwise the WebView is emptied
        // and destroyed to release its resources.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
