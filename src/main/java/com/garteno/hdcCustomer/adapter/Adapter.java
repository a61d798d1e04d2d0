/*
 * Binds live-preview items to rows of item_home_live, and the adapter itself is the click listener
 * on every row it inflates. onBindViewHolder stores the row position as the view's tag. onClick
 * reads that tag back and forwards it to the listener set through setOnItemclickListener, if there
 * is one. The list is held by reference, so the caller owns it, and changes show once the adapter
 * is notified.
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
import com.garteno.hdcCustomer.model.LiveAnnoucList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * Live previews for the home cover flow: cover, title and start time. A click reports the
 * position carried in the row's tag.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.TypeHolder> implements View.OnClickListener {
    private List<LiveAnnoucList.LiveAnnoucInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public Adapter(List<LiveAnnoucList.LiveAnnoucInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_live, parent, false);
        // One listener object serves all rows, which is why the position travels in the tag
        // instead of in a per-row closure.
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Rewritten on each bind, so a recycled view carries its new position. The tag holds the
        // bind-time position, which stays old after inserts or removals until the row is rebound.
        holder.itemView.setTag(position);
        GlideApp.with(context)
                .load(Constant.SERVERURL + list.get(position).getCover())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(holder.iv_cover);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getPublishTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_cover;
        private TextView tv_title, tv_time;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_home_live);
            tv_title = (TextView) itemView.findViewById(R.id.tv_home_live_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_home_live_time);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer stored at bind time; with no listener set, clicks are
            // ignored.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemclickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
