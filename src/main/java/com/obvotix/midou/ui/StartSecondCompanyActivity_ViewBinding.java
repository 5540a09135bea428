/*
 * Binds StartSecondCompanyActivity's title, pager and indicator from the given layout, and routes
 * back-icon clicks to onViewClicked through a debouncing listener. unbind clears the three fields,
 * detaches that listener and releases the base binding. It can succeed only once, because the
 * cleared target makes a second call throw.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StartSecondCompanyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartSecondCompanyActivity target;

  /**
   * Held so unbind can remove the click listener, since the activity has no field for the back
   * icon.
   */
  private View backView;

  @UiThread
  public StartSecondCompanyActivity_ViewBinding(StartSecondCompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vp_class = Utils.findRequiredViewAsType(source, R.id.vp_class, "field 'vp_class'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StartSecondCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.vp_class = null;
    target.magic_indicator = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
