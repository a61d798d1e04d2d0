/*
 * Displays course entries as RecyclerView rows, each with a server-hosted image and a name, and
 * reports row taps to an optional listener. Every bound row stores its adapter position as a view
 * tag. The one click handler shared by all rows reads that tag back, so the listener gets the
 * position the tapped row had when it was last bound.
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
import com.garteno.hdcCustomer.model.CourseList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

public class LiveDetailSchoolListAdapter extends RecyclerView.Adapter<LiveDetailSchoolListAdapter.TypeHolder> implements View.OnClickListener{

    private  Context context;
    private List<CourseList.CourseInfo> list;

    /**
     * Stays null until setOnItemClickListener is called; taps before then are silently ignored by
     * onClick.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LiveDetailSchoolListAdapter(List<CourseList.CourseInfo> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school,parent,false);
        // The adapter itself is the click listener for every row, so recycled views need no new
        // listener when rebound.
        view.setOnClickListener(this);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Refreshed on each bind because a recycled view moves between positions; onClick depends
        // on this tag being current.
        holder.itemView.setTag(position);
        // The URL is the server base followed by the item's relative image path; the same fallback
        // drawable shows while loading and if loading fails.
        GlideApp.with(context).load(Constant.SERVERURL+list.get(position).getCourseImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_school);
        holder.tv_school_name.setText(list.get(position).getCourseName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder{
        private ImageView iv_school;
        private TextView tv_school_name;
        public TypeHolder(View itemView){
            super(itemView);

            iv_school= (ImageView) itemView.findViewById(R.id.iv_school);

            tv_school_name= (TextView) itemView.findViewById(R.id.tv_school_name);
        }
    }


    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // The tag is boxed as an Integer by setTag, so this cast unboxes the position stored
            // at bind time.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
