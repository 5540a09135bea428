/*
 * Links the fragment's two view fields to views in its inflated layout, and later releases them.
 * The constructor finds refreshLayout and recyclerView by id and writes them straight into the
 * fragment. unbind sets both back to null, which is the state the fragment's request callbacks
 * check for.
 */
package com.obvotix.midou.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvotix.yipinsc.R;

public class StartSecondLbClassFragment_ViewBinding implements Unbinder {
  private StartSecondLbClassFragment fragment;

  @UiThread
  public StartSecondLbClassFragment_ViewBinding(StartSecondLbClassFragment fragment, View source) {
    this.fragment = fragment;

    // Required Fields
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSecondLbClassFragment target = this.fragment;
    // A second unbind fails here, because the first one already cleared the stored fragment
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Fields
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
