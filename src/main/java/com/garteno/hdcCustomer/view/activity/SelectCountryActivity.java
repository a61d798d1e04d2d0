/*
 * Loads up to 200 nations in a single request and shows their names as selectable labels. When
 * where is "addGuiHua", a tap returns the tapped country and its id at once and the confirm button
 * is hidden. In every other case, taps add or remove entries in two matching comma-separated
 * strings of names and ids. The confirm button strips the leading comma from both strings and
 * returns them as the activity result.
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
import com.garteno.hdcCustomer.model.NationList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择意向国家
 */

public class SelectCountryActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.labels_country)
    LabelsView labels_country;
    /**
     * The caller sets this; the value "addGuiHua" switches the screen to single-pick mode.
     */
    private String where = "";

    private ArrayList<String> countryList=new ArrayList<>();
    private String selectCountry = "";
    /**
     * These two strings stay in step. Each entry is stored with a leading comma, for example
     * ",A,B" for names and ",1,2" for ids.
     */
    private String selectCountryId = "";


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectcountry);

        where = getIntent().getStringExtra("where");

    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("意向国家");
        tv_title_right.setText("确定");

        if ("addGuiHua".equals(where)) {
            tv_title_right.setVisibility(View.GONE);
        }


        GetContentListRequest mRequest = new GetContentListRequest();
        // 页码
        mRequest.current = 1;
        // 每页多少数据
        mRequest.pagesize = 200;

        // Only one page of up to 200 nations is requested, so any nations beyond that number are
        // never shown.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getNationList(mRequest)).execute(new UseCaseSubscriber());


    }


    private class UseCaseSubscriber extends DefaultSubscriber<NationList> {
        @Override
        public void onNext(NationList response) {
            super.onNext(response);
            if (response != null && response.getList() != null && response.getList().size() > 0) {
                // Labels are built from this list in order, so a label's position is also its
                // index here for looking up the nation id.
                final List<NationList.NationInfo> list = response.getList();

                for(int i=0;i<list.size();i++){
                    countryList.add(list.get(i).getName());
                }

                labels_country.setLabels(countryList);



                labels_country.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View label, String labelText, int position) {
                      //来源为 addGuiHua 时直接返回所点击的国家
                        if ("addGuiHua".equals(where)) {
                            Intent intent = new Intent();
                            intent.putExtra("selectCountry", labelText);
                            intent.putExtra("selectCountryId", list.get(position).getNationId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        // The label's selected state decides whether its country is added or
                        // removed.
                        if (label.isSelected()) {
                            // The whole-entry check keeps a country from being added twice.
                            if (!(selectCountry + ",").contains("," + labelText + ",")) {
                                selectCountry += ("," + labelText);
                                selectCountryId += ("," + list.get(position).getNationId());
                            }
                        } else {
                            if ((selectCountry + ",").contains("," + labelText + ",")) {
                                // A trailing comma is added so the last entry also matches. For
                                // example, ",A,B" becomes ",A,B,", then ",A," is replaced with ","
                                // to give ",B,", and the trailing comma is stripped to leave ",B".
                                selectCountry = (selectCountry + ",").replace("," + labelText + ",", ",").replaceAll(",$", "");
                            }

                            if ((selectCountryId + ",").contains("," + list.get(position).getNationId() + ",")) {
                                selectCountryId = (selectCountryId + ",").replace("," + list.get(position).getNationId() + ",", ",").replaceAll(",$", "");
                            }
                        }

                        Log.e("意向国家", selectCountry + "===" + selectCountryId);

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
            Log.e("异常", e.toString());
        }
    }

    @OnClick({R.id.iv_title_back, R.id.tv_title_right})
    public void onViewClicked(View view) {

        Intent intent;
        switch (view.getId()) {

            case R.id.tv_title_right:

                // Both strings drop their leading comma together, so ",A,B" becomes "A,B". With no
                // selection, two empty strings are returned.
                if (!TextUtils.isEmpty(selectCountry) && selectCountry.startsWith(",")) {
                    selectCountry = selectCountry.substring(1);
                    selectCountryId = selectCountryId.substring(1);
                }

                intent = new Intent();
                intent.putExtra("selectCountry", selectCountry);
                intent.putExtra("selectCountryId", selectCountryId);
                setResult(RESULT_OK, intent);
                finish();

                break;

            case R.id.iv_title_back:

                finish();
                break;


        }

    }

}
