/*
 * Lists recharge options as RecyclerView rows, each with one text view whose background and label
 * depend on the option's preferential flag. The row at the index given to setSelection is marked
 * selected, so its selector drawable can show the chosen state; the starting value -1 matches no
 * row. Row clicks go to the single adapter handler, which passes the tagged position to the
 * registered listener. The listener's caller decides whether to call setSelection.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.MyJifen;

import java.util.List;

public class JifenAdapter extends RecyclerView.Adapter<JifenAdapter.JinfenHolder> implements View.OnClickListener {
    private List<MyJifen.RechargeInfo> rechargeInfoList;
    private int selected = -1; // 选中第几个 , 从0开始
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;


    public JifenAdapter(Context context, List<MyJifen.RechargeInfo> rechargeInfoList) {
        this.context = context;
        this.rechargeInfoList = rechargeInfoList;

    }

    // 设置选中
    public void setSelection(int position) {
        // All rows are refreshed, so the old selection clears and the new one shows in the same
        // pass.
        this.selected = position;
        notifyDataSetChanged();
    }

    @Override
    public JinfenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_jifen, parent, false);
        inflate.setOnClickListener(this);
        return new JinfenHolder(inflate);
    }

    @Override
    public void onBindViewHolder(JinfenHolder holder, final int position) {
        holder.itemView.setTag(position);

        // Preferential "0" labels the row with getCoin and the selector_jifen background, and "1"
        // uses getPreCoin and selector_youhui. Any other value leaves the text and background as
        // the recycled view last had them.
        switch (rechargeInfoList.get(position).getPreferential()) {
            case "0":
                holder.tv_jifen.setBackgroundResource(R.drawable.selector_jifen);
                // Keeps only the part of payAmount before its first dot, so a payAmount of "30.00"
                // with coin 300 shows as 30元（300学分）.
                holder.tv_jifen.setText(rechargeInfoList.get(position).getPayAmount().
                        substring(0, rechargeInfoList.get(position).getPayAmount().indexOf(".")) + "元（" + rechargeInfoList.get(position).getCoin() + "学分）");
                break;
            case "1":
                holder.tv_jifen.setBackgroundResource(R.drawable.selector_youhui);
                holder.tv_jifen.setText(rechargeInfoList.get(position).getPayAmount().
                        substring(0, rechargeInfoList.get(position).getPayAmount().indexOf(".")) + "元（" + rechargeInfoList.get(position).getPreCoin() + "学分）");
                break;
            default:
                break;
        }

        // Set on every bind, true or false, so a recycled view never keeps the selected state of
        // its previous row.
        if  (selected == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
    }



    @Override
    public int getItemCount() {
        return rechargeInfoList.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing and the selection is left unchanged.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class JinfenHolder extends RecyclerView.ViewHolder {
        private TextView tv_jifen;

        public JinfenHolder(View itemView) {
            super(itemView);
            tv_jifen = (TextView) itemView.findViewById(R.id.item_tv_jifen);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
