/*
 * Binds the views of JifenDetailActivity's layout to the activity's fields and sends clicks on six
 * of them to the activity's single onViewClicked(View) handler. The constructor looks up every
 * view by id from a root view, casts it to its field's type and stores it on the activity. For
 * each clickable view it also keeps its own reference so the listener can be removed later. unbind
 * must run once, after construction, and reverses both steps: it nulls the activity's fields and
 * then detaches each listener.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;

public class JifenDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind, and unbind checks for
   * null to reject a second call.
   */
  private JifenDetailActivity target;

  /**
   * Holds the clickable view bound to iv_title_back so unbind can clear its listener; the view
   * fields below do the same for tvCzjl, rlPayWX, rlPayZFB, btnPay and tvSign, in that order.
   */
  private View view2131689684;

  private View view2131689778;

  private View view2131689820;

  private View view2131689821;

  private View view2131689822;

  private View view2131689781;

  /**
   * Uses the window's decor view as the search root, so every id below must be inflated somewhere
   * in the activity's content when this runs.
   */
  @UiThread
  public JifenDetailActivity_ViewBinding(JifenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view and must run on the UI thread. Each lookup throws if the id is
   * absent from source or the view has the wrong class, and the quoted string names the field in
   * the message. A layout change therefore shows up as an exception at bind time rather than as a
   * null field later.
   */
  @UiThread
  public JifenDetailActivity_ViewBinding(final JifenDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use the untyped lookup because the same View object is needed for
    // setOnClickListener and for the field unbind reads; castView then checks the type before it
    // is stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onViewClicked'");
    target.iv_title_back = Utils.castView(view, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    view2131689684 = view;
    // Every listener forwards to the same onViewClicked, so the activity has to tell the six views
    // apart by the View argument. The debouncing base class filters rapid repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the captured constructor parameter, not this.target, so the listener keeps
        // reaching the activity after unbind has nulled the field; only detaching it in unbind
        // stops that.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are fetched already typed, with no listener and no extra reference kept
    // for unbind.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_czjl, "field 'tvCzjl' and method 'onViewClicked'");
    target.tvCzjl = Utils.castView(view, R.id.tv_czjl, "field 'tvCzjl'", TextView.class);
    view2131689778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyjifen = Utils.findRequiredViewAsType(source, R.id.tv_myjifen, "field 'tvMyjifen'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_chongzhi_money, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_weixin, "field 'rlPayWX' and method 'onViewClicked'");
    target.rlPayWX = Utils.castView(view, R.id.rl_pay_weixin, "field 'rlPayWX'", RelativeLayout.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_zhifubao, "field 'rlPayZFB' and method 'onViewClicked'");
    target.rlPayZFB = Utils.castView(view, R.id.rl_pay_zhifubao, "field 'rlPayZFB'", RelativeLayout.class);
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_jifen, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay_jifen, "field 'btnPay'", Button.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnimationJifen = Utils.findRequiredViewAsType(source, R.id.animation_jifen, "field 'tvAnimationJifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.everyday_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.everyday_sign, "field 'tvSign'", TextView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Day labels and points labels are bound for days one through seven, but the signed and
    // unsigned layouts below exist only for days one through four.
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvSignDays'", TextView.class);
    target.tv_day_one = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tv_day_one'", TextView.class);
    target.tv_day_one_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_one_jifen, "field 'tv_day_one_jifen'", TextView.class);
    target.tv_day_two = Utils.findRequiredViewAsType(source, R.id.tv_day_two, "field 'tv_day_two'", TextView.class);
    target.tv_day_two_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_two_jifen, "field 'tv_day_two_jifen'", TextView.class);
    target.tv_day_three = Utils.findRequiredViewAsType(source, R.id.tv_day_three, "field 'tv_day_three'", TextView.class);
    target.tv_day_three_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_three_jifen, "field 'tv_day_three_jifen'", TextView.class);
    target.tv_day_four = Utils.findRequiredViewAsType(source, R.id.tv_day_four, "field 'tv_day_four'", TextView.class);
    target.tv_day_four_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_four_jifen, "field 'tv_day_four_jifen'", TextView.class);
    target.tv_day_five = Utils.findRequiredViewAsType(source, R.id.tv_day_five, "field 'tv_day_five'", TextView.class);
    target.tv_day_five_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_five_jifen, "field 'tv_day_five_jifen'", TextView.class);
    target.tv_day_six = Utils.findRequiredViewAsType(source, R.id.tv_day_six, "field 'tv_day_six'", TextView.class);
    target.tv_day_six_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_six_jifen, "field 'tv_day_six_jifen'", TextView.class);
    target.tv_day_seven = Utils.findRequiredViewAsType(source, R.id.tv_day_seven, "field 'tv_day_seven'", TextView.class);
    target.tv_day_seven_jifen = Utils.findRequiredViewAsType(source, R.id.tv_day_seven_jifen, "field 'tv_day_seven_jifen'", TextView.class);
    target.rl_day_one_signed = Utils.findRequiredViewAsType(source, R.id.rl_day_one_signed, "field 'rl_day_one_signed'", RelativeLayout.class);
    target.rl_day_two_signed = Utils.findRequiredViewAsType(source, R.id.rl_day_two_signed, "field 'rl_day_two_signed'", RelativeLayout.class);
    target.rl_day_three_signed = Utils.findRequiredViewAsType(source, R.id.rl_day_three_signed, "field 'rl_day_three_signed'", RelativeLayout.class);
    target.rl_day_four_signed = Utils.findRequiredViewAsType(source, R.id.rl_day_four_signed, "field 'rl_day_four_signed'", RelativeLayout.class);
    target.rl_day_one_unsign = Utils.findRequiredViewAsType(source, R.id.rl_day_one_unsign, "field 'rl_day_one_unsign'", RelativeLayout.class);
    target.rl_day_two_unsign = Utils.findRequiredViewAsType(source, R.id.rl_day_two_unsign, "field 'rl_day_two_unsign'", RelativeLayout.class);
    target.rl_day_three_unsign = Utils.findRequiredViewAsType(source, R.id.rl_day_three_unsign, "field 'rl_day_three_unsign'", RelativeLayout.class);
    target.rl_day_four_unsign = Utils.findRequiredViewAsType(source, R.id.rl_day_four_unsign, "field 'rl_day_four_unsign'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenDetailActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released even if a later step throws.
    this.target = null;

    // Dropping these references lets the views be collected with the layout; activity code that
    // reads these fields after unbind sees null.
    target.iv_title_back = null;
    target.tv_title = null;
    target.tvCzjl = null;
    target.tvMyjifen = null;
    target.mRecyclerView = null;
    target.rlPayWX = null;
    target.rlPayZFB = null;
    target.btnPay = null;
    target.tvAnimationJifen = null;
    target.tvSign = null;
    target.tvSignDays = null;
    target.tv_day_one = null;
    target.tv_day_one_jifen = null;
    target.tv_day_two = null;
    target.tv_day_two_jifen = null;
    target.tv_day_three = null;
    target.tv_day_three_jifen = null;
    target.tv_day_four = null;
    target.tv_day_four_jifen = null;
    target.tv_day_five = null;
    target.tv_day_five_jifen = null;
    target.tv_day_six = null;
    target.tv_day_six_jifen = null;
    target.tv_day_seven = null;
    target.tv_day_seven_jifen = null;
    target.rl_day_one_signed = null;
    target.rl_day_two_signed = null;
    target.rl_day_three_signed = null;
    target.rl_day_four_signed = null;
    target.rl_day_one_unsign = null;
    target.rl_day_two_unsign = null;
    target.rl_day_three_unsign = null;
    target.rl_day_four_unsign = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped.
    // These view fields are set only in the constructor, so this works only on a binding that
    // finished construction.
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
  }
}
