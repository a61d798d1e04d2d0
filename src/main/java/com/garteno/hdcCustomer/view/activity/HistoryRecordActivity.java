/*
 * Shows the watch history, which is kept as one serialized string under the "historyRecord"
 * preference key. Tapping an entry reopens the matching course detail screen, and a delete action
 * drops an entry. initialize loads the list through getHistoryList and builds the adapter and
 * listener only when the list has entries; otherwise it shows a message. Deletion touches two
 * copies: deleteCurrent rewrites storage from a freshly loaded list, while the adapter removes the
 * row shown on screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.DownloadVideoInfo;
import com.garteno.hdcCustomer.util.List2StringUtil;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.deleterecycleview.DeleteRecyclerView;
import com.garteno.hdcCustomer.view.deleterecycleview.HistoryRecordAdapter;
import com.garteno.hdcCustomer.view.deleterecycleview.OnItemClickListener;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */

public class HistoryRecordActivity extends RestartApp {


    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    DeleteRecyclerView mRecyclerView;


    /**
     * Snapshot loaded once in initialize; both click handlers index into it by adapter position.
     */
    private List<DownloadVideoInfo> historyList;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("历史记录");
        historyList = getHistoryList();
        // getHistoryList returns an empty list when nothing is stored or parsing fails, so this
        // check chooses between building the list and showing the no-data message.
        if (historyList != null && historyList.size() > 0) {
            final HistoryRecordAdapter adapter = new HistoryRecordAdapter(this, historyList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String courseId = historyList.get(position).getCourseId();
                    String detailType = historyList.get(position).getDetailType();
                    // A detailType of "1" opens KeChengNewDetailActivity and also passes nationId.
                    // Any other value takes the else branch, including null, which is safe here
                    // because the literal is the receiver of equals.
                    if ("1".equals(detailType)) {
                        Intent intent = new Intent(HistoryRecordActivity.this, KeChengNewDetailActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("historyVideoId", historyList.get(position).getVideoId());
                        intent.putExtra("historyWatchTime", historyList.get(position).getWatchTime());
                        intent.putExtra("nationId", historyList.get(position).getNationId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HistoryRecordActivity.this, KeChengDetailActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("historyVideoId", historyList.get(position).getVideoId());
                        intent.putExtra("historyWatchTime", historyList.get(position).getWatchTime());
                        startActivity(intent);
                    }

                }

                @Override
                public void onDeleteClick(int position) {
                    // The course id is read before removeItem, so it comes from the entry that was
                    // clicked.
                    String courseId = historyList.get(position).getCourseId();
                    deleteCurrent(courseId);
                    adapter.removeItem(position);
                }

            });
        } else {
            showMessage("暂无数据");
        }

    }


    @OnClick({R.id.iv_title_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // Only the back arrow has a case, so a tap on the title falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    /**
     * Reloads the list from storage and removes only the last entry whose course id matches
     * courseId. A null courseId or no match leaves storage untouched.
     */
    private void deleteCurrent(String courseId) {
        List<DownloadVideoInfo> list = getHistoryList();
        // -1 means no match. Worked example: for stored ids [A, B, A] and courseId A, removeIndex
        // becomes 0 and then 2, so index 2 is removed.
        int removeIndex = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).getCourseId();
                if (courseId != null && courseId.equals(id)) {
                    removeIndex = i;
                }
            }
        }
        if (removeIndex != -1 && removeIndex < list.size()) {
            list.remove(removeIndex);
            // If serializing fails, the exception is only printed and the stored string keeps its
            // previous value.
            try {
                String listStr = List2StringUtil.list2String(list);
                SharedPreferenceUtil.putString("historyRecord", listStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    private List<DownloadVideoInfo> getHistoryList() {
        // Starting from an empty list means an absent or empty stored string yields no entries
        // rather than null.
        List<DownloadVideoInfo> list = new ArrayList<>();
        String history = SharedPreferenceUtil.getString("historyRecord");
        if (!TextUtils.isEmpty(history)) {

            try {
                list = List2StringUtil.string2List(history);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return list;

    }


}
