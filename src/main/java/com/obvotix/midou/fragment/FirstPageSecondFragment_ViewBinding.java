/*
 * Looks up three views under the fragment's root by id, casts each one and stores it in a field of
 * the fragment. unbind later sets all three fields to null. The constructor needs the layout to be
 * inflated already, and unbind may run only once per binding.
 */
package com.obvotix.midou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.yipinsc.R;

/**
 * Binds the list, the refresh layout and the loading indicator of FirstPageSecondFragment by id and
 * clears them again on unbind.
 */
public class FirstPageSecondFragment_ViewBinding implements Unbinder {
  private FirstPageSecondFragment target;

  @UiThread
  public FirstPageSecondFragment_ViewBinding(FirstPageSecondFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails while binding rather than later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageSecondFragment target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.avi = null;
  }
}
