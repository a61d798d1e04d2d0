/*
 * Pages a ViewPager through a list of guide images, loading each one with Glide into an inflated
 * page and showing an access button only on the last page. Images arrive either as Uris through
 * setImgUriList or as drawable resource ids through setImgResList. setImgResList converts the ids
 * through ResourceHelper and then takes the same path. Pressing the last page's button calls the
 * registered OnGuideViewPagerListener, if one is set. Each page view is its own key object, added
 * in instantiateItem and removed in destroyItem.
 */
package com.garteno.hdcCustomer.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.ResourceHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GuideViewPagerAdapter extends PagerAdapter {

    private Activity mActivity;
    private ResourceHelper mResourceHelper;
    private LayoutInflater mInflater;

    private List<Uri> mImgUriList;

    @Inject
    public GuideViewPagerAdapter(BaseActivity activity, ResourceHelper resourceHelper) {
        mActivity = activity;
        mResourceHelper = resourceHelper;
        mInflater = LayoutInflater.from(activity);
        // Starts empty so getCount returns 0 and no page is built before a list is set.
        mImgUriList = Collections.emptyList();
    }

    public void setImgUriList(List<Uri> imgUriList) {
        // Rejects null; a null resource array passed to setImgResList arrives here as a null list
        // and throws as well.
        if (imgUriList == null) throw new IllegalArgumentException("列表不能设置为null");
        mImgUriList = imgUriList;
        notifyDataSetChanged();
    }

    public void setImgResList(@DrawableRes int[] imgResList) {
        setImgUriList(getDrawableUris(imgResList));
    }

    @Override
    public int getCount() {
        return mImgUriList == null ? 0 : mImgUriList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = mInflater.inflate(R.layout.view_guide, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        Button btnAccess = (Button) view.findViewById(R.id.btnAccess);

        // DiskCacheStrategy.ALL caches both the source and the decoded image, and centerCrop fills
        // the ImageView by cropping the overflow.
        GlideApp.with(mActivity).load(mImgUriList.get(position)).dontTransform().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);

        // Only the final page shows the button: with 3 images, positions 0 and 1 hide it and
        // position 2 shows it.
        if (position < getCount() - 1) {
            btnAccess.setVisibility(View.GONE);
        } else {
            btnAccess.setVisibility(View.VISIBLE);
            btnAccess.setOnClickListener(v -> {
                // The listener field is read at click time, so a listener set after the page was
                // built is still called.
                if (mOnGuideViewPagerListener != null) {
                    mOnGuideViewPagerListener.onAccessBtnClick();
                }
            });
        }

        // The adapter attaches the page itself; inflate was called with attachToRoot false, so the
        // page is added only once.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private List<Uri> getDrawableUris(@DrawableRes int[] res) {
        List<Uri> uris;
        if (res == null) uris = null;
        else {
            // Each resource id maps to a Uri at the same index, which keeps the page order.
            uris = new ArrayList<>(res.length);
            for (int i = 0; i < res.length; i++) {
                Uri drawableUri = mResourceHelper.getDrawableUri(res[i]);
                uris.add(i, drawableUri);
            }
        }
        return uris;
    }

    private OnGuideViewPagerListener mOnGuideViewPagerListener;

    public void setOnGuideViewPagerListener(OnGuideViewPagerListener onGuideViewPagerListener) {
        mOnGuideViewPagerListener = onGuideViewPagerListener;
    }

    public interface OnGuideViewPagerListener {
        void onAccessBtnClick();
    }

}
