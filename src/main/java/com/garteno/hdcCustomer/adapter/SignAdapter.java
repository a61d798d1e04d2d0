/*
 * Lists sign-in records as a timeline of rows, each showing the points earned with a leading plus
 * sign and the date. A connector line joins one row to the next and is hidden only on the final
 * row. Rows take no clicks; the adapter only reads the list it was given.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.ContiniuSign;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignHolder>  {

    private Context context;
    private List<ContiniuSign> signList;

    public SignAdapter(Context context, List<ContiniuSign> signList){
        this.context = context;
        this.signList = signList;
    }

    @Override
    public SignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_continiu,parent,false);
        return new SignHolder(view);
    }

    @Override
    public void onBindViewHolder(SignHolder holder, int position) {
        holder.itemView.setTag(position);
        // String concatenation adds the sign, so a record with 5 points shows "+5".
        holder.tvSignJifen.setText("+"+signList.get(position).getSignJifen());
        holder.tvSignDate.setText(signList.get(position).getSignDate());
        // only the last item hides its connecting line
        if((signList.size()-1) == position){
            holder.tvSignLine.setVisibility(View.GONE);
        } else {
            // Visibility is restored on purpose: a holder reused after showing the final row would
            // otherwise keep its line hidden.
            holder.tvSignLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // For an empty list this is 0, so no rows are bound and no line logic runs.
        return signList.size();
    }

    public static class SignHolder extends RecyclerView.ViewHolder{

        private TextView tvSignDate,tvSignJifen,tvSignLine;

        public SignHolder(View itemView){
            super(itemView);
            tvSignDate = (TextView) itemView.findViewById(R.id.tv_sign_date);
            tvSignJifen = (TextView) itemView.findViewById(R.id.tv_sign_jifen);
            tvSignLine = (TextView) itemView.findViewById(R.id.tv_sign_line);
        }
    }
}
