/*
 * Binds ShowBigPicActivity's single zoomable image from the given layout and clears it again in
 * unbind, which throws if it is called twice.
 */
package com.obvotix.midou.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.midou.view.PinchImageView;
import com.obvotix.yipinsc.R;

public class ShowBigPicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowBigPicActivity target;

  @UiThread
  public ShowBigPicActivity_ViewBinding(ShowBigPicActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if iv_big is missing or is not a PinchImageView,
    // so the field is never left null.
    target.iv_big = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'iv_big'", PinchImageView.class);
  }

  @Override
  public void unbind() {
    ShowBigPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_big = null;

    super.unbind();
  }
}
