/*
 * Shows a course's catalogue as a grouped list and decides what the host course page plays when a
 * row is tapped. The course id and any previously watched video id come from the host activity's
 * intent. initView starts the catalogue request. Its subscriber flattens each group's videos into
 * one list, saves the first video to the "firstVideo" preferences, builds the adapter, reselects
 * the history video and adds group headers. Taps check the fee type, trial position, purchase flag
 * and membership, then call videoPlay on the host. The broadcast receiver only redraws rows that
 * already exist.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.fragment.BaseFragment;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.adapter.GroupAdapter;
import com.garteno.hdcCustomer.group.GroupItem;
import com.garteno.hdcCustomer.group.GroupItemDecoration;
import com.garteno.hdcCustomer.model.DirectoryList;
import com.garteno.hdcCustomer.model.SecondList;
import com.garteno.hdcCustomer.model.request.GetCourseListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.DialogUtil;
import com.garteno.hdcCustomer.view.activity.KeChengNewDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryFragment extends BaseFragment {
    @BindView(R.id.recycler_directory)
    RecyclerView recyclerView;
    View view;
    private GroupAdapter adapter;

    private List<SecondList> list;
    private String courseId;
    private String videoId = "";
    /**
     * Id of the video to reselect once the catalogue loads. When it is null or empty, or matches
     * no row, the first video stays the saved one.
     */
    private String historyVideoId;
    private HttpRepository mHttpRepository;
    private GetCourseListRequest mRequest;
    /**
     * Assigned only after a non-empty catalogue arrives. The click listener is attached after
     * that, so every tap can read fee type, title and purchase flag from it.
     */
    private SharedPreferences sp;
    private String videoUrl;
    private String downloadUrl;
    private String title;
    /**
     * Set by casting the host activity in instantiateView, so this fragment only works inside a
     * KeChengNewDetailActivity; any other host throws ClassCastException there.
     */
    private KeChengNewDetailActivity kcnda;
    private MyBroadcastReceiver receiver;


    public DirectoryFragment() {
        // The list is built anew from each catalogue. Its indexes are the adapter positions used
        // by clicks, selection and group headers.
        list = new ArrayList<SecondList>();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_directoryfragment, null, false);

        // The extras are read here, before initView runs, because initView copies courseId into
        // the catalogue request.
        Intent intent = getActivity().getIntent();
        kcnda = (KeChengNewDetailActivity) getActivity();
        courseId = intent.getStringExtra("courseId");
        historyVideoId = intent.getStringExtra("historyVideoId");
        return view;
    }


    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // The receiver is registered on the activity, not the fragment, and is paired with
        // unregisterReceiver in onDestroy. Moving either call alone breaks that pairing.
        receiver=new MyBroadcastReceiver ();
        IntentFilter filter=new IntentFilter ();
        filter.addAction ( "com.garteno.hdcCustomer.buyCourse" );
        getActivity ().registerReceiver ( receiver,filter );

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetCourseListRequest();
        mRequest.courseId = courseId;
        // The request is asynchronous and results arrive in UseCaseSubscriber.onNext. Until then
        // the list is empty and no adapter, listener or header decoration exists.
        getUseCaseExecutor().setObservable(mHttpRepository.getCatalog(mRequest))
                .execute(new UseCaseSubscriber());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity ().unregisterReceiver ( receiver );
        Log.d ( "aaaaaa","onDestroy" );

    }

    public  class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * 广播消息回调
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //目录尚未加载时没有适配器
            if (adapter != null) {
                adapter.notifyDataSetChanged ();
            }
        }
    }
    /**
     * Receives the catalogue for courseId. Each non-empty response rebuilds the flat list and
     * creates a new adapter, click listener and header decoration from it.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<DirectoryList> {
        @Override
        public void onNext(final DirectoryList directoryList) {
            super.onNext(directoryList);
            //网络请求成功
            if (directoryList != null) {
                //加载一级标签
                if (directoryList.getList() != null && directoryList.getList().size() > 0) {
                    // A new view fetches the catalogue again, so the rows are built anew.
                    list.clear();
                    //加载二级标签
                    for (int i = 0; i < directoryList.getList().size(); i++) {
                        // Videos are appended group by group in catalogue order. Each group
                        // therefore fills one contiguous run of positions, which setGroup below
                        // relies on when it places headers.
                        for (int j = 0; j < directoryList.getList().get(i).getList().size(); j++) {
                            list.add(directoryList.getList().get(i).getList().get(j));
                        }
                    }
                    // A catalogue whose groups are all empty leaves the screen without an adapter.
                    if (list.isEmpty()) {
                        return;
                    }
                    //将第一个视频保存起来
                    sp = getActivity().getSharedPreferences("firstVideo", Context.MODE_PRIVATE);
                    // This one editor is kept and reused by the history loop and by the click
                    // listener. Every later commit writes through it to the same preferences file.
                    SharedPreferences.Editor editor = sp.edit();
                    // Index 0 exists because an empty list already returned. These three values
                    // remain the saved video unless a history match below overwrites them.
                    editor.putString("videoId", list.get(0).getVideoId());
                    editor.putString("videoUrl", list.get(0).getVideoUrl());
                    editor.putString("downloadUrl", list.get(0).getDownloadUrl());
                    editor.commit();

                    //目录
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new GroupAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);

                    //有播放记录时选中记录里的视频并保存
                    if (!TextUtils.isEmpty(historyVideoId)) {
                        // The loop does not stop at a match. If the id appears more than once, the
                        // last matching row is selected and its values are saved.
                        for (int i = 0; i < list.size(); i++) {
                            if (historyVideoId.equals(list.get(i).getVideoId())) {
                                adapter.setSelectedPosition(i);
                                videoId = list.get(i).getVideoId();
                                videoUrl = list.get(i).getVideoUrl();
                                downloadUrl = list.get(i).getDownloadUrl();
                                editor.putString("videoUrl", videoUrl);
                                editor.putString("videoId", videoId);
                                editor.putString("downloadUrl", downloadUrl);
                                editor.commit();
                            }
                        }
                    }

                    // position is an index into list. Most playable paths try the downloaded file
                    // first, then Constant.VIDEOURL plus downloadUrl, then Constant.VIDEOURL plus
                    // videoUrl. Only the downloadUrl path also saves videoId and downloadUrl to
                    // preferences.
                    adapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //feeType: 1 收费  0 免费 2 收费含试看
                            title = sp.getString("title", "");
                            // Downloads are looked up at external storage
                            // /hdcCustomer/<title>/<videoId>. For title "Yoga" and video "v12"
                            // that is .../hdcCustomer/Yoga/v12, the same layout
                            // DownloadCompleteFragment plays from and deletes.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/hdcCustomer/", title);
                            //记录点击的视频
                            videoId = list.get(position).getVideoId();
                            videoUrl = list.get(position).getVideoUrl();
                            downloadUrl = list.get(position).getDownloadUrl();
                            Log.d("aaaaaa", "videoId" +videoId);
                            Log.d("aaaaaa", "videoUrl" +videoUrl);
                            Log.d("aaaaaa", "downloadUrl"+downloadUrl);
                            // A row missing any of the three values does nothing on tap: the
                            // selection does not move and nothing plays.
                            if (videoId != null && videoId.length() > 0 && videoUrl != null && videoUrl.length() > 0 && downloadUrl != null && downloadUrl.length() > 0) {
                                final File file1 = new File(file.getAbsolutePath(), videoId);
                                // The fee type is re-read on each tap, so a value saved after
                                // loading takes effect on the next click. A fee type other than
                                // "0", "1" or "2" falls through every branch and the tap does
                                // nothing.
                                if ("0".equals(sp.getString("feeType", ""))) {
                                    //如果是免费课程，不收费，所有视频都可观看
                                    adapter.setSelectedPosition(position);
                                    if (file1.exists()) {
                                        kcnda.videoPlay(file1.getAbsolutePath());
                                        Log.d("aaaaaa","本地视频播放");
                                    } else if (!TextUtils.isEmpty(downloadUrl)){
                                        editor.putString("videoId", videoId);
                                        editor.putString("downloadUrl", downloadUrl);
                                        editor.commit();
                                        kcnda.videoPlay(Constant.VIDEOURL+downloadUrl);
                                        Log.d("aaaaaa","下载地址播放");
                                    }else if (!TextUtils.isEmpty(videoUrl)){
                                        kcnda.videoPlay(Constant.VIDEOURL+videoUrl);
                                        Log.d("aaaaaa","网络地址播放");
                                    }
                                } else if ("2".equals(sp.getString("feeType", ""))) {
                                    //如果是收费含试听课时，前两节可观看，后面的需要购买课程才行

                                    if (position <= 1) {
                                        adapter.setSelectedPosition(position);
                                        if (file1.exists()) {
                                            kcnda.videoPlay(file1.getAbsolutePath());
                                            Log.d("aaaaaa","本地视频播放");
                                        } else if (!TextUtils.isEmpty(downloadUrl)){
                                            editor.putString("videoId", videoId);
                                            editor.putString("downloadUrl", downloadUrl);
                                            editor.commit();
                                            kcnda.videoPlay(Constant.VIDEOURL+downloadUrl);
                                            Log.d("aaaaaa","下载地址播放");
                                        }else if (!TextUtils.isEmpty(videoUrl)){
                                            kcnda.videoPlay(Constant.VIDEOURL+videoUrl);
                                            Log.d("aaaaaa","网络地址播放");
                                        }
                                    } else {
                                        //已购买
                                        if ("0".equals(sp.getString("enrollBtnFlag", ""))) {
                                            Log.d ( "aaaaaa","ssssss" );
                                            adapter.setSelectedPosition(position);

                                            if (file1.exists()) {
                                                kcnda.videoPlay(file1.getAbsolutePath());
                                                Log.d("aaaaaa","本地视频播放");
                                            } else if (!TextUtils.isEmpty(downloadUrl)){
                                                editor.putString("videoId", videoId);
                                                editor.putString("downloadUrl", downloadUrl);
                                                editor.commit();
                                                kcnda.videoPlay(Constant.VIDEOURL+downloadUrl);
                                                Log.d("aaaaaa","下载地址播放");
                                            }else if (!TextUtils.isEmpty(videoUrl)){
                                                kcnda.videoPlay(Constant.VIDEOURL+videoUrl);
                                                Log.d("aaaaaa","网络地址播放");
                                            }
                                        } else {
                                            //未购买
                                            DialogUtil.showNormalDialogWithTitle(getActivity(), "再坚持一下，你又进步一点点", "购买后方可观看整套视频", "确定", "取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            });
                                        }
                                    }
                                } else if ("1".equals(sp.getString("feeType", ""))) {
                                    //收费课程，前两节可观看，后边的只有会员才可观看
                                    if (position <= 1) {
                                        adapter.setSelectedPosition(position);
                                        // An isVip of "1" gets the full local-first order. Any
                                        // other value plays from the server only, never checks the
                                        // local file and saves nothing to preferences.
                                        if ("1".equals(Constant.isVip)) {
                                            if (file1.exists()) {
                                                kcnda.videoPlay(file1.getAbsolutePath());
                                                Log.d("aaaaaa", "本地视频播放");
                                            } else if (!TextUtils.isEmpty(downloadUrl)) {
                                                editor.putString("videoId", videoId);
                                                editor.putString("downloadUrl", downloadUrl);
                                                editor.commit();
                                                kcnda.videoPlay(Constant.VIDEOURL + downloadUrl);
                                            } else if (!TextUtils.isEmpty(videoUrl)) {
                                                kcnda.videoPlay(Constant.VIDEOURL + videoUrl);
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(downloadUrl)) {
                                                kcnda.videoPlay(Constant.VIDEOURL + downloadUrl);
                                            } else if (!TextUtils.isEmpty(videoUrl)) {
                                                kcnda.videoPlay(Constant.VIDEOURL + videoUrl);
                                            }
                                        }
                                    } else {
                                        // Only an isVip of exactly "0" is refused. Any other
                                        // value, including null, is treated as a member, and the
                                        // row is selected and played.
                                        if ("0".equals(Constant.isVip)) {
                                            Toast.makeText(getActivity(), "会员才可以观看呦！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            adapter.setSelectedPosition(position);
                                            if (file1.exists()) {
                                                kcnda.videoPlay(file1.getAbsolutePath());
                                                Log.d("aaaaaa", "本地视频播放");
                                            } else if (!TextUtils.isEmpty(downloadUrl)) {
                                                editor.putString("videoId", videoId);
                                                editor.putString("downloadUrl", downloadUrl);
                                                editor.commit();
                                                kcnda.videoPlay(Constant.VIDEOURL + downloadUrl);
                                            } else if (!TextUtils.isEmpty(videoUrl)) {
                                                kcnda.videoPlay(Constant.VIDEOURL + videoUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

                    //一级标题作为分组头显示
                    View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.item_primary_title, null);
                    GroupItemDecoration groupItemDecoration = new GroupItemDecoration(getActivity(), titleView, new GroupItemDecoration.DecorationCallback() {
                        @Override
                        public void setGroup(List<GroupItem> groupList) {
                            // Header positions are the running sum of group sizes; an empty group adds
                            // no rows. For example, sizes 3, 2 and 4 put headers at 0, 3 and 5.
                            int position = 0;
                            // Reads the final directoryList captured from onNext, so the headers
                            // come from the same response as the rows. That keeps header positions
                            // aligned with list indexes.
                            for (int i = 0; i < directoryList.getList().size(); i++) {
                                GroupItem item = new GroupItem(position);
                                item.setData("name", directoryList.getList().get(i).getTitle());
                                groupList.add(item);
                                position += directoryList.getList().get(i).getList().size();
                            }
                        }

                        @Override
                        public void buildGroupView(View groupView, GroupItem groupItem) {
                            TextView textName = groupView.findViewById(R.id.primary_title);
                            // The text is the first-level title that setGroup stored under "name"
                            // for this group.
                            textName.setText(groupItem.getData("name").toString());

                        }
                    });
                    recyclerView.addItemDecoration(groupItemDecoration);
                }
            }


        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }


}
