/*
 * Binds case items to rows of item_home_anli, each showing cover, title, time and summary. The
 * adapter is the one click listener on every inflated row. Binding writes the row position into
 * the view's tag, and onClick hands that tag to the listener from setOnItemClickListener, if one
 * is set. The list is the caller's own instance, held by reference, so later edits show after the
 * adapter is notified.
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
import com.garteno.hdcCustomer.model.CasesList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * Home case rows: cover, title, publish time and summary. A click reports the position carried
 * in the row's tag.
 */
public class HomeAnLiAdapter extends RecyclerView.Adapter<HomeAnLiAdapter.TypeHolder> implements View.OnClickListener {
    private List<CasesList.CasesListInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeAnLiAdapter(List<CasesList.CasesListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_anli, parent, false);
        // Sharing this adapter as the listener for every row means the clicked position must come
        // from the view's tag.
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Rewritten on every bind, so recycled rows report their current position; after list
        // changes without a rebind, the tag still holds the old one.
        holder.itemView.setTag(position);
        GlideApp.with(context)
                .load(Constant.SERVERURL + list.get(position).getCoverImage())
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(holder.iv_anli);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getPublishTime());
        holder.tv_summary.setText(list.get(position).getSummary());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_anli;
        private TextView tv_title, tv_time, tv_summary;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_anli = (ImageView) itemView.findViewById(R.id.iv_home_anli);
            tv_title = (TextView) itemView.findViewById(R.id.tv_home_anli_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_home_anli_time);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_home_anli_summary);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer set during binding; clicks are ignored while no listener is set.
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
