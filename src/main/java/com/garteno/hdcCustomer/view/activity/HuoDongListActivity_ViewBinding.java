/*
 * Binds HuoDongListActivity's views by id, routes back-arrow clicks to its onViewClicked, and
 * clears those references in unbind. The one-argument constructor searches from the window's decor
 * view, while the two-argument form accepts any root view. unbind may run only once, and it also
 * detaches the click listener from the stored back-arrow view.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.hdcCustomer.R;

public class HuoDongListActivity_ViewBinding implements Unbinder {
  private HuoDongListActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view2131689684;

  @UiThread
  public HuoDongListActivity_ViewBinding(HuoDongListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoDongListActivity_ViewBinding(final HuoDongListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_title_back, "field 'iv_back'", ImageView.class);
    view2131689684 = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_huodong_list, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_huodong_list, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoDongListActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;
  }
}
