/*
 * Lets the user type a question about the live session given by the "liveId" extra and submit it
 * with addLiveConsult. When the response has status "1", the screen shows a success message and
 * closes. Any other status shows the server's message and keeps the screen open, so the user can
 * edit the question and send it again.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class ZiXunActivity extends RestartApp {

  @BindView(R.id.iv_title_back)
  ImageView ivTitleBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.et_question)
  EditText et_question;
  @BindView(R.id.btn_update)
  Button btn_update;
  private String liveId;

  @Override protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_zixun);
    liveId = getIntent().getStringExtra("liveId");
  }

  @Override protected void initialize(Bundle savedInstanceState) {
    super.initialize(savedInstanceState);
    tvTitle.setText("咨询");
  }

  @OnClick({ R.id.iv_title_back, R.id.btn_update }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_title_back:
        this.finish();
        break;
      case R.id.btn_update:
        sendMessage();
        break;
    }
  }

  private void sendMessage() {
    // Trimming makes whitespace-only input count as empty, so it is rejected without sending a
    // request.
    String content = et_question.getText().toString().trim();

    if (TextUtils.isEmpty(content)) {
      showMessage("您还未填写咨询内容");
    } else {
      GetCourseListRequest request = new GetCourseListRequest();
      request.userId = Constant.userId;
      request.liveId = liveId;
      request.question = content;
      // This subscriber does not override onError, so a failed request leaves the screen open with
      // the typed text.
      getUseCaseExecutor().setObservable(HttpRepository.getInstance().addLiveConsult(request)).execute(new DefaultSubscriber<Result>() {
        @Override public void onNext(Result result) {
          super.onNext(result);
          // The status is compared as the string "1". Any other value shows the message from the
          // response.
          if (result.getStatus().equals("1")) {
            showMessage("提交成功");
            ZiXunActivity.this.finish();
          } else {
            showMessage(result.getMsg());
          }
        }
      });
    }
  }
}
