/*
 * Connects MyFragment to its layout. Two display fields are assigned, then each row gets a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked, which tells the rows
 * apart by id. Every row must exist in the layout, or binding throws. unbind clears the fields and
 * listeners and may run only once.
 */
package com.obvotix.midou.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the avatar and phone of MyFragment and sends the clicks of its six rows to onViewClicked;
 * the row views are kept so unbind can detach their listeners.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View messageView;
  private View collectView;
  private View contactView;
  private View cooperationView;
  private View questionView;
  private View unsubscribeView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // findRequiredView throws if the row is missing. The description string names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_my_message, "method 'onViewClicked'");
    messageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_cooperation, "method 'onViewClicked'");
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_question, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_unsubscribe, "method 'onViewClicked'");
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // The first unbind sets target to null, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_phone = null;

    // The listeners are detached before the row references are dropped, so the rows no longer hold
    // listeners that call into the fragment.
    messageView.setOnClickListener(null);
    messageView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
  }
}
