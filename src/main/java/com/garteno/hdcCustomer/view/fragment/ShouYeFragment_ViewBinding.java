/*
 * Connects a ShouYeFragment to the widgets of its layout. The constructor finds each required view
 * by resource id under the given source view, casts it to the declared widget type and writes it
 * into a field of the fragment. Views that also react to taps get a debouncing listener that hands
 * the tapped view to the fragment's one onViewClicked method, and this binder keeps its own
 * reference to each of those views. unbind reverses the work: it nulls the fragment fields the
 * constructor set, then detaches the listeners through the binder's references, and it may run
 * only once.
 */
package com.garteno.hdcCustomer.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garteno.hdcCustomer.R;
import com.makeramen.roundedimageview.RoundedImageView;

import recycler.coverflow.RecyclerCoverFlow;

/**
 * Holds two kinds of state: the fragment being bound, and the raw views whose click listeners it
 * installed. It keeps the raw views so the listeners can still be removed after the fragment's own
 * fields have been cleared.
 */
public class ShouYeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until the first unbind
   * call, and unbind uses null here as its "already cleared" marker.
   */
  private ShouYeFragment target;

  /**
   * Each field from here down keeps the same View object that was cast into a matching fragment
   * field, and only for views that were given a click listener. They are independent references,
   * so nulling the fragment's field in unbind does not lose them.
   */
  private View tvHomeGongkaiView;
  private View ivSearchView;
  private View ivSearchhistoryView;
  private View tvHomeTiwenView;
  private View tvHomeJingpinkeView;
  private View tvHomeShenghuoView;
  private View tvHomeCountryView;
  private View tvHomeJiangxuejinView;
  private View tvHomeAnliView;
  private View tvHomeZixunView;
  private View llZhiboyugaoView;
  private View llJingpinkeView;
  private View llKechengView;
  private View llLiuxueguihuaView;
  private View llAnliView;
  private View llJiangxuejinView;
  private View llZixunView;
  /**
   * The numbered click views, such as the four llJingpinke entries, each forward to the same
   * handler as the section headers above. onViewClicked receives the concrete view that was
   * tapped, not an index.
   */
  private View llJingpinke1View;
  private View llJingpinke2View;
  private View llJingpinke3View;
  private View llJingpinke4View;
  private View llLife1View;
  private View llLife2View;
  private View llLife3View;
  private View llLife4View;
  private View llLiuxueguihua1View;
  private View llLiuxueguihua2View;
  private View llJiangxuejin1View;
  private View llJiangxuejin2View;
  private View llLifeView;
  private View llKecheng1View;
  private View llKecheng2View;
  private View llKecheng3View;
  private View llKecheng4View;
  /**
   * The last click view bound. The constructor binds it near the end, but unbind still releases it
   * like the others.
   */
  private View replaceCountryView;

  /**
   * Must run on the main thread, as the annotation tells Android lint, because it touches views
   * and attaches listeners. The target parameter is final because every anonymous listener below
   * captures it.
   */
  @UiThread
  public ShouYeFragment_ViewBinding(final ShouYeFragment target, View source) {
    // Stored before any lookup, but if a later lookup throws, the caller receives no binder
    // object. The fragment fields and listeners set up to that point then stay in place and cannot
    // be released through unbind.
    this.target = target;

    // One scratch variable is reused for every click view. Its value is copied into a dedicated
    // private field right after each cast, so overwriting it in the next step loses nothing.
    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // absent from source. The text names both the field and the click method, so a missing
    // tv_home_gongkai view is reported as needed by both of them.
    view = Utils.findRequiredView(source, R.id.tv_home_gongkai, "field 'tv_home_gongkai' and method 'onViewClicked'");
    // castView throws an IllegalStateException that quotes the field name when the found view is
    // not a TextView. That check runs before anything is assigned to the fragment.
    target.tv_home_gongkai = Utils.castView(view, R.id.tv_home_gongkai, "field 'tv_home_gongkai'", TextView.class);
    // Keeps the uncast view so unbind can call setOnClickListener(null) on it after
    // target.tv_home_gongkai has already been set to null.
    tvHomeGongkaiView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending.
    // The library keeps that flag in a single static field shared by all its instances, so a quick
    // tap on two different views here fires only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click view calls this same method. For example, a tap on the search icon arrives
        // here as p0, the same object later held in target.iv_search.
        target.onViewClicked(p0);
      }
    });
    // Same four steps as above: find the view, cast it to ImageView, remember it in ivSearchView,
    // and attach the forwarding listener. The order matters, because the listener must not be
    // attached to a view that failed the cast.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClicked'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search history icon follows the search icon's pattern exactly. Removing the
    // ivSearchhistoryView assignment would make unbind throw a NullPointerException when it
    // detaches this listener.
    view = Utils.findRequiredView(source, R.id.iv_searchhistory, "field 'iv_searchhistory' and method 'onViewClicked'");
    target.iv_searchhistory = Utils.castView(view, R.id.iv_searchhistory, "field 'iv_searchhistory'", ImageView.class);
    ivSearchhistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining header text views, from tv_home_tiwen through tv_home_zixun, repeat the find,
    // cast, store and listen sequence, each with its own binder field.
    view = Utils.findRequiredView(source, R.id.tv_home_tiwen, "field 'tv_home_tiwen' and method 'onViewClicked'");
    target.tv_home_tiwen = Utils.castView(view, R.id.tv_home_tiwen, "field 'tv_home_tiwen'", TextView.class);
    tvHomeTiwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_jingpinke, "field 'tv_home_jingpinke' and method 'onViewClicked'");
    target.tv_home_jingpinke = Utils.castView(view, R.id.tv_home_jingpinke, "field 'tv_home_jingpinke'", TextView.class);
    tvHomeJingpinkeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_shenghuo, "field 'tv_home_shenghuo' and method 'onViewClicked'");
    target.tv_home_shenghuo = Utils.castView(view, R.id.tv_home_shenghuo, "field 'tv_home_shenghuo'", TextView.class);
    tvHomeShenghuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_home_country is bound here as a click view. replace_country, bound much later, is a
    // separate TextView with its own listener, and both route to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_home_country, "field 'tv_home_country' and method 'onViewClicked'");
    target.tv_home_country = Utils.castView(view, R.id.tv_home_country, "field 'tv_home_country'", TextView.class);
    tvHomeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_jiangxuejin, "field 'tv_home_jiangxuejin' and method 'onViewClicked'");
    target.tv_home_jiangxuejin = Utils.castView(view, R.id.tv_home_jiangxuejin, "field 'tv_home_jiangxuejin'", TextView.class);
    tvHomeJiangxuejinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_anli, "field 'tv_home_anli' and method 'onViewClicked'");
    target.tv_home_anli = Utils.castView(view, R.id.tv_home_anli, "field 'tv_home_anli'", TextView.class);
    tvHomeAnliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_zixun, "field 'tv_home_zixun' and method 'onViewClicked'");
    target.tv_home_zixun = Utils.castView(view, R.id.tv_home_zixun, "field 'tv_home_zixun'", TextView.class);
    tvHomeZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the click targets are LinearLayout containers, so a tap anywhere inside the row
    // reaches the listener unless a child view consumes it.
    view = Utils.findRequiredView(source, R.id.ll_zhiboyugao, "field 'll_zhiboyugao' and method 'onViewClicked'");
    target.ll_zhiboyugao = Utils.castView(view, R.id.ll_zhiboyugao, "field 'll_zhiboyugao'", LinearLayout.class);
    llZhiboyugaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jingpinke, "field 'll_jingpinke' and method 'onViewClicked'");
    target.ll_jingpinke = Utils.castView(view, R.id.ll_jingpinke, "field 'll_jingpinke'", LinearLayout.class);
    llJingpinkeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kecheng, "field 'll_kecheng' and method 'onViewClicked'");
    target.ll_kecheng = Utils.castView(view, R.id.ll_kecheng, "field 'll_kecheng'", LinearLayout.class);
    llKechengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liuxueguihua, "field 'll_liuxueguihua' and method 'onViewClicked'");
    target.ll_liuxueguihua = Utils.castView(view, R.id.ll_liuxueguihua, "field 'll_liuxueguihua'", LinearLayout.class);
    llLiuxueguihuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anli, "field 'll_anli' and method 'onViewClicked'");
    target.ll_anli = Utils.castView(view, R.id.ll_anli, "field 'll_anli'", LinearLayout.class);
    llAnliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiangxuejin, "field 'll_jiangxuejin' and method 'onViewClicked'");
    target.ll_jiangxuejin = Utils.castView(view, R.id.ll_jiangxuejin, "field 'll_jiangxuejin'", LinearLayout.class);
    llJiangxuejinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zixun, "field 'll_zixun' and method 'onViewClicked'");
    target.ll_zixun = Utils.castView(view, R.id.ll_zixun, "field 'll_zixun'", LinearLayout.class);
    llZixunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast in one call. It is used for views
    // with no click handler, which is why no binder field keeps them and unbind only nulls the
    // fragment field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The cast target is the third-party RecyclerCoverFlow class, so the layout must declare that
    // exact class or a subclass, or the cast check fails at bind time.
    target.recyclerCoverFlow = Utils.findRequiredViewAsType(source, R.id.recyclerCoverFlow, "field 'recyclerCoverFlow'", RecyclerCoverFlow.class);
    // Each numbered item comes as a set of three: a RoundedImageView, a TextView, and a
    // LinearLayout that takes the clicks. The image and text are plain fields, and only the
    // container gets a listener.
    target.ivJingpinke1 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinke1, "field 'ivJingpinke1'", RoundedImageView.class);
    target.tvJingpinke1 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinke1, "field 'tvJingpinke1'", TextView.class);
    // The description names the camelCase field llJingpinke1, unlike the snake_case ll_jingpinke
    // above. Both naming styles are real fields on the fragment and are used as they stand.
    view = Utils.findRequiredView(source, R.id.ll_jingpinke1, "field 'llJingpinke1' and method 'onViewClicked'");
    target.llJingpinke1 = Utils.castView(view, R.id.ll_jingpinke1, "field 'llJingpinke1'", LinearLayout.class);
    llJingpinke1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Item 2 repeats item 1's three-part pattern with its own ids. Every id is distinct, so each
    // field ends up holding a different view.
    target.ivJingpinke2 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinke2, "field 'ivJingpinke2'", RoundedImageView.class);
    target.tvJingpinke2 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinke2, "field 'tvJingpinke2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingpinke2, "field 'llJingpinke2' and method 'onViewClicked'");
    target.llJingpinke2 = Utils.castView(view, R.id.ll_jingpinke2, "field 'llJingpinke2'", LinearLayout.class);
    llJingpinke2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJingpinke3 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinke3, "field 'ivJingpinke3'", RoundedImageView.class);
    target.tvJingpinke3 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinke3, "field 'tvJingpinke3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingpinke3, "field 'llJingpinke3' and method 'onViewClicked'");
    target.llJingpinke3 = Utils.castView(view, R.id.ll_jingpinke3, "field 'llJingpinke3'", LinearLayout.class);
    llJingpinke3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJingpinke4 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinke4, "field 'ivJingpinke4'", RoundedImageView.class);
    target.tvJingpinke4 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinke4, "field 'tvJingpinke4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingpinke4, "field 'llJingpinke4' and method 'onViewClicked'");
    target.llJingpinke4 = Utils.castView(view, R.id.ll_jingpinke4, "field 'llJingpinke4'", LinearLayout.class);
    llJingpinke4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The life items 1 to 4 follow the same three-part pattern. Their images are RoundedImageView
    // as well, so a plain ImageView in the layout would fail the cast check.
    target.ivLife1 = Utils.findRequiredViewAsType(source, R.id.iv_life1, "field 'ivLife1'", RoundedImageView.class);
    target.tvLife1 = Utils.findRequiredViewAsType(source, R.id.tv_life1, "field 'tvLife1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_life1, "field 'llLife1' and method 'onViewClicked'");
    target.llLife1 = Utils.castView(view, R.id.ll_life1, "field 'llLife1'", LinearLayout.class);
    llLife1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLife2 = Utils.findRequiredViewAsType(source, R.id.iv_life2, "field 'ivLife2'", RoundedImageView.class);
    target.tvLife2 = Utils.findRequiredViewAsType(source, R.id.tv_life2, "field 'tvLife2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_life2, "field 'llLife2' and method 'onViewClicked'");
    target.llLife2 = Utils.castView(view, R.id.ll_life2, "field 'llLife2'", LinearLayout.class);
    llLife2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLife3 = Utils.findRequiredViewAsType(source, R.id.iv_life3, "field 'ivLife3'", RoundedImageView.class);
    target.tvLife3 = Utils.findRequiredViewAsType(source, R.id.tv_life3, "field 'tvLife3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_life3, "field 'llLife3' and method 'onViewClicked'");
    target.llLife3 = Utils.castView(view, R.id.ll_life3, "field 'llLife3'", LinearLayout.class);
    llLife3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLife4 = Utils.findRequiredViewAsType(source, R.id.iv_life4, "field 'ivLife4'", RoundedImageView.class);
    target.tvLife4 = Utils.findRequiredViewAsType(source, R.id.tv_life4, "field 'tvLife4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_life4, "field 'llLife4' and method 'onViewClicked'");
    target.llLife4 = Utils.castView(view, R.id.ll_life4, "field 'llLife4'", LinearLayout.class);
    llLife4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only two liuxueguihua items are bound, ids 1 and 2, so the fragment can address exactly two
    // of these rows.
    target.ivLiuxueguihua1 = Utils.findRequiredViewAsType(source, R.id.iv_liuxueguihua1, "field 'ivLiuxueguihua1'", RoundedImageView.class);
    target.tvLiuxueguihua1 = Utils.findRequiredViewAsType(source, R.id.tv_liuxueguihua1, "field 'tvLiuxueguihua1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_liuxueguihua1, "field 'llLiuxueguihua1' and method 'onViewClicked'");
    target.llLiuxueguihua1 = Utils.castView(view, R.id.ll_liuxueguihua1, "field 'llLiuxueguihua1'", LinearLayout.class);
    llLiuxueguihua1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLiuxueguihua2 = Utils.findRequiredViewAsType(source, R.id.iv_liuxueguihua2, "field 'ivLiuxueguihua2'", RoundedImageView.class);
    target.tvLiuxueguihua2 = Utils.findRequiredViewAsType(source, R.id.tv_liuxueguihua2, "field 'tvLiuxueguihua2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_liuxueguihua2, "field 'llLiuxueguihua2' and method 'onViewClicked'");
    target.llLiuxueguihua2 = Utils.castView(view, R.id.ll_liuxueguihua2, "field 'llLiuxueguihua2'", LinearLayout.class);
    llLiuxueguihua2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The jiangxuejin items are also limited to two entries, each bound as image, text and
    // clickable container.
    target.ivJiangxuejin1 = Utils.findRequiredViewAsType(source, R.id.iv_jiangxuejin1, "field 'ivJiangxuejin1'", RoundedImageView.class);
    target.tvJiangxuejin1 = Utils.findRequiredViewAsType(source, R.id.tv_jiangxuejin1, "field 'tvJiangxuejin1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiangxuejin1, "field 'llJiangxuejin1' and method 'onViewClicked'");
    target.llJiangxuejin1 = Utils.castView(view, R.id.ll_jiangxuejin1, "field 'llJiangxuejin1'", LinearLayout.class);
    llJiangxuejin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJiangxuejin2 = Utils.findRequiredViewAsType(source, R.id.iv_jiangxuejin2, "field 'ivJiangxuejin2'", RoundedImageView.class);
    target.tvJiangxuejin2 = Utils.findRequiredViewAsType(source, R.id.tv_jiangxuejin2, "field 'tvJiangxuejin2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiangxuejin2, "field 'llJiangxuejin2' and method 'onViewClicked'");
    target.llJiangxuejin2 = Utils.castView(view, R.id.ll_jiangxuejin2, "field 'llJiangxuejin2'", LinearLayout.class);
    llJiangxuejin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two RecyclerViews are bound without listeners. Any item clicks inside them would have to
    // come from their adapters, not from this binder.
    target.recyclerView_home_anli = Utils.findRequiredViewAsType(source, R.id.recyclerView_home_anli, "field 'recyclerView_home_anli'", RecyclerView.class);
    target.recyclerView_home_zixun = Utils.findRequiredViewAsType(source, R.id.recyclerView_home_zixun, "field 'recyclerView_home_zixun'", RecyclerView.class);
    // These text views are looked up by id only and get no click behaviour. Their count matches
    // each item group: four jing, four life, two liu and two jiang, the same numbering as the
    // image rows above.
    target.tvJingFufei1 = Utils.findRequiredViewAsType(source, R.id.tv_jing_fufei1, "field 'tvJingFufei1'", TextView.class);
    target.tvJingFufei2 = Utils.findRequiredViewAsType(source, R.id.tv_jing_fufei2, "field 'tvJingFufei2'", TextView.class);
    target.tvJingFufei3 = Utils.findRequiredViewAsType(source, R.id.tv_jing_fufei3, "field 'tvJingFufei3'", TextView.class);
    target.tvJingFufei4 = Utils.findRequiredViewAsType(source, R.id.tv_jing_fufei4, "field 'tvJingFufei4'", TextView.class);
    target.tvLifeFufei1 = Utils.findRequiredViewAsType(source, R.id.tv_life_fufei1, "field 'tvLifeFufei1'", TextView.class);
    target.tvLifeFufei2 = Utils.findRequiredViewAsType(source, R.id.tv_life_fufei2, "field 'tvLifeFufei2'", TextView.class);
    target.tvLifeFufei3 = Utils.findRequiredViewAsType(source, R.id.tv_life_fufei3, "field 'tvLifeFufei3'", TextView.class);
    target.tvLifeFufei4 = Utils.findRequiredViewAsType(source, R.id.tv_life_fufei4, "field 'tvLifeFufei4'", TextView.class);
    target.tvLiuFufei1 = Utils.findRequiredViewAsType(source, R.id.tv_liu_fufei1, "field 'tvLiuFufei1'", TextView.class);
    target.tvLiuFufei2 = Utils.findRequiredViewAsType(source, R.id.tv_liu_fufei2, "field 'tvLiuFufei2'", TextView.class);
    target.tvJiangFufei1 = Utils.findRequiredViewAsType(source, R.id.tv_jiang_fufei1, "field 'tvJiangFufei1'", TextView.class);
    target.tvJiangFufei2 = Utils.findRequiredViewAsType(source, R.id.tv_jiang_fufei2, "field 'tvJiangFufei2'", TextView.class);
    // ll_life is bound after the non-clicking text views, but it is still a click view whose
    // binder field unbind releases.
    view = Utils.findRequiredView(source, R.id.ll_life, "field 'll_life' and method 'onViewClicked'");
    target.ll_life = Utils.castView(view, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    llLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The kecheng items 1 to 4 use the same image, text and clickable container pattern as the
    // jingpinke items.
    target.ivKecheng1 = Utils.findRequiredViewAsType(source, R.id.iv_kecheng1, "field 'ivKecheng1'", RoundedImageView.class);
    target.tvKecheng1 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng1, "field 'tvKecheng1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kecheng1, "field 'llKecheng1' and method 'onViewClicked'");
    target.llKecheng1 = Utils.castView(view, R.id.ll_kecheng1, "field 'llKecheng1'", LinearLayout.class);
    llKecheng1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivKecheng2 = Utils.findRequiredViewAsType(source, R.id.iv_kecheng2, "field 'ivKecheng2'", RoundedImageView.class);
    target.tvKecheng2 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng2, "field 'tvKecheng2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kecheng2, "field 'llKecheng2' and method 'onViewClicked'");
    target.llKecheng2 = Utils.castView(view, R.id.ll_kecheng2, "field 'llKecheng2'", LinearLayout.class);
    llKecheng2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivKecheng3 = Utils.findRequiredViewAsType(source, R.id.iv_kecheng3, "field 'ivKecheng3'", RoundedImageView.class);
    target.tvKecheng3 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng3, "field 'tvKecheng3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kecheng3, "field 'llKecheng3' and method 'onViewClicked'");
    target.llKecheng3 = Utils.castView(view, R.id.ll_kecheng3, "field 'llKecheng3'", LinearLayout.class);
    llKecheng3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivKecheng4 = Utils.findRequiredViewAsType(source, R.id.iv_kecheng4, "field 'ivKecheng4'", RoundedImageView.class);
    target.tvKecheng4 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng4, "field 'tvKecheng4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_kecheng4, "field 'llKecheng4' and method 'onViewClicked'");
    target.llKecheng4 = Utils.castView(view, R.id.ll_kecheng4, "field 'llKecheng4'", LinearLayout.class);
    llKecheng4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four companion text views belong to the kecheng rows and are bound without listeners.
    target.tvKechengFufei1 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng_fufei1, "field 'tvKechengFufei1'", TextView.class);
    target.tvKechengFufei2 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng_fufei2, "field 'tvKechengFufei2'", TextView.class);
    target.tvKechengFufei3 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng_fufei3, "field 'tvKechengFufei3'", TextView.class);
    target.tvKechengFufei4 = Utils.findRequiredViewAsType(source, R.id.tv_kecheng_fufei4, "field 'tvKechengFufei4'", TextView.class);
    // The SwipeRefreshLayout is bound as a plain field. Refresh handling, if any, is wired up
    // elsewhere through this field and not by this binder.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The last click view. Its listener goes to the same onViewClicked, so that method tells it
    // apart from tv_home_country only by the view it receives.
    view = Utils.findRequiredView(source, R.id.replace_country, "field 'replace_country' and method 'onViewClicked'");
    target.replace_country = Utils.castView(view, R.id.replace_country, "field 'replace_country'", TextView.class);
    replaceCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two TextViews end the binding as plain fields. If either id is missing, the whole
    // constructor throws after all the listeners above have already been attached.
    target.tv_zbyg_bottom = Utils.findRequiredViewAsType(source, R.id.tv_zbyg_bottom, "field 'tv_zbyg_bottom'", TextView.class);
    target.tv_zbyg_jianju = Utils.findRequiredViewAsType(source, R.id.tv_zbyg_jianju, "field 'tv_zbyg_jianju'", TextView.class);
  }

  /**
   * The CallSuper annotation requires any subclass override to call this method, so the fields and
   * listeners listed here are always released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy allows the null check and the clearing to happen before the fields are nulled
    // one by one.
    ShouYeFragment target = this.target;
    // A second call finds this.target already null and throws instead of failing later on a null
    // binder field, so unbind is strictly one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later line threw, a repeated call would still be rejected by the
    // check above.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // lives on. Code in the fragment that reads these fields after unbind gets null.
    target.tv_home_gongkai = null;
    target.iv_search = null;
    target.iv_searchhistory = null;
    target.tv_home_tiwen = null;
    target.tv_home_jingpinke = null;
    target.tv_home_shenghuo = null;
    target.tv_home_country = null;
    target.tv_home_jiangxuejin = null;
    target.tv_home_anli = null;
    target.tv_home_zixun = null;
    target.ll_zhiboyugao = null;
    target.ll_jingpinke = null;
    target.ll_kecheng = null;
    target.ll_liuxueguihua = null;
    target.ll_anli = null;
    target.ll_jiangxuejin = null;
    target.ll_zixun = null;
    // Views bound without listeners only need their fragment field nulled, because nothing in this
    // binder refers to them.
    target.scrollView = null;
    target.recyclerCoverFlow = null;
    target.ivJingpinke1 = null;
    target.tvJingpinke1 = null;
    target.llJingpinke1 = null;
    target.ivJingpinke2 = null;
    target.tvJingpinke2 = null;
    target.llJingpinke2 = null;
    target.ivJingpinke3 = null;
    target.tvJingpinke3 = null;
    target.llJingpinke3 = null;
    target.ivJingpinke4 = null;
    target.tvJingpinke4 = null;
    target.llJingpinke4 = null;
    target.ivLife1 = null;
    target.tvLife1 = null;
    target.llLife1 = null;
    target.ivLife2 = null;
    target.tvLife2 = null;
    target.llLife2 = null;
    target.ivLife3 = null;
    target.tvLife3 = null;
    target.llLife3 = null;
    target.ivLife4 = null;
    target.tvLife4 = null;
    target.llLife4 = null;
    target.ivLiuxueguihua1 = null;
    target.tvLiuxueguihua1 = null;
    target.llLiuxueguihua1 = null;
    target.ivLiuxueguihua2 = null;
    target.tvLiuxueguihua2 = null;
    target.llLiuxueguihua2 = null;
    target.ivJiangxuejin1 = null;
    target.tvJiangxuejin1 = null;
    target.llJiangxuejin1 = null;
    target.ivJiangxuejin2 = null;
    target.tvJiangxuejin2 = null;
    target.llJiangxuejin2 = null;
    // Both RecyclerViews are released here. Any adapter they hold stays attached to the view
    // objects themselves, since this binder never touched it.
    target.recyclerView_home_anli = null;
    target.recyclerView_home_zixun = null;
    target.tvJingFufei1 = null;
    target.tvJingFufei2 = null;
    target.tvJingFufei3 = null;
    target.tvJingFufei4 = null;
    target.tvLifeFufei1 = null;
    target.tvLifeFufei2 = null;
    target.tvLifeFufei3 = null;
    target.tvLifeFufei4 = null;
    target.tvLiuFufei1 = null;
    target.tvLiuFufei2 = null;
    target.tvJiangFufei1 = null;
    target.tvJiangFufei2 = null;
    target.ll_life = null;
    target.ivKecheng1 = null;
    target.tvKecheng1 = null;
    target.llKecheng1 = null;
    target.ivKecheng2 = null;
    target.tvKecheng2 = null;
    target.llKecheng2 = null;
    target.ivKecheng3 = null;
    target.tvKecheng3 = null;
    target.llKecheng3 = null;
    target.ivKecheng4 = null;
    target.tvKecheng4 = null;
    target.llKecheng4 = null;
    target.tvKechengFufei1 = null;
    target.tvKechengFufei2 = null;
    target.tvKechengFufei3 = null;
    target.tvKechengFufei4 = null;
    // Once these are null the fragment holds no reference into the unbound layout. The listener
    // cleanup below is what removes references in the other direction.
    target.swipeRefresh = null;
    target.replace_country = null;
    target.tv_zbyg_bottom = null;
    target.tv_zbyg_jianju = null;

    // Each listener captured the fragment, so each view would keep the fragment reachable. Setting
    // the listener to null breaks that link before the binder's own reference is dropped.
    tvHomeGongkaiView.setOnClickListener(null);
    tvHomeGongkaiView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivSearchhistoryView.setOnClickListener(null);
    ivSearchhistoryView = null;
    tvHomeTiwenView.setOnClickListener(null);
    tvHomeTiwenView = null;
    tvHomeJingpinkeView.setOnClickListener(null);
    tvHomeJingpinkeView = null;
    tvHomeShenghuoView.setOnClickListener(null);
    tvHomeShenghuoView = null;
    tvHomeCountryView.setOnClickListener(null);
    tvHomeCountryView = null;
    tvHomeJiangxuejinView.setOnClickListener(null);
    tvHomeJiangxuejinView = null;
    tvHomeAnliView.setOnClickListener(null);
    tvHomeAnliView = null;
    tvHomeZixunView.setOnClickListener(null);
    tvHomeZixunView = null;
    llZhiboyugaoView.setOnClickListener(null);
    llZhiboyugaoView = null;
    llJingpinkeView.setOnClickListener(null);
    llJingpinkeView = null;
    llKechengView.setOnClickListener(null);
    llKechengView = null;
    llLiuxueguihuaView.setOnClickListener(null);
    llLiuxueguihuaView = null;
    llAnliView.setOnClickListener(null);
    llAnliView = null;
    llJiangxuejinView.setOnClickListener(null);
    llJiangxuejinView = null;
    llZixunView.setOnClickListener(null);
    llZixunView = null;
    // The numbered item containers are released in the same order they were bound. The order has
    // no effect, since each view is handled on its own.
    llJingpinke1View.setOnClickListener(null);
    llJingpinke1View = null;
    llJingpinke2View.setOnClickListener(null);
    llJingpinke2View = null;
    llJingpinke3View.setOnClickListener(null);
    llJingpinke3View = null;
    llJingpinke4View.setOnClickListener(null);
    llJingpinke4View = null;
    llLife1View.setOnClickListener(null);
    llLife1View = null;
    llLife2View.setOnClickListener(null);
    llLife2View = null;
    llLife3View.setOnClickListener(null);
    llLife3View = null;
    llLife4View.setOnClickListener(null);
    llLife4View = null;
    llLiuxueguihua1View.setOnClickListener(null);
    llLiuxueguihua1View = null;
    llLiuxueguihua2View.setOnClickListener(null);
    llLiuxueguihua2View = null;
    llJiangxuejin1View.setOnClickListener(null);
    llJiangxuejin1View = null;
    llJiangxuejin2View.setOnClickListener(null);
    llJiangxuejin2View = null;
    // ll_life is released apart from the numbered life rows, following its late place in the
    // constructor.
    llLifeView.setOnClickListener(null);
    llLifeView = null;
    llKecheng1View.setOnClickListener(null);
    llKecheng1View = null;
    llKecheng2View.setOnClickListener(null);
    llKecheng2View = null;
    llKecheng3View.setOnClickListener(null);
    llKecheng3View = null;
    llKecheng4View.setOnClickListener(null);
    llKecheng4View = null;
    // The final release. After it, every binder field and target is null, and the binder cannot be
    // reused.
    replaceCountryView.setOnClickListener(null);
    replaceCountryView = null;
  }
}
