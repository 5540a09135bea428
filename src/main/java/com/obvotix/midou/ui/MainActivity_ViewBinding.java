/*
 * Wires MainActivity's views after its layout is inflated. It fills the eight icon and label
 * fields by id and routes clicks on the four tab rows to onViewClicked. The constructor looks up
 * each required view by id and type, and the description string names the field or method in the
 * error raised when a view is missing. unbind reverses everything: it clears the fields, detaches
 * the listeners, then lets the base binding clean up.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * The four row views are kept only so unbind can detach their click listeners.
   */
  private View startView;
  private View findView;
  private View messageView;
  private View myView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_main_start, "field 'ivStart'", ImageView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_main_start, "field 'tvStart'", TextView.class);
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_main_find, "field 'ivFind'", ImageView.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_main_find, "field 'tvFind'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_main_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_message, "field 'tvMessage'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_main_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_main_my, "field 'tvMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_start, "method 'onViewClicked'");
    startView = view;
    // Butterknife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap on a tab row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_find, "method 'onViewClicked'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_my, "method 'onViewClicked'");
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is set to null first, so a second call fails with IllegalStateException. Clearing
   * the fields and listeners stops the views and the activity from holding references to each
   * other after unbinding. super.unbind runs last to release the base class's bindings.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.tvStart = null;
    target.ivFind = null;
    target.tvFind = null;
    target.ivMessage = null;
    target.tvMessage = null;
    target.ivMy = null;
    target.tvMy = null;

    startView.setOnClickListener(null);
    startView = null;
    findView.setOnClickListener(null);
    findView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    myView.setOnClickListener(null);
    myView = null;

    super.unbind();
  }
}
