/*
 * Base for lazy-loading pages whose visibility is driven by setUserVisibleHint. lazyLoad runs
 * once, the first time the fragment is visible with a view. After that, onVisibilityChanged(true)
 * follows each visible hint and onVisibilityChanged(false) follows hiding a page that was shown.
 * Both visibility paths wait until the first view is kept as rootView.
 */
package com.obvotix.midou.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvotix.midou.ui.LoginActivity;

import common.PrefsHelper;

import view.BaseView;

/**
 * 懒加载的Fragment，首次可见时调用lazyLoad()
 */

public abstract class BaseSecondFragment extends Fragment implements BaseView {

    private View rootView;
    private boolean reuseView;
    private boolean pendingLazyLoad;
    /**
     * Set once a visible change is reported, so a hide is reported only after a show.
     */
    private boolean visibleLoaded;

    /**
     * Called in both onCreate and onDestroy, so an instance that is created again starts with
     * lazyLoad pending and no kept view.
     */
    private void resetState() {
        pendingLazyLoad = true;
        visibleLoaded = false;
        rootView = null;
        reuseView = true;
    }

    private static long lastClickTime;

    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD >= 500) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view after a reset is kept, so a view created again for the same instance
        // does not trigger lazyLoad a second time.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (pendingLazyLoad) {
                    lazyLoad();
                    pendingLazyLoad = false;
                }

                onVisibilityChanged(true);
                visibleLoaded = true;
            }
        }
        super.onViewCreated(reuseView ? rootView : view, savedInstanceState);
    }

    /**
     * 跳转界面
     *
     * @param context 当前Activity
     * @param clazz   目标Activity
     * @param bundle  bundle数据
     */
    protected void openActivity(Context context, Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * True when a login token is stored; otherwise opens LoginActivity and returns false.
     */
    public boolean isLoggedIn() {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getString("login_token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is ignored, and onViewCreated then checks
        // getUserVisibleHint itself. For example, true before the view means lazyLoad runs in
        // onViewCreated, a later false reports hidden, and true again reports visible without
        // loading.
        if (rootView == null) {
            return;
        }

        if (pendingLazyLoad && isVisibleToUser) {
            lazyLoad();
            pendingLazyLoad = false;
        }

        if (isVisibleToUser) {
            onVisibilityChanged(true);
            visibleLoaded = true;
        } else if (visibleLoaded) {
            visibleLoaded = false;
            onVisibilityChanged(false);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
