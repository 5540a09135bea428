/*
 * Binds SearchActivity to its layout. The constructor assigns the search box and the two lists by
 * id, and routes clicks on the back arrow and the search button to onViewClicked through
 * Butterknife's debouncing listener. unbind nulls the fields and removes both listeners.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewBack;

  private View viewSearch;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_start_search = Utils.findRequiredViewAsType(source, R.id.et_start_search, "field 'et_start_search'", EditText.class);
    target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    // The back arrow and the search button have no fields in the activity, so each is looked up
    // only to attach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_start_search = null;
    target.rv_hot = null;
    target.rv_recommend = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
