/*
 * Extends the base activity binding. The constructor lets BaseActivity_ViewBinding bind first,
 * then sets the title and web view fields and wires the back button to onViewClicked. unbind
 * reverses that order: it clears this class's fields and listener, then calls super.unbind.
 */
package com.obvotix.midou.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.midou.base.BaseActivity_ViewBinding;
import com.obvotix.yipinsc.R;

/**
 * Generated binding. tv_title, web_view and iv_back are required in activity_h5.
 */
public class H5Activity_ViewBinding extends BaseActivity_ViewBinding {
    private H5Activity target;

    private View ivBackView;

    @UiThread
    public H5Activity_ViewBinding(H5Activity target, View source) {
        // super runs first, so the base class's views are bound before this class's views.
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked back view. onViewClicked matches iv_back by id and closes the
                // activity.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        H5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.webView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base bindings are cleared last, after this class has released its own fields and
        // listener.
        super.unbind();
    }
}
