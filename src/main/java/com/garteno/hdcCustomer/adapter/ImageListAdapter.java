/*
 * Shows a comment's pictures in item_image_list cells, loading each image path from the server
 * base URL. It adds no click handling and keeps the caller's list by reference.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.ContentList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * A comment's pictures. A comment sent without pictures may carry no list at all, which shows
 * as no cells.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.TypeHolder> {

    private Context context;
    private List<ContentList> list;

    public ImageListAdapter(List<ContentList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_list, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // The path is appended to the server base URL; noimage shows while loading and when
        // loading fails.
        GlideApp.with(context).load(Constant.SERVERURL + list.get(position).getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so onBindViewHolder is never reached with a null list.
        return list == null ? 0 : list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image_list);
        }
    }
}
