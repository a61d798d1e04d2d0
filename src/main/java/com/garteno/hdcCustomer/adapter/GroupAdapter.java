/*
 * Binds a list of SecondList entries to RecyclerView rows, each showing the entry's title, a play
 * or playing marker, and at most one of two badge views. One row, tracked by selectedPosition and
 * changed through setSelectedPosition, gets the highlight colour and playing marker, while every
 * other row gets the plain colour and play marker. Badge visibility is decided from values stored
 * in the "firstVideo" shared preferences together with Constant.isVip. Click positions reach the
 * registered listener through each row's view tag.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.SecondList;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView calls before any bind, so
     * onBindViewHolder can read it.
     */
    private SharedPreferences sp;
    private List<SecondList> list;

    public GroupAdapter(Context context, List<SecondList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned for each new holder, but the values are read again on every bind, so a
        // changed feeType shows on the next refresh.
        sp = context.getSharedPreferences("firstVideo", Context.MODE_PRIVATE);

        View view = LayoutInflater.from(context).inflate(R.layout.item_directory, parent, false);
        // One adapter-wide listener serves all rows; the row is identified later by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is rewritten on every bind because recycled views move between positions;
        // onClick reads it back.
        holder.itemView.setTag(position);
        if (position == selectedPosition) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gengduo));
            holder.playingView.setVisibility(View.VISIBLE);
            holder.playView.setVisibility(View.GONE);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_content));
            holder.playView.setVisibility(View.VISIBLE);
            holder.playingView.setVisibility(View.GONE);
        }

        // feeType "0" hides both badges. feeType "2" shows a badge only when enrollBtnFlag is "1".
        // Any other feeType, including a missing one read as "", shows a badge only when
        // Constant.isVip is "0". When a badge shows, positions 0 and 1 get freeText and later
        // positions get fufeiText, so position 1 shows freeText and position 2 shows fufeiText.
        if ("0".equals(sp.getString("feeType", ""))) {
            holder.fufeiText.setVisibility(View.GONE);
            holder.freeText.setVisibility(View.GONE);
        } else if ("2".equals(sp.getString("feeType", ""))) {
            if ("1".equals(sp.getString("enrollBtnFlag", ""))) {
                if (position > 1) {
                    holder.fufeiText.setVisibility(View.VISIBLE);
                    holder.freeText.setVisibility(View.GONE);
                } else {
                    holder.fufeiText.setVisibility(View.GONE);
                    holder.freeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.fufeiText.setVisibility(View.GONE);
                holder.freeText.setVisibility(View.GONE);
            }
        } else {
            if ("0".equals(Constant.isVip)) {
                if (position > 1) {
                    holder.fufeiText.setVisibility(View.VISIBLE);
                    holder.freeText.setVisibility(View.GONE);
                } else {
                    holder.fufeiText.setVisibility(View.GONE);
                    holder.freeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.fufeiText.setVisibility(View.GONE);
                holder.freeText.setVisibility(View.GONE);
            }
        }

        holder.textView.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView playView;
        TextView playingView;
        TextView textView;
        TextView freeText;
        TextView fufeiText;

        public ViewHolder(View itemView) {
            super(itemView);
            playView = (TextView) itemView.findViewById(R.id.ml_play);
            playingView = (TextView) itemView.findViewById(R.id.ml_playing);
            textView = (TextView) itemView.findViewById(R.id.jie_directory);
            freeText = (TextView) itemView.findViewById(R.id.freeSeeing);
            fufeiText = (TextView) itemView.findViewById(R.id.fufeiSeeing);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setOnItemClickListener is called are dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Every row is redrawn, so the old row loses the highlight and the new one gains it in one
     * pass; a value outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
