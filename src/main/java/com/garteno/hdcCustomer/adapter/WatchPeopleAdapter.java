/*
 * Shows each viewer of a live stream as an avatar and a user name, with no click handling. The
 * avatar URL is the server base URL with the viewer's image path appended, loaded through Glide
 * into the row's image view. Rows read directly from the list given to the constructor, so list
 * changes appear only after the caller notifies the adapter.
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
import com.garteno.hdcCustomer.model.LiveViewerInfo;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

/**
 * The people watching a live stream: avatar and name, display only.
 */
public class WatchPeopleAdapter extends RecyclerView.Adapter<WatchPeopleAdapter.TypeHolder> {

    private Context context;
    private List<LiveViewerInfo.ViewerListInfo> list;

    public WatchPeopleAdapter(List<LiveViewerInfo.ViewerListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_watch_people, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // default_user_img serves as both the loading placeholder and the error fallback, so a
        // viewer whose image is missing or fails to load still shows an avatar.
        GlideApp.with(context).load(Constant.SERVERURL + list.get(position).getImage()).placeholder(R.drawable.default_user_img).error(R.drawable.default_user_img).into(holder.iv_head);
        holder.tv_name.setText(list.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_watch_people);
            tv_name = (TextView) itemView.findViewById(R.id.tv_watch_people_name);
        }
    }
}
