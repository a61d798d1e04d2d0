/*
 * Shows school entries as grid cells, each loading its image from the server base URL plus the
 * entry's image path and showing the entry's name. The adapter is the single click listener for
 * every cell and is attached once when the cell is created. Each bind stores the cell's position
 * in its tag, and a click forwards that tag to the registered OnItemClickListener. Clicks are
 * dropped while no listener is set.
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

/**
 * A country's schools as grid cells with image and name. A click reports the position carried
 * in the cell's tag.
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.TypeHolder> implements View.OnClickListener {

    private Context context;
    private List<SchoolList.SchoolInfo> list;

    /**
     * Null until setOnItemClickListener is called. onClick checks for null, so the listener may be
     * set after cells are bound or cleared again with null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SchoolAdapter(List<SchoolList.SchoolInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_grid, parent, false);
        // The listener is attached once per created view, not once per bind, so recycled cells do
        // not gather extra listeners. The position comes from the tag instead.
        view.setOnClickListener(this);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // The tag must be rewritten on every bind because a recycled cell still carries its
        // previous position. For example, a cell first bound at 3 and rebound at 10 would
        // otherwise report 3.
        holder.itemView.setTag(position);
        // noimage is shown while the image loads and also when loading fails, so a cell never
        // stays blank.
        GlideApp.with(context).load(Constant.SERVERURL + list.get(position).getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_school);
        holder.tv_school_name.setText(list.get(position).getName());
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
            iv_school = (ImageView) itemView.findViewById(R.id.iv_school_grid);
            tv_school_name = (TextView) itemView.findViewById(R.id.tv_school_grid_name);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer stored in onBindViewHolder. It is the position at the
            // last bind, not a fresh lookup.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
