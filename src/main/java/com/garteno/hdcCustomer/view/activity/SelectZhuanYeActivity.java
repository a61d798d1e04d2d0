/*
 * Shows specialities loaded from the server as labels and returns the chosen ones to the caller as
 * the activity result. In normal mode, toggling labels builds parallel comma-prefixed name and id
 * strings, which the confirm button returns with the leading comma removed. When the "where" extra
 * is "addGuiHua", the confirm button is hidden and one label click returns that single speciality
 * right away.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.SpecialityList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class SelectZhuanYeActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.labels_country)
    LabelsView labels_country;
    /**
     * Set from the launching intent; the value "addGuiHua" switches to single-click return mode.
     */
    private String where = "";
    private ArrayList<String> zhuanYeList = new ArrayList<>();
    private String selectZhuanYe = "", selectZhuanYeId = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanye);
        where = getIntent().getStringExtra("where");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("意向专业");
        tv_title_right.setText("确定");
        // In this mode the label click itself returns the result, so there is no confirm step.
        if ("addGuiHua".equals(where)) {
            tv_title_right.setVisibility(View.GONE);
        }
        GetContentListRequest mRequest = new GetContentListRequest();
        mRequest.current = 1;
        mRequest.pagesize = 200;
        // A single page of up to 200 entries is requested; entries beyond that are never shown.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getSpecialityList(mRequest)).execute(new UseCaseSubscriber());

    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Strips the leading comma from both strings, e.g. ",A,B" to "A,B" and ",3,7" to
                // "3,7"; the id string is cut on the strength of the name check, since both are
                // built together.
                if (!TextUtils.isEmpty(selectZhuanYe) && selectZhuanYe.startsWith(",")) {
                    selectZhuanYe = selectZhuanYe.substring(1);
                    selectZhuanYeId = selectZhuanYeId.substring(1);
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("selectZhuanYe", selectZhuanYe);
                mIntent.putExtra("selectZhuanYeId", selectZhuanYeId);
                // With nothing chosen, RESULT_OK is still returned, with two empty strings.
                setResult(RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<SpecialityList> {
        @Override
        public void onNext(SpecialityList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                final List<SpecialityList.SpecialityInfo> list = response.getList();
                for (int i = 0; i < list.size(); i++) {
                    zhuanYeList.add(list.get(i).getSpecialityName());
                }
                labels_country.setLabels(zhuanYeList);
                labels_country.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View label, String labelText, int position) {
                        // Returns just this label's name and id; the lines below still run for
                        // this click, but the result is already set.
                        if ("addGuiHua".equals(where)) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("selectZhuanYe", labelText);
                            mIntent.putExtra("selectZhuanYeId", list.get(position).getSpecialityId());
                            setResult(RESULT_OK, mIntent);
                            finish();
                        }
                        if (label.isSelected()) {
                            // Same comma-prefixed building as the multi-select: ",name" and ",id"
                            // are appended once. On deselect the whole entries are removed
                            // separately.
                            if (!(selectZhuanYe + ",").contains("," + labelText + ",")) {
                                selectZhuanYe = selectZhuanYe + "," + labelText;
                                selectZhuanYeId = selectZhuanYeId + "," + list.get(position).getSpecialityId();
                            }
                        } else {
                            if ((selectZhuanYe + ",").contains("," + labelText + ",")) {
                                selectZhuanYe = (selectZhuanYe + ",").replace("," + labelText + ",", ",").replaceAll(",$", "");
                            }
                            if ((selectZhuanYeId + ",").contains("," + list.get(position).getSpecialityId() + ",")) {
                                // Removes ",id," and trims the trailing comma, following the same
                                // steps as the name so both lists stay aligned.
                                selectZhuanYeId = (selectZhuanYeId + ",").replace("," + list.get(position).getSpecialityId() + ",", ",").replaceAll(",$", "");
                            }
                        }
                        Log.e("意向专业", selectZhuanYe + "===" + selectZhuanYeId);
                    }
                });
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed load is only logged, leaving an empty label area; confirming then returns
            // empty strings.
            Log.e("异常", e.toString());
        }
    }
}
