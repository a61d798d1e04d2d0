/*
 * Renders school entries as RecyclerView rows showing an image, a name and a description, and
 * forwards row taps by position. onBindViewHolder tags each row with its position and fills it
 * from the backing list. onClick, shared by every row, reads that tag and hands it with the tapped
 * view to the listener, if one is set.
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
import com.garteno.hdcCustomer.model.SchoolList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.NewTypeHolder> implements View.OnClickListener{

    private  Context context;
    private List<SchoolList.SchoolInfo> list;

    /**
     * Null until setOnItemClickListener runs; onClick checks for that and does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SchoolListAdapter(List<SchoolList.SchoolInfo> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public NewTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is item_newschool, whose view ids are looked up in NewTypeHolder below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_newschool,parent,false);
        view.setOnClickListener(this);
        return new NewTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(NewTypeHolder holder, int position) {
        // The tag must be reset on every bind, since a reused view keeps the position of whatever
        // row it showed before.
        holder.itemView.setTag(position);
        // Each image is loaded from the server base joined with the item's image path, with a
        // placeholder both during loading and on error.
        GlideApp.with(context).load(Constant.SERVERURL+list.get(position).getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_school);
        holder.tv_school_name.setText(list.get(position).getName());
        // The description is set alongside the name so a recycled row never keeps text from a
        // previous school.
        holder.tv_school_introduce.setText(list.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated findViewById
     * lookups.
     */
    public static class NewTypeHolder extends RecyclerView.ViewHolder{
        private ImageView iv_school;
        private TextView tv_school_name,tv_school_introduce;
        public NewTypeHolder(View itemView){
            super(itemView);

            // The ids come from item_newschool and differ from the field names, e.g. iv_newschool
            // for iv_school.
            iv_school= (ImageView) itemView.findViewById(R.id.iv_newschool);

            tv_school_name= (TextView) itemView.findViewById(R.id.tv_newschool);
            tv_school_introduce=(TextView) itemView.findViewById(R.id.tv_school_introduce);
        }
    }


    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // The position comes from the tag written in onBindViewHolder, not from the holder.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
