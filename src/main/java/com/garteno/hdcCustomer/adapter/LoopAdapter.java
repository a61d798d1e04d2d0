/*
 * Feeds banner pages to a RollPagerView's looping adapter, building a center-cropped, full-size
 * ImageView per page and loading its path from the server base URL. setImgs replaces the array and
 * refreshes the pager.
 */
package com.garteno.hdcCustomer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.Constant;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Banner pages, one image each; the paths are relative to Constant.SERVERURL.
 */
public class LoopAdapter extends LoopPagerAdapter {
    private Context context;
    /**
     * Starts empty so getRealCount returns 0 before setImgs is called.
     */
    private String[] imgs = new String[0];

    public LoopAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
        // Notifying here lets the pager pick up the new count and pages right away.
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Each page gets a new view sized to fill the container; CENTER_CROP fills it without
        // distortion by cutting off the overflow.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GlideApp.with(context)
                .load(Constant.SERVERURL + imgs[position])
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        // Returns the number of images, not the looped count.
        return imgs.length;
    }
}
