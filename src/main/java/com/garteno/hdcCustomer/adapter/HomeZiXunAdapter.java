/*
 * Binds news items to rows of item_home_zixun with cover, title, source and time. Each inflated
 * row gets this adapter as its click listener. Binding saves the row position in the view's tag,
 * and onClick passes it to the listener from setOnItemClickListener when one is set. The caller's
 * list is used directly, so edits to it appear once the adapter is notified.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.NewsInfo;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * Home news rows: cover, title, source and publish time. A click reports the position carried in
 * the row's tag.
 */
public class HomeZiXunAdapter extends RecyclerView.Adapter<HomeZiXunAdapter.TypeHolder> implements View.OnClickListener {
    private List<NewsInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeZiXunAdapter(List<NewsInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_zixun, parent, false);
        // A single shared listener cannot tell rows apart, so the position is carried in the
        // view's tag.
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Each bind overwrites the tag, keeping recycled rows correct; without a rebind after list
        // changes, the stored position can be out of date.
        holder.itemView.setTag(position);
        GlideApp.with(context)
                .load(Constant.SERVERURL + list.get(position).getCoverList())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(holder.iv_zixun);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_origin.setText(list.get(position).getOrigin());
        holder.tv_time.setText(list.get(position).getPublishTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_zixun;
        private TextView tv_title, tv_origin, tv_time;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_zixun = (ImageView) itemView.findViewById(R.id.iv_home_zixun);
            tv_title = (TextView) itemView.findViewById(R.id.tv_home_zixun_title);
            tv_origin = (TextView) itemView.findViewById(R.id.tv_home_zixun_origin);
            tv_time = (TextView) itemView.findViewById(R.id.tv_home_zixun_time);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer written at bind time; with no listener registered, the click
            // does nothing.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
