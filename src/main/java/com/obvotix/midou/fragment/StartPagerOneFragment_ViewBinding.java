package com.obvotix.midou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.yipinsc.R;

/**
 * Binds the entry grid of StartPagerOneFragment (and of StartPagerTwoFragment, which has no
 * binding of its own) and clears it again on unbind.
 */
public class StartPagerOneFragment_ViewBinding implements Unbinder {
  private StartPagerOneFragment target;

  @UiThread
  public StartPagerOneFragment_ViewBinding(StartPagerOneFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPagerOneFragment target = this.target;
    // A second unbind throws; target is cleared first so the check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the grid lets it be collected while the fragment lives on.
    target.recyclerView = null;
  }
}
