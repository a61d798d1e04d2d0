/*
 * Fills RelatedFragment's two view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if either id is missing or has a different type.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.hdcCustomer.R;

public class RelatedFragment_ViewBinding implements Unbinder {
  private RelatedFragment target;

  @UiThread
  public RelatedFragment_ViewBinding(RelatedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.related_refreshLayout, "field 'mRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedFragment target = this.target;
    // unbind works once: this.target is nulled here, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
