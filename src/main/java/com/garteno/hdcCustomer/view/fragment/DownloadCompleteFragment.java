/*
 * Lists the completed downloads tracked by the Aria download library and lets the user reopen or
 * delete them. Each task's file name, or a group's alias, packs fields joined by "##". The click
 * and delete handlers split these fields to find the folder title, course id, video id, course
 * type and nation id. When offline, a tap plays the local file in an external player; when online,
 * it opens the new or old course page with the video as history. initView builds the list once,
 * and setUserVisibleHint rebuilds it in place each time the page becomes visible.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.FileUtil;
import com.garteno.hdcCustomer.util.NetworkAvailableUtils;
import com.garteno.hdcCustomer.view.activity.KeChengDetailActivity;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;
import com.garteno.hdcCustomer.view.deleterecycleview.DeleteRecyclerView;
import com.garteno.hdcCustomer.view.deleterecycleview.DownloadAdapter;
import com.garteno.hdcCustomer.view.deleterecycleview.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCompleteFragment extends BaseFragment{

    @BindView(R.id.recyclerView)
    DeleteRecyclerView mRecyclerView;

    /**
     * The adapter is built on this list instance. Refreshes clear and refill it rather than
     * replace it, so the adapter keeps seeing the current rows.
     */
    private List<AbsEntity> mData = new ArrayList<>();
    private DownloadAdapter mAdapter;


    public static DownloadCompleteFragment newInstance(Intent intent) {
        return new DownloadCompleteFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_complete, container, false);
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // Registers this fragment with Aria's download manager before the task list is read.
        Aria.download(this).register();
        List<AbsEntity> temps = Aria.download(getActivity()).getTotleTaskList();
        if (temps != null && !temps.isEmpty()) {
            for (int i = 0; i < temps.size(); i++) {
                int state = temps.get(i).getState();
                //只保留已完成的任务
                if (1 == state) {
                    mData.add(temps.get(i));
                }
            }
        }
        mAdapter = new DownloadAdapter(getActivity(), mData,1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AbsEntity entity = mData.get(position);
                String name = "";
                // A single download carries the packed string in its file name, and a group
                // download carries it in its alias.
                if (isSimpleDownload(entity)) {
                    name = ((DownloadEntity) entity).getFileName();
                } else {
                    name = ((DownloadGroupEntity) entity).getAlias();
                }
                if (!TextUtils.isEmpty(name) && name.contains("##")){
                    // For "Yoga##c7##l1##v12##x##1##n3" this yields title Yoga, course c7, video
                    // v12, type 1 and nation n3; index 4 is not read. Shorter names leave the
                    // fields beyond their length empty.
                    String[] split = name.split("##");
                    String title = split[0];
                    String courseId = split[1];
                    String videoId = "";
                    String nationId = "";
                    String type = "";
                    if (split.length>=3){
                        String liveId = split[2];
                    }
                    if (split.length>=4){
                        videoId = split[3];
                    }
                    if (split.length>=6){
                        type = split[5];
                    }
                    if (split.length>=7){
                        nationId = split[6];
                    }
                    if (!TextUtils.isEmpty(courseId)){
                        // 先判断是否有网络，有网络进入课程页面，无网络播放本地
                        if (!NetworkAvailableUtils.isNetworkAvailable(getActivity())){
                            //无网络  播放本地，本地文件可能已被删除，所以需要判断存不存在
                            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/", title);
                            File file1 = new File(file.getAbsolutePath(), videoId);
                            if (file1.exists()){
                                Log.e("本地视频播放:", "" + file1.getAbsolutePath());
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse("file://" + file1.getAbsolutePath());
                                intent.setDataAndType(uri, "video/*");
                                try {
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    showMessage("未检测到可用播放器");
                                    Log.e("本地视频播放异常", ex.toString());
                                }
                            }
                        }else {
                            //有网络：新课进入新课页面，否则进入旧课页面
                            if ("1".equals(type)){
                                //进入新课页面
                                Intent intent = new Intent(getActivity(), KeChengNewDetailActivity.class);
                                intent.putExtra("courseId", courseId);
                                // nationId is passed only to the new course page and is empty when
                                // the name has fewer than seven fields.
                                intent.putExtra("nationId", nationId);
                                intent.putExtra("historyVideoId",videoId);
                                startActivity(intent);
                            }else {
                                //进入旧课页面
                                Intent intent = new Intent(getActivity(), KeChengDetailActivity.class);
                                intent.putExtra("courseId",courseId);
                                intent.putExtra("historyVideoId", videoId);
                                startActivity(intent);
                            }
                        }
                    }else {
                        showMessage("未获取到有效id");
                    }
                }else {
                    showMessage("未获取到有效id");
                }
            }

            @Override
            public void onDeleteClick(int position) {
                AbsEntity entity = mData.get(position);
                String name = "";
                if (isSimpleDownload(entity)) {
                    name = ((DownloadEntity) entity).getFileName();
                }else {
                    name = ((DownloadGroupEntity) entity).getAlias();
                }
                if (!TextUtils.isEmpty(name) && name.contains("##")){
                    String[] split = name.split("##");
                    String title = split[0];
                    String videoId = "";
                    if (split.length>=4){
                        videoId = split[3];
                    }
                    // Deletes the local copy at the shared path before the row is removed. A name
                    // with no video id names no file, so nothing is deleted.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/", title);
                    File file1 = new File(file.getAbsolutePath(), videoId);
                    //本地删除
                    if (!TextUtils.isEmpty(videoId)) {
                        FileUtil.deleteFilesByDirectory(file1);
                    }
                }
                // The row is removed even when the name could not be parsed or no file was
                // deleted.
                mAdapter.removeItem(position);
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }
    /**
     * Callers cast anything that is not a DownloadEntity to DownloadGroupEntity.
     */
    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter is null until initView runs. A visibility hint that arrives before the view
        // exists is ignored, and initView does the first load.
        if (isVisibleToUser && (mAdapter != null)) {
            if (mData != null && mData.size() > 0) {
                mData.clear();
            }
            // Applies the same state-1 filter as initView, so only completed tasks return to the
            // list.
            List<AbsEntity> temps = Aria.download(this).getTotleTaskList();
            if (temps != null && !temps.isEmpty()) {
                for (int i = 0; i < temps.size(); i++) {
                    int state = temps.get(i).getState();
                    //只保留已完成的任务
                    if (1 == state) {
                        mData.add(temps.get(i));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
