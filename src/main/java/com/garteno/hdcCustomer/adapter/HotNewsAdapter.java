/*
 * Binds hot-news entries to RecyclerView rows, each showing a cover image loaded by Glide and the
 * entry title. The cover path is appended to Constant.SERVERURL to build the load address. The
 * noimage drawable shows while the image loads and when loading fails. Taps on any row go through
 * the adapter's single click handler, which reads the row position from the view tag and passes it
 * to the listener set with setOnItemClickListener.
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
import com.garteno.hdcCustomer.model.HotNewsList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

public class HotNewsAdapter extends RecyclerView.Adapter<HotNewsAdapter.TypeHolder> implements View.OnClickListener {
    private List<HotNewsList.HotNewsListInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public HotNewsAdapter(List<HotNewsList.HotNewsListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_hot_news, parent, false);
        // The adapter itself is the click listener for every row it creates.
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Stored on every bind because recycled views change position; onClick casts it back to
        // int.
        holder.itemView.setTag(position);
        GlideApp.with(context)
                .load(Constant.SERVERURL + list.get(position).getCoverList())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(holder.iv_school);
        holder.tv_school_name.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_school;
        private TextView tv_school_name;

        public TypeHolder(View itemView) {
            super(itemView);
            tv_school_name = (TextView) itemView.findViewById(R.id.tv_school_name);
            iv_school = (ImageView) itemView.findViewById(R.id.iv_school);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
