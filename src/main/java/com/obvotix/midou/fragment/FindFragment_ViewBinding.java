/*
 * Finds the fragment's RecyclerView by id when constructed, and sets the field back to null on
 * unbind.
 */
package com.obvotix.midou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.yipinsc.R;

/**
 * Binds the article list of FindFragment by id and clears it again on unbind.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if that view is not
    // a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Clearing target before the field means a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
