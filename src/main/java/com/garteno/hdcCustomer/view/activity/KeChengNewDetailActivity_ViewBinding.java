/*
 * Binds KeChengNewDetailActivity's view fields to the views in its layout and sends clicks on
 * twelve of those views to the activity's one onViewClicked method. The constructor finds each
 * view by id under the source view and casts it into the matching activity field. For each
 * clickable view it also keeps a reference and attaches a DebouncingOnClickListener. unbind
 * reverses all of this: it nulls the activity fields, removes every listener and drops the kept
 * references. It may run only once; a second call throws IllegalStateException.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;

public class KeChengNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private KeChengNewDetailActivity target;

  /**
   * These kept views exist only so unbind can remove the listener set on each.
   */
  private View ivBackView;
  private View ivAgreeView;
  private View ivDownloadView;
  private View ivShareView;
  private View ivStarView;
  private View tvBuyView;
  private View tvBuyVipView;
  private View tvRefundView;
  private View tvReplenishView;
  private View tvBaomingView;
  private View tvPintuanView;
  private View ivPlayView;

  @UiThread
  public KeChengNewDetailActivity_ViewBinding(KeChengNewDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeChengNewDetailActivity_ViewBinding(final KeChengNewDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.new_iv_back, "field 'iv_back' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, naming the field in the message.
    target.iv_back = Utils.castView(view, R.id.new_iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses repeat clicks arriving in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked, and the activity tells them apart by
        // the view's id, which is why the clicked view is passed on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_iv_agree, "field 'iv_agree' and method 'onViewClicked'");
    target.iv_agree = Utils.castView(view, R.id.new_iv_agree, "field 'iv_agree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_iv_download, "field 'iv_download' and method 'onViewClicked'");
    target.iv_download = Utils.castView(view, R.id.new_iv_download, "field 'iv_download'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.new_iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_iv_star, "field 'iv_star' and method 'onViewClicked'");
    target.iv_star = Utils.castView(view, R.id.new_iv_star, "field 'iv_star'", ImageView.class);
    ivStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no kept reference.
    target.belowBtnLayout = Utils.findRequiredViewAsType(source, R.id.new_rl_below_button, "field 'belowBtnLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.new_tv_buy, "field 'tv_buy' and method 'onViewClicked'");
    target.tv_buy = Utils.castView(view, R.id.new_tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv_buyVip, "field 'tv_buyVip' and method 'onViewClicked'");
    target.tv_buyVip = Utils.castView(view, R.id.new_tv_buyVip, "field 'tv_buyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout and text views bound without listeners are left for the activity to fill or show
    // and hide; unbind only nulls their fields.
    target.ll_replenishAndRefund = Utils.findRequiredViewAsType(source, R.id.new_ll_replenishAndRefund, "field 'll_replenishAndRefund'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_tv_refund, "field 'tv_refund' and method 'onViewClicked'");
    target.tv_refund = Utils.castView(view, R.id.new_tv_refund, "field 'tv_refund'", TextView.class);
    tvRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_tv_replenish, "field 'tv_replenish' and method 'onViewClicked'");
    target.tv_replenish = Utils.castView(view, R.id.new_tv_replenish, "field 'tv_replenish'", TextView.class);
    tvReplenishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or wrong type here throws just like the clickable lookups, so every bound view
    // is required in the layout.
    target.ll_buyAndPinTuan = Utils.findRequiredViewAsType(source, R.id.new_ll_buyAndPinTuan, "field 'll_buyAndPinTuan'", LinearLayout.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.new_tv_fee, "field 'tv_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_tv_baoming, "field 'tv_baoming' and method 'onViewClicked'");
    target.tv_baoming = Utils.castView(view, R.id.new_tv_baoming, "field 'tv_baoming'", TextView.class);
    tvBaomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.new_tv_pin_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_yuanjia = Utils.findRequiredViewAsType(source, R.id.new_tv_yuanjia, "field 'tv_yuanjia'", TextView.class);
    target.tv_pin_count = Utils.findRequiredViewAsType(source, R.id.new_tv_pin_count, "field 'tv_pin_count'", TextView.class);
    target.tv_pin_fee = Utils.findRequiredViewAsType(source, R.id.new_tv_pin_fee, "field 'tv_pin_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_tv_pintuan, "field 'tv_pintuan' and method 'onViewClicked'");
    target.tv_pintuan = Utils.castView(view, R.id.new_tv_pintuan, "field 'tv_pintuan'", TextView.class);
    tvPintuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // new_iv_play gets a click handler but no activity field, so unbind only has to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.new_iv_play, "method 'onViewClicked'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeChengNewDetailActivity target = this.target;
    // Reading target into a local first lets the field be nulled at once, before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the activity release its views after unbind.
    target.iv_back = null;
    target.iv_agree = null;
    target.iv_download = null;
    target.iv_share = null;
    target.iv_star = null;
    target.belowBtnLayout = null;
    target.tv_buy = null;
    target.tv_buyVip = null;
    target.ll_replenishAndRefund = null;
    target.tv_refund = null;
    target.tv_replenish = null;
    target.ll_buyAndPinTuan = null;
    target.tv_fee = null;
    target.tv_baoming = null;
    target.tv_endTime = null;
    target.tv_yuanjia = null;
    target.tv_pin_count = null;
    target.tv_pin_fee = null;
    target.tv_pintuan = null;

    // Each anonymous listener holds the final target parameter, so removing the listeners ends the
    // views' hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivStarView.setOnClickListener(null);
    ivStarView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvRefundView.setOnClickListener(null);
    tvRefundView = null;
    tvReplenishView.setOnClickListener(null);
    tvReplenishView = null;
    tvBaomingView.setOnClickListener(null);
    tvBaomingView = null;
    tvPintuanView.setOnClickListener(null);
    tvPintuanView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
