package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.LiveConsultList;

import java.util.List;

/**
 * Questions asked during a live stream, for the question sheet. A reply shows only once given.
 */
public class TiWenQuestionAdapter extends RecyclerView.Adapter<TiWenQuestionAdapter.TypeHolder> {

    private Context context;
    private List<LiveConsultList.LiveConsultListInfo> list;

    public TiWenQuestionAdapter(List<LiveConsultList.LiveConsultListInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tiwen_question, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.tv_question.setText(list.get(position).getQuestion());
        String reply = list.get(position).getReply();
        holder.tv_reply.setText(reply);
        holder.tv_reply.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        private TextView tv_question, tv_reply;

        public TypeHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_tiwen_question);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_tiwen_reply);
        }
    }
}
