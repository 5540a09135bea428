/*
 * Looks up the fragment's background image, refresh layout and list by id when constructed, and
 * sets all three fields back to null on unbind. That null refreshLayout is what the fragment's
 * reply handlers check before they touch the view.
 */
package com.obvotix.midou.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvotix.yipinsc.R;

/**
 * Binds the background image and the job list of FirstPageCompanyFragment by id and clears them
 * again on unbind.
 */
public class FirstPageCompanyFragment_ViewBinding implements Unbinder {
  private FirstPageCompanyFragment target;

  @UiThread
  public FirstPageCompanyFragment_ViewBinding(FirstPageCompanyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view has another type, so
    // a broken layout fails at bind time.
    target.iv_company_bg = Utils.findRequiredViewAsType(source, R.id.iv_company_bg, "field 'iv_company_bg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_company_bg = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
