/*
 * Shows the detail page of one live session whose id comes in as the intent extra "liveId".
 * initialize sets up the WebView and then starts two independent requests through the use case
 * executor. UseCaseSubscriber fills the title, time, teacher name, cover image and HTML summary
 * from the session's base info, while the consult-list callback fills the question list. Both
 * requests read liveId, so createContentView must have run before initialize. The two responses
 * can arrive in either order because each one fills only its own views.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.QuestionAdapter;
import com.garteno.hdcCustomer.model.LiveConsultList;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.ZhiBoDetail;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.util.List;

public class ZhiBoYuGaoDetailActivity extends RestartApp {

  @BindView(R.id.iv_title_back)
  ImageView ivTitleBack;
  @BindView(R.id.iv_image)
  ImageView ivImage;
  @BindView(R.id.tv_live_title)
  TextView tvLiveTitle;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.web_detail)
  WebView web_detail;
  @BindView(R.id.btn_ask)
  Button btnAsk;
  @BindView(R.id.recyclerView_question)
  RecyclerView recyclerView_question;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  /**
   * Null when the extra is missing; it is then sent as null in both requests.
   */
  private String liveId;

  @Override protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_zhibo_yugao_detail);
    liveId = getIntent().getStringExtra("liveId");
  }

  @Override protected void initialize(Bundle savedInstanceState) {
    super.initialize(savedInstanceState);
    tvTitle.setText("预告详情");
    // The UTF-8 default matches the encoding passed to loadDataWithBaseURL. JavaScript is on so
    // scripts in the summary HTML can run, and network images in it are not blocked.
    web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
    web_detail.getSettings().setJavaScriptEnabled(true);
    web_detail.getSettings().setBlockNetworkImage(false);
    GetCourseListRequest request = new GetCourseListRequest();
    request.userId = Constant.userId;
    request.liveId = liveId;
    // The response goes to UseCaseSubscriber. This call is not chained to getLiveConsultList, so
    // the two requests run without a fixed order.
    getUseCaseExecutor().setObservable(HttpRepository.getInstance().getLiveDetailInfo(request)).execute(new UseCaseSubscriber());
    getLiveConsultList();
  }

  /**
   * The back arrow closes the screen. btn_ask only shows a message.
   */
  @OnClick({ R.id.iv_title_back, R.id.btn_ask }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_title_back:
        this.finish();
        break;
      case R.id.btn_ask:
        showMessage("提问");
        break;
    }
  }

  private void getLiveConsultList() {
    GetCourseListRequest request = new GetCourseListRequest();
    request.userId = Constant.userId;
    request.liveId = liveId;
    // The first page is requested with a size of 100, and no further pages are loaded here, so at
    // most 100 questions are listed.
    request.current = 1;
    request.pageSize = 100;
    getUseCaseExecutor().setObservable(HttpRepository.getInstance().getLiveConsultList(request)).execute(new DefaultSubscriber<LiveConsultList>() {
      @Override public void onNext(LiveConsultList liveConsultList) {
        super.onNext(liveConsultList);
        // A null or empty list leaves the RecyclerView with no layout manager or adapter.
        if (liveConsultList != null && liveConsultList.getList() != null && liveConsultList.getList().size() > 0) {
          List<LiveConsultList.LiveConsultListInfo> list = liveConsultList.getList();
          LinearLayoutManager mLayoutManager = new LinearLayoutManager(ZhiBoYuGaoDetailActivity.this);
          mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          recyclerView_question.setLayoutManager(mLayoutManager);
          recyclerView_question.setHasFixedSize(true);
          QuestionAdapter questionAdapter = new QuestionAdapter(list, ZhiBoYuGaoDetailActivity.this);
          // Nested scrolling is turned off so the list does not take scroll gestures for itself.
          recyclerView_question.setNestedScrollingEnabled(false);
          recyclerView_question.setAdapter(questionAdapter);
        }
      }
    });
  }

  private void addLiveConsult() {
    GetCourseListRequest request = new GetCourseListRequest();
    request.userId = Constant.userId;
    request.liveId = liveId;
    request.question = "";
    getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLiveConsult(request)).execute(new DefaultSubscriber<Result>() {
      @Override public void onNext(Result result) {
        super.onNext(result);
        if (result.getStatus().equals("1")) {
        }
      }
    });
  }

  /**
   * Handles the base-info response for the session.
   */
  private class UseCaseSubscriber extends DefaultSubscriber<ZhiBoDetail> {
    @Override public void onNext(ZhiBoDetail response) {
      super.onNext(response);
      // If the response or its base info is null, every view keeps its layout default.
      if (response != null && response.getLiveBaseInfo() != null) {
        tvLiveTitle.setText(response.getLiveBaseInfo().getTitle());
        tvTime.setText(response.getLiveBaseInfo().getPlanTime());
        tvName.setText(response.getLiveBaseInfo().getTeacherName());
        // The cover path is appended to Constant.SERVERURL, so a cover of "a.jpg" loads SERVERURL
        // + "a.jpg". A failed load shows the noimage drawable.
        GlideApp.with(ZhiBoYuGaoDetailActivity.this)
            .load(Constant.SERVERURL + response.getLiveBaseInfo().getCover())
            .error(R.drawable.noimage)
            .into(ivImage);
        // Relative links and images in the summary resolve against Constant.serviceUrl.
        web_detail.loadDataWithBaseURL(Constant.serviceUrl, response.getLiveBaseInfo().getSummary(), "text/html", "UTF-8", "");
      }
    }

    /**
     * Errors are only logged, so the page stays with its default contents.
     */
    @Override public void onError(Throwable e) {
      super.onError(e);
      Log.e("异常", e.toString());
    }

    @Override public void onCompleted() {
      super.onCompleted();
    }
  }
}
