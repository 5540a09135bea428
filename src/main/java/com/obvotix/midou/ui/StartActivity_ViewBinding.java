/*
 * Fills StartActivity's countdown label, start button and loading indicator from the given layout,
 * and nulls them again in unbind before the base binding is released. A second unbind throws
 * because target is already cleared.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class StartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if its id is missing or the view has another type, so the
    // activity's fields are non-null once binding succeeds.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start = null;
    target.avi = null;

    super.unbind();
  }
}
