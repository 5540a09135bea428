/*
 * Binds a ChatRoomActivity to its layout: the constructor, run on the main thread after the base
 * binding, looks up each view in source by id and either casts it into an activity field or gives
 * it a debouncing click listener that calls onViewClicked with the tapped view. unbind undoes
 * this, clearing the activity's fields and the five listeners before the base unbind, and may be
 * called only once.
 */
package com.obvotix.midou.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.midou.chat.view.StateButton;
import com.obvotix.yipinsc.R;

/**
 * Binds ChatRoomActivity's ten fields by view id and sends its five clickable views to the single
 * onViewClicked, which switches on the view id.
 */
public class ChatRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; a null here marks the bindings as cleared.
   */
  private ChatRoomActivity target;

  /**
   * This field and the next four keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View btnSendView;

  private View ivBackView;

  private View getWorkView;

  private View getPhoneView;

  private View photoView;

  @UiThread
  public ChatRoomActivity_ViewBinding(final ChatRoomActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
    // btn_send is both a field and a click target, so the view is looked up once, cast into the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    btnSendView = view;
    // The listener forwards the tapped view, so the single handler tells the five targets apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These eight views are fields only, with no click handler, so none of them is kept here.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvGetHint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tvGetHint'", TextView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // The remaining four ids have a click handler but no field, so only the listener references
    // are kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_work, "method 'onViewClicked'");
    getWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_phone, "method 'onViewClicked'");
    getPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second unbind fails here instead of reaching the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not held after unbind.
    target.mRvChat = null;
    target.mBtnSend = null;
    target.mEtContent = null;
    target.mLlAdd = null;
    target.mIvAdd = null;
    target.mLlContent = null;
    target.mRlBottomLayout = null;
    target.tv_title = null;
    target.tvGetHint = null;
    target.avi = null;

    // Each listener captures the activity, so all five are removed to avoid leaking it.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    getWorkView.setOnClickListener(null);
    getWorkView = null;
    getPhoneView.setOnClickListener(null);
    getPhoneView = null;
    photoView.setOnClickListener(null);
    photoView = null;

    // The base binding is cleared last, the reverse of the constructor, which binds it first.
    super.unbind();
  }
}
