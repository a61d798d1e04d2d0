/*
 * Connects KeChengDetailActivity's fields to the views of its layout and sends clicks from fifteen
 * of them to the activity's one onViewClicked(View) method. The constructor walks the layout in a
 * fixed order. For a clickable view it looks up an untyped View, casts it into the field, keeps it
 * in a private field and attaches a debouncing listener; for the rest it only does a typed lookup.
 * unbind, called once after construction, clears every field on the activity and then detaches
 * each kept listener.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;

public class KeChengDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private KeChengDetailActivity target;

  /**
   * Keeps the view bound to iv_back so unbind can remove its listener. Each private View field
   * here pairs with one clickable view, declared in the same order the constructor assigns them.
   */
  private View view2131689826;

  private View view2131689762;

  private View view2131689841;

  private View view2131689851;

  private View view2131689853;

  private View view2131689854;

  private View view2131689825;

  private View view2131689686;

  private View view2131689827;

  private View view2131689688;

  private View view2131689828;

  private View view2131689834;

  private View view2131689833;

  private View view2131689830;

  private View view2131689831;

  /**
   * The one-argument form searches the window's decor view, so the whole activity content tree
   * must already be inflated.
   */
  @UiThread
  public KeChengDetailActivity_ViewBinding(KeChengDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws at the first id that is missing from source or whose view has the wrong class. Lookups
   * made before that point have already assigned their fields and listeners, so a failure leaves
   * the activity partly bound with no binding object to unbind.
   */
  @UiThread
  public KeChengDetailActivity_ViewBinding(final KeChengDetailActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the same View is needed both for setOnClickListener
    // and for the field unbind clears; castView only checks and narrows the type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131689826 = view;
    // All fifteen listeners call the same handler, so onViewClicked gets only the clicked View and
    // must branch on it. The debouncing base class filters rapid repeat clicks before doClick is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured here, not the field, so this listener
        // still reaches the activity after unbind unless it is removed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baoming, "field 'tv_baoming' and method 'onViewClicked'");
    target.tv_baoming = Utils.castView(view, R.id.tv_baoming, "field 'tv_baoming'", TextView.class);
    view2131689762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pintuan, "field 'tv_pintuan' and method 'onViewClicked'");
    target.tv_pintuan = Utils.castView(view, R.id.tv_pintuan, "field 'tv_pintuan'", TextView.class);
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_yuanjia sits between clickable views but is looked up typed with no listener, so clicks
    // on it never reach onViewClicked.
    target.tv_yuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'tv_yuanjia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiangshi, "field 'tv_jiangshi' and method 'onViewClicked'");
    target.tv_jiangshi = Utils.castView(view, R.id.tv_jiangshi, "field 'tv_jiangshi'", TextView.class);
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'll_question' and method 'onViewClicked'");
    target.ll_question = Utils.castView(view, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    view2131689853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pinglun, "field 'll_pinglun' and method 'onViewClicked'");
    target.ll_pinglun = Utils.castView(view, R.id.ll_pinglun, "field 'll_pinglun'", LinearLayout.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131689825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "field 'iv_star' and method 'onViewClicked'");
    target.iv_star = Utils.castView(view, R.id.iv_star, "field 'iv_star'", ImageView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'onViewClicked'");
    target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'onViewClicked'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through web_detail the views are display-only; each is typed at lookup, and unbind
    // only has to null its field.
    target.recyclerViewVideoList = Utils.findRequiredViewAsType(source, R.id.recyclerView_videoList, "field 'recyclerViewVideoList'", RecyclerView.class);
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tvItemNation = Utils.findRequiredViewAsType(source, R.id.tv_item_nation, "field 'tvItemNation'", TextView.class);
    target.tvItemSchool = Utils.findRequiredViewAsType(source, R.id.tv_item_school, "field 'tvItemSchool'", TextView.class);
    target.tvItemFee = Utils.findRequiredViewAsType(source, R.id.tv_item_fee, "field 'tvItemFee'", TextView.class);
    target.tvBiaoqian = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian, "field 'tvBiaoqian'", TextView.class);
    target.tvBiaoqian2 = Utils.findRequiredViewAsType(source, R.id.tv_biaoqian2, "field 'tvBiaoqian2'", TextView.class);
    target.recyclerViewFavorite = Utils.findRequiredViewAsType(source, R.id.recyclerView_favorite, "field 'recyclerViewFavorite'", RecyclerView.class);
    // The WebView is bound like any other field; nothing in this binding loads, pauses or destroys
    // it, so that is left to the activity.
    target.web_detail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'web_detail'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_replenish, "field 'tv_replenish' and method 'onViewClicked'");
    target.tv_replenish = Utils.castView(view, R.id.tv_replenish, "field 'tv_replenish'", TextView.class);
    view2131689834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'onViewClicked'");
    target.tv_refund = Utils.castView(view, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onViewClicked'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    view2131689830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two containers get no listeners, so only the individual clickable views bound above
    // receive clicks.
    target.ll_replenishAndRefund = Utils.findRequiredViewAsType(source, R.id.ll_replenishAndRefund, "field 'll_replenishAndRefund'", LinearLayout.class);
    target.ll_buyAndPinTuan = Utils.findRequiredViewAsType(source, R.id.ll_buyAndPinTuan, "field 'll_buyAndPinTuan'", LinearLayout.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tv_pin_endTime = Utils.findRequiredViewAsType(source, R.id.tv_pin_endTime, "field 'tv_pin_endTime'", TextView.class);
    target.tv_pin_count = Utils.findRequiredViewAsType(source, R.id.tv_pin_count, "field 'tv_pin_count'", TextView.class);
    target.tv_pin_fee = Utils.findRequiredViewAsType(source, R.id.tv_pin_fee, "field 'tv_pin_fee'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buyVip, "field 'tv_buyVip' and method 'onViewClicked'");
    target.tv_buyVip = Utils.castView(view, R.id.tv_buyVip, "field 'tv_buyVip'", TextView.class);
    view2131689831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView and buttonLayout are the last lookups, so a missing id for either still fails the
    // bind after every earlier field and listener is set.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.rl_below_button, "field 'buttonLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeChengDetailActivity target = this.target;
    // Rejects a second call before any write, instead of failing on the first null dereference
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected once the activity drops
    // this binding; activity code that reads them after unbind sees null.
    target.iv_back = null;
    target.tv_baoming = null;
    target.tv_pintuan = null;
    target.tv_yuanjia = null;
    target.tv_jiangshi = null;
    target.ll_question = null;
    target.ll_pinglun = null;
    target.iv_play = null;
    target.iv_share = null;
    target.iv_star = null;
    target.iv_agree = null;
    target.iv_download = null;
    target.recyclerViewVideoList = null;
    target.ivItemImage = null;
    target.tvItemName = null;
    target.tvItemTime = null;
    target.tvItemNation = null;
    target.tvItemSchool = null;
    target.tvItemFee = null;
    target.tvBiaoqian = null;
    target.tvBiaoqian2 = null;
    target.recyclerViewFavorite = null;
    target.web_detail = null;
    target.tv_replenish = null;
    target.tv_refund = null;
    target.tv_buy = null;
    target.ll_replenishAndRefund = null;
    target.ll_buyAndPinTuan = null;
    target.tv_fee = null;
    target.tv_pin_endTime = null;
    target.tv_pin_count = null;
    target.tv_pin_fee = null;
    target.rl_content = null;
    target.tv_buyVip = null;
    target.scrollView = null;
    target.buttonLayout = null;

    // Listeners are detached last because each one still refers to the activity through its
    // captured parameter. The view fields are assigned only in the constructor, so they are
    // non-null here for any binding that finished construction.
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689762.setOnClickListener(null);
    view2131689762 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689825.setOnClickListener(null);
    view2131689825 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689834.setOnClickListener(null);
    view2131689834 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689830.setOnClickListener(null);
    view2131689830 = null;
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
  }
}
