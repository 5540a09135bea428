/*
 * Binds DetailActivity's views into its fields once the layout is inflated and routes taps on four
 * views (back, star, join and the help row) to the activity's onViewClicked through debounced
 * listeners. Three of those clickable views are also stored in the activity's fields; the help row
 * is held only here so its listener can be removed. unbind clears every field the constructor set,
 * detaches the four listeners and then releases the base binding, and throws if called a second
 * time.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailActivity target;

  /**
   * The four clickable views are held here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View ivRightView;

  private View joinView;

  private View wdbzView;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.iv_detail_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_detail_top_bg, "field 'iv_detail_top_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    View view;
    // One lookup followed by a cast lets a view serve as both a field and a click source;
    // findRequiredView throws, naming the field and method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tv_job_title'", TextView.class);
    target.tv_job_money = Utils.findRequiredViewAsType(source, R.id.tv_job_money, "field 'tv_job_money'", TextView.class);
    target.tv_job_address = Utils.findRequiredViewAsType(source, R.id.tv_job_address, "field 'tv_job_address'", TextView.class);
    target.tv_job_requirement = Utils.findRequiredViewAsType(source, R.id.tv_job_requirement, "field 'tv_job_requirement'", TextView.class);
    target.tv_job_requirement2 = Utils.findRequiredViewAsType(source, R.id.tv_job_requirement2, "field 'tv_job_requirement2'", TextView.class);
    target.tv_job_number = Utils.findRequiredViewAsType(source, R.id.tv_job_number, "field 'tv_job_number'", TextView.class);
    target.rv_head = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rv_head'", RecyclerView.class);
    target.iv_company = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'iv_company'", CircleImageView.class);
    target.tv_company_title = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tv_company_title'", TextView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tv_join' and method 'onViewClicked'");
    target.tv_join = Utils.castView(view, R.id.tv_join, "field 'tv_join'", TextView.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // This row is only a click source, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_my_wdbz, "method 'onViewClicked'");
    wdbzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above instead of nulling the
    // fields again.
    this.target = null;

    target.nestedScrollview = null;
    target.iv_detail_top_bg = null;
    target.title = null;
    target.ivBack = null;
    target.iv_right = null;
    target.tvTitle = null;
    target.tv_job_title = null;
    target.tv_job_money = null;
    target.tv_job_address = null;
    target.tv_job_requirement = null;
    target.tv_job_requirement2 = null;
    target.tv_job_number = null;
    target.rv_head = null;
    target.iv_company = null;
    target.tv_company_title = null;
    target.rv_recommend = null;
    target.tv_join = null;
    target.avi = null;

    // Removing each listener drops the view's reference to the anonymous class, which holds the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    wdbzView.setOnClickListener(null);
    wdbzView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
