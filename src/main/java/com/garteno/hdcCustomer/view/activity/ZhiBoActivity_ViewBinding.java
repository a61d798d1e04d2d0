/*
 * Binds the views of a ZhiBoActivity layout to that activity's fields and routes clicks on three
 * of them to its onViewClicked, then undoes all of it in unbind. The constructor searches the
 * source view for each id through ButterKnife's Utils helpers, which fail at once if a required
 * view is missing or has the wrong type. The three clickable views are also kept in this object's
 * own fields, because unbind needs them to detach their listeners after the activity's fields are
 * nulled. unbind works once per binding; a second call throws.
 */
package com.garteno.hdcCustomer.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pili.pldroid.player.widget.PLVideoView;

public class ZhiBoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here is how unbind tells that the bindings were already
   * cleared.
   */
  private ZhiBoActivity target;

  /**
   * One of three views kept only so unbind can remove its click listener; the number in the name
   * is used as it stands.
   */
  private View view2131689541;

  private View view2131689984;

  private View view2131689986;

  @UiThread
  public ZhiBoActivity_ViewBinding(ZhiBoActivity target) {
    // The window's decor view is the search root, so this constructor only works after the
    // activity has set its content view; before that the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiBoActivity_ViewBinding(final ZhiBoActivity target, View source) {
    this.target = target;

    View view;
    target.VideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'VideoView'", PLVideoView.class);
    target.CoverView = Utils.findRequiredViewAsType(source, R.id.CoverView, "field 'CoverView'", ImageView.class);
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.LoadingView, "field 'LoadingView'", LinearLayout.class);
    target.StatInfoTextView = Utils.findRequiredViewAsType(source, R.id.StatInfoTextView, "field 'StatInfoTextView'", TextView.class);
    target.xiaoxiBtn = Utils.findRequiredViewAsType(source, R.id.xiaoxi_btn, "field 'xiaoxiBtn'", ImageButton.class);
    target.tou = Utils.findRequiredViewAsType(source, R.id.tou, "field 'tou'", RoundedImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacherName, "field 'tvTeacherName'", TextView.class);
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatchCount'", TextView.class);
    // add both fills a field and gets a listener, so it is found as a plain View and cast in a
    // second step; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    view2131689541 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before passing the view on as
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so onViewClicked must tell the views apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    view2131689984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sendMessage, "field 'iv_sendMessage' and method 'onViewClicked'");
    target.iv_sendMessage = Utils.castView(view, R.id.iv_sendMessage, "field 'iv_sendMessage'", ImageView.class);
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView_image = Utils.findRequiredViewAsType(source, R.id.recyclerView_image, "field 'recyclerView_image'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBoActivity target = this.target;
    // target is cleared before anything else, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no views after unbind.
    target.VideoView = null;
    target.CoverView = null;
    target.LoadingView = null;
    target.StatInfoTextView = null;
    target.xiaoxiBtn = null;
    target.tou = null;
    target.tvTeacherName = null;
    target.tvWatchCount = null;
    target.add = null;
    target.titleLayout = null;
    target.ivPause = null;
    target.et_message = null;
    target.iv_sendMessage = null;
    target.recyclerView_image = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131689541.setOnClickListener(null);
    view2131689541 = null;
    view2131689984.setOnClickListener(null);
    view2131689984 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
  }
}
