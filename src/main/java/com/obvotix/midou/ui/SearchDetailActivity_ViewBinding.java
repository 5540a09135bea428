/*
 * Binds SearchDetailActivity's views when constructed and releases them in unbind. The constructor
 * finds each required view in the source layout and stores it in the activity's fields, then
 * routes back-icon clicks to onViewClicked through a debouncing listener. unbind undoes this: it
 * clears the fields and the listener, then hands off to the base binding. It works once per
 * binding, because a second call finds target already null and throws.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class SearchDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchDetailActivity target;

  /**
   * Kept only so unbind can detach the listener set on it, since the activity has no field for the
   * back icon.
   */
  private View backView;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    // The base binding runs first and binds whatever the base class declares before these fields
    // are set.
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_empty = null;
    target.avi = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
