/*
 * Shows up to two related course entries as RecyclerView rows. Each row has a cover image, title,
 * shortened creation date, nation, school and a fee label. The fee label is chosen from the
 * entry's feeTypeStr and feeCoin and is hidden when neither gives a value. Row taps reach the
 * registered listener with the position stored in the row's view tag.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.FavoriteListInfo;
import com.garteno.hdcCustomer.util.Constant;

import java.util.List;

public class KeChengDetailFavoriteAdapter extends RecyclerView.Adapter<KeChengDetailFavoriteAdapter.TypeHolder> implements View.OnClickListener {
    private List<FavoriteListInfo> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public KeChengDetailFavoriteAdapter(List<FavoriteListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_kechengdetail_content, parent, false);
        inflate.setOnClickListener(this);
        return new TypeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Rewritten on each bind because recycled views change position; onClick reads it back as
        // an int.
        holder.itemView.setTag(position);
        // The cover address is Constant.SERVERURL plus getImage; noimage shows while the image
        // loads and when loading fails.
        GlideApp.with(context).load(Constant.SERVERURL + list.get(position).getImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.iv_zhiboyugao_image);
        holder.tv_zhiboyugao_name.setText(list.get(position).getTitle());
        // Shows the first 11 characters of createDate, so the value needs at least 11 characters.
        holder.tv_time.setText(list.get(position).getCreateDate().substring(0, 11));
        holder.tv_nation.setText(list.get(position).getNationName());
        holder.tv_school.setText(list.get(position).getSchoolName());
        // Made visible first, because a recycled view may have been hidden by the last branch on
        // an earlier bind.
        holder.tv_fee.setVisibility(View.VISIBLE);
        // The checks run in order: feeTypeStr "会员", then "免费", then a non-empty feeCoin with 学分
        // appended, so feeCoin "20" gives "20学分". The label is hidden only when all three fail.
        if ("会员".equals(list.get(position).getFeeTypeStr())) {
            holder.tv_fee.setText("会员");
        } else if ("免费".equals(list.get(position).getFeeTypeStr())) {
            holder.tv_fee.setText("免费");
        } else if (!TextUtils.isEmpty(list.get(position).getFeeCoin())) {
            holder.tv_fee.setText(list.get(position).getFeeCoin() + "学分");
        } else {
            holder.tv_fee.setVisibility(View.GONE);
        }
    }

    /**
     * A list of five gives 2 and an empty list gives 0, so only positions 0 and 1 are ever bound.
     */
    @Override
    public int getItemCount() {
        // at most two items are shown
        return Math.min(list.size(), 2);
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private ImageView iv_zhiboyugao_image;
        private TextView tv_zhiboyugao_name;
        private TextView tv_time;
        private TextView tv_nation, tv_school, tv_fee;

        public TypeHolder(View itemView) {
            super(itemView);
            iv_zhiboyugao_image = (ImageView) itemView.findViewById(R.id.iv_zhiboyugao_image);
            tv_zhiboyugao_name = (TextView) itemView.findViewById(R.id.tv_zhiboyugao_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_nation = (TextView) itemView.findViewById(R.id.tv_nation);
            tv_school = (TextView) itemView.findViewById(R.id.tv_school);
            tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is registered are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
