/*
 * Shows picked media in a grid of item_grid_image cells. Positions before list.size() are
 * pictures, and the position equal to list.size() is the add cell, which exists only while fewer
 * than selectMax are picked. The add cell calls the listener given to the constructor. A picture's
 * delete button removes that picture from the shared list and redraws the grid. setSelectMax and
 * setList do not notify, so their changes appear on the next refresh.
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
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen pictures, each with a delete button, followed by an add cell while fewer than
 * selectMax are chosen. Deleting removes the picture from the list given to setList.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    private Context context;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, 4 pictures give 5 cells, the last being the add cell, while 9
        // pictures give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the pictures can be the add cell; when the list is full,
        // getItemCount stops before that index so it is never asked for.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Clearing first cancels a Glide load still pending for a recycled picture cell, which
            // could otherwise replace the add icon when it finishes.
            GlideApp.with(context).clear(holder.iv_image);
            holder.iv_image.setImageResource(android.R.drawable.ic_input_add);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            GlideApp.with(context).load(list.get(position).getPath()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_image);
            holder.iv_del.setVisibility(View.VISIBLE);
            // Drops the add-cell listener a recycled view may still carry, so tapping a picture
            // does nothing.
            holder.iv_image.setOnClickListener(null);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than at bind time, because deletions
                    // shift later pictures down. NO_POSITION or an index past the list means the
                    // cell is gone, so nothing is removed.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        // A full refresh also brings back the add cell once removal drops the
                        // count below selectMax.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_image, iv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_grid_image);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_grid_image_del);
        }
    }
}
