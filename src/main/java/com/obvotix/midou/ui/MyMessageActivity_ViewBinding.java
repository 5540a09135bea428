/*
 * Binds MyMessageActivity to its layout. The constructor finds each required view by id, casts it
 * and stores it in the activity's field, and routes clicks on the head image, back arrow and save
 * button to onViewClicked through Butterknife's debouncing listener. unbind reverses this: it
 * nulls the fields and removes the three listeners, after which the activity's views can no longer
 * be reached through its fields.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyMessageActivity target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewHead;

  private View viewSave;

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The head image is both a field and a click target, so one lookup serves both. The
    // description names both, for the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewHead = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The back arrow has no field in the activity, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHead = null;
    target.etName = null;
    target.etSex = null;
    target.etAge = null;
    target.etSchool = null;
    target.etContent = null;

    viewHead.setOnClickListener(null);
    viewHead = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
