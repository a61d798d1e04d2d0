/*
 * Shows viewer avatars in a RecyclerView, loading each image from the server, and reports taps by
 * row position. When the viewer list is empty it still offers three rows so the strip is never
 * blank. Rows carry their position as a tag, and the shared onClick passes that tag to the
 * optional listener.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.LiveViewerInfo;
import com.garteno.hdcCustomer.util.Constant;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ZBJImageAdapter extends RecyclerView.Adapter<ZBJImageAdapter.TypeHolder> implements View.OnClickListener{

    private Context context;
    private List<LiveViewerInfo.ViewerListInfo> list;

    /**
     * Remains null unless setOnItemClickListener is called, in which case taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ZBJImageAdapter(List<LiveViewerInfo.ViewerListInfo> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhibo_image,parent,false);
        view.setOnClickListener(this);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.itemView.setTag(position);
        // With no viewers getItemCount reports three rows, and positions 0 to 2 have no data;
        // skipping the load leaves the inflated layout's image as is.
        if(list.size()>0) {
            // For a real viewer the URL is the server base plus the viewer's image path; the
            // default user image covers loading and errors.
            GlideApp.with(context).load(Constant.SERVERURL + list.get(position).getImage()).placeholder(R.drawable.default_user_img).error(R.drawable.default_user_img).into(holder.iv_head);
        }
    }

    @Override
    public int getItemCount() {
        // with no viewers, show three placeholder avatars
        return list.size()>0?list.size():3;
    }

    public class TypeHolder extends RecyclerView.ViewHolder{
        /**
         * Rounded image view from the RoundedImageView library, holding the avatar.
         */
        private RoundedImageView iv_head;
        public TypeHolder(View itemView){
            super(itemView);

            iv_head = (RoundedImageView) itemView.findViewById(R.id.iv_image);
        }
    }


    @Override
    public void onClick(View view) {
        if(mOnItemClickListener != null){
            // Placeholder rows also carry tags, so with an empty list a tap still reports a
            // position from 0 to 2.
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

}
