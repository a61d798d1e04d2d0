/*
 * Binds each DownloadVideoInfo to a row of item_history_record. Glide loads the cover from the
 * server base URL followed by the item's image path. Two text views show the title and the watch
 * position. Because the list reference is shared with the caller, changes made on either side show
 * up after the next notify call.
 */
package com.garteno.hdcCustomer.view.deleterecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.DownloadVideoInfo;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * 观看历史列表适配器: cover, title and where watching stopped. Holds the caller's list itself, so
 * removeItem also removes the entry from it.
 */
public class HistoryRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<DownloadVideoInfo> mData;

    public HistoryRecordAdapter(Context context, List<DownloadVideoInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for correct layout params but without attaching, because
        // RecyclerView adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        DownloadVideoInfo info = mData.get(position);
        // The placeholder shows while loading and stays as the error image if loading fails.
        GlideApp.with(mContext)
                .load(Constant.SERVERURL + info.getImage())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into((ImageView) holder.getView(R.id.iv_history_record));
        holder.setText(R.id.tv_history_record_title, info.getTitle());
        // The watch time is shown as stored, after a fixed prefix.
        holder.setText(R.id.tv_history_record_time, "观看至 " + info.getWatchTime());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mData != null ? mData.size() : 0;
    }

    /**
     * The position must lie in 0 to size-1, or remove throws. notifyDataSetChanged rebinds every
     * row without a removal animation.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }
}
