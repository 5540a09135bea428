/*
 * Connects UnsubscribeActivity's fields to its layout views after the base binding has run. It
 * sends clicks on iv_back, tv_xieyi and btn_commit to the activity's onViewClicked. unbind undoes
 * this once, nulling the fields and removing the listeners.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class UnsubscribeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnsubscribeActivity target;

  /**
   * Each clickable view is also kept here, so unbind can detach its listener even after the
   * matching activity field is null.
   */
  private View viewIvBack;

  private View viewTvXieyi;

  private View viewBtnCommit;

  @UiThread
  public UnsubscribeActivity_ViewBinding(final UnsubscribeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same local view is reused for each clickable id: find, cast to the field's type,
    // remember, then attach the listener, before moving on to the next id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Each listener is debounced, so a double tap on submit cannot open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one step; a missing id or wrong widget
    // type throws here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivCountMessage = Utils.findRequiredViewAsType(source, R.id.iv_count_message, "field 'ivCountMessage'", ImageView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivUb = Utils.findRequiredViewAsType(source, R.id.iv_ub, "field 'ivUb'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    viewTvXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnsubscribeActivity target = this.target;
    // Calling unbind a second time throws rather than touching views that have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.ivCountMessage = null;
    target.rlMessage = null;
    target.ivUb = null;
    target.cbCheck = null;
    target.tvXieyi = null;
    target.btnCommit = null;

    // The listeners capture target, so detaching them lets the views stop referencing the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvXieyi.setOnClickListener(null);
    viewTvXieyi = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    // The base bindings are released last, after this class's own bindings, which is the reverse
    // of the constructor, where super ran first.
    super.unbind();
  }
}
