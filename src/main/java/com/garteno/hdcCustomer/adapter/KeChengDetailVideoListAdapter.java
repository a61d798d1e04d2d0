/*
 * Shows one numbered lecture label per VideoListInfo entry, using only the list size and the row
 * position, not the entries' contents. The row at selectedPosition, which is 0 until
 * setSelectedPosition is called, gets the highlight text colour; every other row gets the plain
 * colour. Clicks report the row position, stored as the view tag, to the registered listener.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.VideoListInfo;

import java.util.List;

public class KeChengDetailVideoListAdapter extends RecyclerView.Adapter<KeChengDetailVideoListAdapter.TypeHolder> implements View.OnClickListener {
    private List<VideoListInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    private int selectedPosition = 0;

    public KeChengDetailVideoListAdapter(List<VideoListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_videoname, parent, false);
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.itemView.setTag(position);
        // The colour is set in both branches because a recycled view keeps the colour of its last
        // row.
        if (position == selectedPosition) {
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.gengduo));
        } else {
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.text_content));
        }
        // Numbers below 10 are padded to two digits: position 0 shows "01讲", position 8 shows
        // "09讲" and position 9 shows "10讲".
        if (position < 9) {
            holder.tv_type.setText("0" + (position + 1) + "讲");
        } else {
            holder.tv_type.setText((position + 1) + "讲");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private TextView tv_type;

        public TypeHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    @Override
    public void onClick(View v) {
        // A click with no listener set is dropped and the highlight stays where it was.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Every row is redrawn, so the previous highlight is cleared in the same pass.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
