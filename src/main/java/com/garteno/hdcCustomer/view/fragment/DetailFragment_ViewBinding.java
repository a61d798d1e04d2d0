/*
 * Binds DetailFragment's view fields to views in its inflated layout and clears them again. The
 * constructor looks up every id under source and assigns the fields. unbind nulls them all and can
 * run only once.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.newiv = Utils.findRequiredViewAsType(source, R.id.new_iv_item_image, "field 'newiv'", ImageView.class);
    target.nametv = Utils.findRequiredViewAsType(source, R.id.new_tv_item_name, "field 'nametv'", TextView.class);
    target.timetv = Utils.findRequiredViewAsType(source, R.id.new_tv_item_time, "field 'timetv'", TextView.class);
    target.nationtv = Utils.findRequiredViewAsType(source, R.id.new_tv_item_nation, "field 'nationtv'", TextView.class);
    target.schooltv = Utils.findRequiredViewAsType(source, R.id.new_tv_item_school, "field 'schooltv'", TextView.class);
    target.feetv = Utils.findRequiredViewAsType(source, R.id.new_tv_item_fee, "field 'feetv'", TextView.class);
    target.countrybq = Utils.findRequiredViewAsType(source, R.id.country_tv_biaoqian, "field 'countrybq'", TextView.class);
    target.professionbq = Utils.findRequiredViewAsType(source, R.id.profession_tv_biaoqian, "field 'professionbq'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.new_web_detail, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // Clearing target on the first call makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy, which is why
    // DetailFragment.onDestroy checks webView for null.
    target.newiv = null;
    target.nametv = null;
    target.timetv = null;
    target.nationtv = null;
    target.schooltv = null;
    target.feetv = null;
    target.countrybq = null;
    target.professionbq = null;
    target.webView = null;
  }
}
