/*
 * Lists speciality names, one text row each, and reports clicks by position. The adapter is the
 * click listener for every row and is attached once when the row view is created. Each bind stores
 * the row's position in its tag, and onClick passes that tag to the OnItemClickListener if one is
 * set.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.SpecialityList;

import java.util.List;

/**
 * Speciality names for the filter popup. A click reports the position carried in the row's tag.
 */
public class ZhuanYeListAdapter extends RecyclerView.Adapter<ZhuanYeListAdapter.TypeHolder> implements View.OnClickListener {

    private Context context;
    private List<SpecialityList.SpecialityInfo> list;

    /**
     * Stays null until setOnItemClickListener is called. Clicks before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ZhuanYeListAdapter(List<SpecialityList.SpecialityInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhuanye, parent, false);
        view.setOnClickListener(this);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Rewritten on every bind because a recycled row still holds the tag from its earlier
        // position, and onClick relies on this value.
        holder.itemView.setTag(position);
        holder.tv_name.setText(list.get(position).getSpecialityName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public TypeHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_zhuanye_name);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from the last bind. If the list changes without the
            // adapter being notified, that position can point at a different entry.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
