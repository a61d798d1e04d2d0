/*
 * Binds Aria download tasks, both single files and groups, into rows of one layout that show a
 * name, an optional time, a percentage and a button. mPositions maps each task's key (the URL for
 * a single download, the group name for a group) to its index in mData. The map is rebuilt
 * whenever rows are removed, so progress and state callbacks can find a row by key and replace it
 * in place. The row button reads the task's current state and starts or stops it through Aria
 * according to its task type. removeItem cancels the task or drops its record before removing the
 * row.
 */
package com.garteno.hdcCustomer.view.deleterecycleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.inf.AbsEntity;
import com.garteno.hdcCustomer.R;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存列表适配器
 */
public class DownloadAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list object itself is stored, so rows added or removed here also change that
     * list.
     */
    private List<AbsEntity> mData;
    private Context mContext;
    private Map<String, Integer> mPositions = new ConcurrentHashMap<>();  //任务key与条目下标的对应
    private int flag=0;//0正在下载和其他下载  1下载完成



    public DownloadAdapter(Context context, List<AbsEntity> data, int flag) {
        mContext = context;
        this.flag=flag;
        mInflater = LayoutInflater.from(context);
        mData = data;
        // Each entity's index is stored under its key, and if two entities share a key the later
        // index wins.
        int i = 0;
        for (AbsEntity entity : data) {
            mPositions.put(getKey(entity), i);
            i++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new BaseViewHolder(mInflater.inflate(R.layout.item_download_complete, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = ((BaseViewHolder) holder);
        handleProgress(viewHolder, mData.get(position));
    }

    @SuppressLint("SetTextI18n")
    private void handleProgress(BaseViewHolder viewHolder, AbsEntity entity) {
        String str = "";
        //按任务状态显示按钮文字
        switch (entity.getState()) {
            // The label comes from the state read at bind time: -1, 0 and 3 give start, 2 gives
            // continue, 4, 5 and 6 give pause, and 1 gives complete. Any other state leaves the
            // label empty.
            case -1:
            case 0:
            case 3:
                str = "开始";
                break;
            case 2:
                str = "继续";
                break;
            case 4:
                str = "暂停";
                break;
            case 6:
            case 5:
                str = "暂停";
                break;
            case 1:
                str = "完成";
                break;
            default:
                break;
        }

        // In the completed list the percentage and button views are hidden.
        if (flag==1){ //下载完成的
            viewHolder.getView(R.id.tv_jindu).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_pause).setVisibility(View.GONE);
        }


        long size = entity.getFileSize();
        long progress = entity.getCurrentProgress();
        // This is the integer percentage of bytes received: a size of 200 with progress 50 gives
        // 5000 / 200 = 25, shown as 当前:25%. A zero size shows 0 instead of dividing by zero. The
        // product is computed in long before the division.
        int per = size == 0 ? 0 : (int) ((progress * 100) / size);
        viewHolder.setText(R.id.tv_jindu, "当前:" + per + "%");
        String name;
        if (isSimpleDownload(entity)) {
            name = ((DownloadEntity) entity).getFileName();
        } else {
            // Any entity that is not a DownloadEntity is treated as a group and shown by its
            // alias.
            name = ((DownloadGroupEntity) entity).getAlias();
        }
        // Names may be "##"-separated. Field 0 is shown as the title and field 4 as the time. For
        // example, "A##b##c##d##12:34" shows "A" and "12:34". With no time the time is hidden.
        viewHolder.getView(R.id.tv_time).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)&&name.contains("##")){
            String[] split = name.split("##");
            if (split.length>=5&&!"00:00".equals(split[4])){
                viewHolder.setText(R.id.tv_time, split[4]);
                viewHolder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            }
            viewHolder.setText(R.id.tv_kecheng_name, split[0]);
        }else {
            viewHolder.setText(R.id.tv_kecheng_name, name);
        }


        viewHolder.setText(R.id.tv_pause, str);
        // Each bind attaches a new listener holding the entity bound now, and a click reads that
        // entity's state at the moment of the click.
        viewHolder.getView(R.id.tv_pause).setOnClickListener(new BtClickListener(entity));

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * 处理各个子条目中的点击事件
     */
    private class BtClickListener implements View.OnClickListener {
        private AbsEntity entity;

        BtClickListener(AbsEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // States -1, 0, 2, 3, 5 and 6 start the task, 4 stops it, 1 only logs, and any other
            // state does nothing.
            switch (entity.getState()) {

                case -1:
                case 0:
                case 2:
                case 3:
                case 5:
                case 6:
                    start(entity);
                    break;
                case 4:
                    stop(entity);
                    break;
                case 1:
                    Log.d("下载", "任务已完成");
                    break;
            }
        }
    }


    public void removeItem(int position) {
        // Cancels before removing, because cancel reads the entity at this position. Every later
        // index shifts, so the whole key map is rebuilt.
        cancel(mData.get(position));
        mData.remove(position);
        mPositions.clear();
        int i = 0;
        for (AbsEntity data : mData) {
            mPositions.put(getKey(data), i);
            i++;
        }
        notifyDataSetChanged();
    }



    private boolean isSimpleDownload(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    /**
     * 更新下载状态
     */
    public synchronized void updateState(AbsEntity entity) {
        // States 7 and 1 drop the row. The entity is removed from mData by equality, the key map
        // is rebuilt because indexes shift, and the whole list refreshes. Other states replace the
        // row found by key.
        if (entity.getState() == 7 || entity.getState() == 1) {
            mData.remove(entity);
            mPositions.clear();
            int i = 0;
            for (AbsEntity data : mData) {
                mPositions.put(getKey(data), i);
                i++;
            }
            notifyDataSetChanged();
        } else {
            final int position = indexItem(getKey(entity));
            // Skips entities whose key is unknown or whose stored index is past the end of the
            // list.
            if (position == -1 || position >= mData.size()) return;
            mData.set(position, entity);
            notifyItemChanged(position);
        }
    }

    public void addDownloadEntity(DownloadEntity download) {
        mData.add(download); //只是数据发生了改变 没有更新界面
        // The new row's index is the map size, which equals its list position only while every row
        // has a distinct key. A URL that is already present is remapped to the new index. The
        // caller has to refresh the list for the row to appear.
        mPositions.put(download.getUrl(), mPositions.size());
    }

    /**
     * The constructor and the removal paths use this same key scheme to build mPositions. Any
     * other entity type gets an empty key.
     */
    private String getKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupName();
        }
        return "";
    }

    /**
     * 当前任务的进度发生变化时调用
     */
    public synchronized void setProgress(AbsEntity entity) {

        // Finds the row by the entity's own getKey(), replaces it and redraws only that row.
        final int position = indexItem(entity.getKey());
        if (position == -1 || position >= mData.size()) return;
        mData.set(position, entity);
        notifyItemChanged(position, entity);
    }

    /**
     * 找出指定条目的下标
     */
    private synchronized int indexItem(String key) {
        // Scans the keys for an exact match and returns its stored index, or -1 when none matches.
        // It locks the same monitor as updateState and setProgress.
        Set<String> keys = mPositions.keySet();
        int position = -1;
        for (String key2 : keys) {
            if (key2.equals(key)) {
                position = mPositions.get(key2);
                break;
            }
        }
        return position;
    }

    private void start(AbsEntity entity) {
        // Task type 19 is loaded as FTP with the GBK charset, 18 as a download group and 17 as a
        // single download. Other types are ignored.
        switch (entity.getTaskType()) {
            case 19:
                Aria.download(mContext).loadFtp((DownloadEntity) entity).charSet("GBK").start();
                break;
            case 18:
                Aria.download(mContext).load((DownloadGroupEntity) entity).start();
                break;
            case 17:
                Aria.download(mContext).load((DownloadEntity) entity).start();
                break;
        }

    }

    private void stop(AbsEntity entity) {
        // Uses the same type dispatch as start but stops the task.
        switch (entity.getTaskType()) {
            case 19:
                Aria.download(mContext).loadFtp((DownloadEntity) entity).charSet("GBK").stop();
                break;
            case 18:
                Aria.download(mContext).load((DownloadGroupEntity) entity).stop();
                break;
            case 17:
                Aria.download(mContext).load((DownloadEntity) entity).stop();
                break;
        }

    }

    private void cancel(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 19:
                Aria.download(mContext).loadFtp((DownloadEntity) entity).cancel(true);
                break;
            case 18:
                // For type 18 or 17 in state 1, only the stored record is removed and the method
                // returns. Any other state cancels the task, and type 19 always cancels.
                if (entity.getState() == 1) {
                    Aria.download(mContext).load((DownloadGroupEntity) entity).removeRecord();
                    return;
                }
                Aria.download(mContext).load((DownloadGroupEntity) entity).cancel(true);
                break;
            case 17:
                if (entity.getState() == 1) {
                    Aria.download(mContext).load((DownloadEntity) entity).removeRecord();
                    return;
                }
                Aria.download(mContext).load((DownloadEntity) entity).cancel(true);
                break;
        }
    }
}
