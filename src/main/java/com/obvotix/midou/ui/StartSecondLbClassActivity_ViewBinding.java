/*
 * Binds the views and back-button click of StartSecondLbClassActivity from its root view, and
 * later releases them. The constructor runs after the base binding and writes each found view
 * straight into the activity's fields. It routes iv_back clicks to the activity's onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class StartSecondLbClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartSecondLbClassActivity target;

  /**
   * Holds the back view so unbind can remove its click listener after target.iv_back has been
   * nulled.
   */
  private View viewIvBack;

  @UiThread
  public StartSecondLbClassActivity_ViewBinding(final StartSecondLbClassActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Butter Knife's findRequiredView throws an exception if the id is missing, and its message
    // names both the field and the method, so a layout without iv_back fails here at bind time.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_class = Utils.findRequiredViewAsType(source, R.id.vp_class, "field 'vp_class'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StartSecondLbClassActivity target = this.target;
    // A second unbind fails instead of silently dereferencing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tv_title = null;
    target.iv_back = null;
    target.iv_top_bg = null;
    target.tabLayout = null;
    target.vp_class = null;

    // Removing the listener breaks the view's reference to the activity through the anonymous
    // listener, which captures target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
