/*
 * Connects SchoolJieShaoFragment's annotated view fields to views in its inflated layout and later
 * releases them. The constructor looks up each id in source, checks the view's type and assigns it
 * to the target field. unbind nulls the same fields so the fragment no longer holds the view tree.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;

public class SchoolJieShaoFragment_ViewBinding implements Unbinder {
  private SchoolJieShaoFragment target;

  @UiThread
  public SchoolJieShaoFragment_ViewBinding(SchoolJieShaoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has a different type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.web_detail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'web_detail'", WebView.class);
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.iv_courseImg = Utils.findRequiredViewAsType(source, R.id.iv_courseImg, "field 'iv_courseImg'", ImageView.class);
    target.tv_courseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tv_courseName'", TextView.class);
    target.tv_courseTime = Utils.findRequiredViewAsType(source, R.id.tv_courseTime, "field 'tv_courseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolJieShaoFragment target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.web_detail = null;
    target.ll_course = null;
    target.iv_courseImg = null;
    target.tv_courseName = null;
    target.tv_courseTime = null;
  }
}
