/*
 * Assigns the two required view fields of MessageFragment from the inflated root and clears them
 * once in unbind. A missing id or a wrong view type throws while binding.
 */
package com.obvotix.midou.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.yipinsc.R;

/**
 * Binds the status-bar spacer and the chat list of MessageFragment by id and clears them on unbind.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment fragment;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment fragment, View source) {
    this.fragment = fragment;

    // Required Fields
    fragment.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    fragment.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.fragment;
    // After the first unbind, fragment is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Fields
    target.iv = null;
    // From here on, iv and rvMessage are null in the fragment, and using them throws
    // NullPointerException.
    target.rvMessage = null;
  }
}
