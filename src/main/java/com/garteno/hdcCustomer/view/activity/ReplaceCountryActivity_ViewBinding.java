/*
 * Looks up the activity's three view fields in a source view hierarchy and routes clicks on the
 * finish image to onViewClicked. The clicks go through a DebouncingOnClickListener, which drops
 * rapid repeated clicks. unbind clears the fields and detaches the click listener.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.garteno.hdcCustomer.R;

public class ReplaceCountryActivity_ViewBinding implements Unbinder {
  private ReplaceCountryActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target field is nulled.
   */
  private View view2131689941;

  @UiThread
  public ReplaceCountryActivity_ViewBinding(ReplaceCountryActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceCountryActivity_ViewBinding(final ReplaceCountryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_replace_finish, "field 'iv_replace_finish' and method 'onViewClicked'");
    target.iv_replace_finish = Utils.castView(view, R.id.iv_replace_finish, "field 'iv_replace_finish'", ImageView.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bga_replace = Utils.findRequiredViewAsType(source, R.id.bga_replace_country, "field 'bga_replace'", BGARefreshLayout.class);
    target.rv_replace = Utils.findRequiredViewAsType(source, R.id.rv_replace_country, "field 'rv_replace'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceCountryActivity target = this.target;
    // A second unbind fails here instead of clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_replace_finish = null;
    target.bga_replace = null;
    target.rv_replace = null;

    // Detaches the listener so the view no longer calls back into the released activity.
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
  }
}
