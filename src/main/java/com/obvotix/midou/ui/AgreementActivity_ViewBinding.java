/*
 * Binds AgreementActivity's title and content views and forwards back-button clicks to
 * onViewClicked. unbind clears all of this and may run only once.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

public class AgreementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AgreementActivity target;

    /**
     * Held only so unbind can detach its listener; the back button has no activity field.
     */
    private View ivBackView;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // Clicks are debounced before onViewClicked receives the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind throws here, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvTitle = null;
        target.tvContent = null;

        // Detaching the listener drops the button's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
