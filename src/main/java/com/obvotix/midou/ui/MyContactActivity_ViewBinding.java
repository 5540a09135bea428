/*
 * Wires MyContactActivity's views after its layout is inflated. It fills the title, list, empty
 * text and loading indicator fields, and routes back-icon clicks to onViewClicked through a
 * debouncing listener. unbind clears these bindings in reverse and then calls the base binding's
 * unbind.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class MyContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyContactActivity target;

  private View backView;

  @UiThread
  public MyContactActivity_ViewBinding(MyContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // The activity has no field for the back icon, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so unbind can remove the listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulling the target first makes a second unbind throw IllegalStateException. The fields and the
   * back listener are cleared before the base binding is released.
   */
  @Override
  public void unbind() {
    MyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tv_empty = null;
    target.avi = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
