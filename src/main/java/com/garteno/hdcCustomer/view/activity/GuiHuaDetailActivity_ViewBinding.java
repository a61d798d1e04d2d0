/*
 * Binds GuiHuaDetailActivity's view fields by id and routes clicks on the back button, tv_gongkai
 * and iv_xing to onViewClicked. The constructor looks up every field under a root view. unbind
 * later nulls those fields and detaches the three click listeners, so it may run only once per
 * binding.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GuiHuaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private GuiHuaDetailActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131689684;

  private View view2131689732;

  private View view2131689731;

  @UiThread
  public GuiHuaDetailActivity_ViewBinding(GuiHuaDetailActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiHuaDetailActivity_ViewBinding(final GuiHuaDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView fails with a message naming both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onViewClicked'");
    target.ivTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    view2131689684 = view;
    // Each listener passes the tapped view on, so the switch in onViewClicked can tell the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gongkai, "field 'tv_gongkai' and method 'onViewClicked'");
    target.tv_gongkai = Utils.castView(view, R.id.tv_gongkai, "field 'tv_gongkai'", TextView.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xing, "field 'iv_xing' and method 'onViewClicked'");
    target.iv_xing = Utils.castView(view, R.id.iv_xing, "field 'iv_xing'", ImageView.class);
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlanStatus = Utils.findRequiredViewAsType(source, R.id.tv_plan_status, "field 'tvPlanStatus'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanAge = Utils.findRequiredViewAsType(source, R.id.tv_plan_age, "field 'tvPlanAge'", TextView.class);
    target.tvPlanSchool = Utils.findRequiredViewAsType(source, R.id.tv_plan_school, "field 'tvPlanSchool'", TextView.class);
    target.tvPlanNation = Utils.findRequiredViewAsType(source, R.id.tv_plan_nation, "field 'tvPlanNation'", TextView.class);
    target.tvPlanPhone = Utils.findRequiredViewAsType(source, R.id.tv_plan_phone, "field 'tvPlanPhone'", TextView.class);
    target.tvPlanRequire = Utils.findRequiredViewAsType(source, R.id.tv_plan_require, "field 'tvPlanRequire'", TextView.class);
    target.tvPlanFee = Utils.findRequiredViewAsType(source, R.id.tv_plan_fee, "field 'tvPlanFee'", TextView.class);
    target.web_detail = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'web_detail'", WebView.class);
    target.icon_riv = Utils.findRequiredViewAsType(source, R.id.icon_riv, "field 'icon_riv'", RoundedImageView.class);
    target.rl_ghyjcontent = Utils.findRequiredViewAsType(source, R.id.rl_guihuacontent, "field 'rl_ghyjcontent'", RelativeLayout.class);
    target.ghyjtitle = Utils.findRequiredViewAsType(source, R.id.rl_ghyj, "field 'ghyjtitle'", RelativeLayout.class);
    target.tvsr = Utils.findRequiredViewAsType(source, R.id.tv_studyrequire, "field 'tvsr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiHuaDetailActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitle = null;
    target.tv_gongkai = null;
    target.iv_xing = null;
    target.tvPlanStatus = null;
    target.tvPlanName = null;
    target.tvPlanAge = null;
    target.tvPlanSchool = null;
    target.tvPlanNation = null;
    target.tvPlanPhone = null;
    target.tvPlanRequire = null;
    target.tvPlanFee = null;
    target.web_detail = null;
    target.icon_riv = null;
    target.rl_ghyjcontent = null;
    target.ghyjtitle = null;
    target.tvsr = null;

    // Detaching the listeners drops their references to the target activity.
    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
  }
}
