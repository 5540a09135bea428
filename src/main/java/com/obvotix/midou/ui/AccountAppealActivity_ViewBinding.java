/*
 * Connects AccountAppealActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields and routes clicks on four views to onViewClicked; unbind
 * undoes all of this. The constructor must run before the activity uses any bound field, and
 * unbind may run only once.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class AccountAppealActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private AccountAppealActivity target;

    /**
     * Kept only so unbind can remove the click listeners; iv_back and tv_go_ss have no activity
     * field of their own.
     */
    private View ivFeedbackView;
    private View tvFeedbackView;
    private View ivBackView;
    private View tvGoSsView;

    @UiThread
    public AccountAppealActivity_ViewBinding(AccountAppealActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout and these fields must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFreezeTime = Utils.findRequiredViewAsType(source, R.id.tv_freeze_time, "field 'tvFreezeTime'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_feedback, "field 'iv_feedback' and method 'onViewClicked'");
        target.iv_feedback = Utils.castView(view, R.id.iv_feedback, "field 'iv_feedback'", ImageView.class);
        ivFeedbackView = view;
        // DebouncingOnClickListener drops a rapid repeat click, then passes the view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onViewClicked'");
        target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_ss, "method 'onViewClicked'");
        tvGoSsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountAppealActivity target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.tvAccount = null;
        target.tvTime = null;
        target.tvFreezeTime = null;
        target.tvCause = null;
        target.et_feedback = null;
        target.iv_feedback = null;
        target.tv_feedback = null;
        target.tv_number = null;

        // Removing the listeners drops the views' references to the activity through the click
        // callbacks.
        ivFeedbackView.setOnClickListener(null);
        ivFeedbackView = null;
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvGoSsView.setOnClickListener(null);
        tvGoSsView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
