/*
 * Connects FirstPageFragment to its inflated layout and disconnects it again. The constructor
 * looks up each view by id, casts it to the field's type and assigns it; the description strings
 * appear in the error raised when a required view is missing or has the wrong type. The search
 * view's clicks go through a debouncing listener to onViewClicked. unbind clears every field and
 * the listener, and a second call throws.
 */
package com.obvotix.midou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvotix.yipinsc.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FirstPageFragment_ViewBinding implements Unbinder {

    private FirstPageFragment target;
    /**
     * Kept only so unbind can detach the click listener it attached.
     */
    private View searchView;

    @UiThread
    public FirstPageFragment_ViewBinding(FirstPageFragment target, View source) {
        this.target = target;

        // Every lookup is required, so the layout must contain each of these ids with a matching
        // view type or binding fails here.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_start_loc = Utils.findRequiredViewAsType(source, R.id.tv_start_loc, "field 'tv_start_loc'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rv_company = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rv_company'", RecyclerView.class);
        target.iv_tab_one = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
        target.iv_tab_two = Utils.findRequiredViewAsType(source, R.id.iv_tab_two, "field 'iv_tab_two'", ImageView.class);
        target.vp_class = Utils.findRequiredViewAsType(source, R.id.vp_class, "field 'vp_class'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_start_search, "method 'onViewClicked'");
        searchView = view;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FirstPageFragment fragment = this.target;
        // A null target means unbind already ran; the exception stops a second clear.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the fragment's view fields lets the destroyed views be released; code that
            // reads them after unbind gets null.
            this.target = null;
            fragment.iv = null;
            fragment.refreshLayout = null;
            fragment.appBarLayout = null;
            fragment.toolbar = null;
            fragment.tv_start_loc = null;
            fragment.banner = null;
            fragment.viewPager = null;
            fragment.rv_company = null;
            fragment.iv_tab_one = null;
            fragment.iv_tab_two = null;
            fragment.vp_class = null;
            fragment.magic_indicator = null;
            fragment.ll_title = null;

            this.searchView.setOnClickListener(null);
            this.searchView = null;
        }
    }
}
