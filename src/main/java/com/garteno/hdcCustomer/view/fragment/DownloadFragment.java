/*
 * Lists Aria download tasks whose state is not 1 in a DeleteRecyclerView. initView registers with
 * Aria, fills mData and hands that same list to a DownloadAdapter. While the fragment is visible
 * to the user, a Handler runs refreshState every second; it passes entities in state 1 or 7 to the
 * adapter's updateState and redraws all rows. setUserVisibleHint starts and stops that loop, and
 * onDestroyView stops it.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.view.deleterecycleview.DeleteRecyclerView;
import com.garteno.hdcCustomer.view.deleterecycleview.DownloadAdapter;
import com.garteno.hdcCustomer.view.deleterecycleview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中：列出未完成的Aria任务，条目按钮开始/暂停，删除取消任务
 */
public class DownloadFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    DeleteRecyclerView mRecyclerView;

    /**
     * The adapter receives this same list, so loadTasks refills it in place and a notify call is
     * enough to show the change.
     */
    private List<AbsEntity> mData = new ArrayList<>();
    private DownloadAdapter mAdapter;

    /**
     * A Handler built without arguments uses the creating thread's looper, so refreshes run on
     * that thread.
     */
    private Handler mHandler = new Handler();
    // 显示期间每秒刷新一次进度和状态
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshState();
            // Reposts itself, so the loop runs until removeCallbacks stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public static DownloadFragment newInstance(Intent intent) {
        return new DownloadFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_complete, container, false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        Aria.download(this).register();
        loadTasks();
        mAdapter = new DownloadAdapter(getActivity(), mData, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Row taps do nothing. Only the delete button acts.
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onDeleteClick(int position) {
                // 取消任务并删除已下载的文件
                mAdapter.removeItem(position);
            }
        });
    }

    /**
     * 只保留未完成的任务
     */
    private void loadTasks() {
        // Clears first so repeated loads never duplicate entries.
        mData.clear();
        List<AbsEntity> temps = Aria.download(getActivity()).getTotleTaskList();
        // A null or empty task list leaves mData empty.
        if (temps != null && !temps.isEmpty()) {
            for (int i = 0; i < temps.size(); i++) {
                if (1 != temps.get(i).getState()) {
                    mData.add(temps.get(i));
                }
            }
        }
    }

    private void refreshState() {
        // Walks a snapshot, so changes made to mData during updateState do not disturb the loop.
        for (AbsEntity entity : new ArrayList<>(mData)) {
            // 完成或取消的任务从列表移除
            if (entity.getState() == 1 || entity.getState() == 7) {
                mAdapter.updateState(entity);
            }
        }
        // Redraws every row on each tick, even when nothing changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Removing first keeps at most one refresh pending, however often the hint arrives. A
        // false hint just stops the loop.
        mHandler.removeCallbacks(mRefresh);
        // mAdapter is null until initView runs. A hint that comes earlier starts nothing until the
        // next visible hint.
        if (isVisibleToUser && (mAdapter != null)) {
            loadTasks();
            mAdapter.notifyDataSetChanged();
            mHandler.postDelayed(mRefresh, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop so the runnable no longer touches the adapter after the view is gone.
        mHandler.removeCallbacks(mRefresh);
    }
}
