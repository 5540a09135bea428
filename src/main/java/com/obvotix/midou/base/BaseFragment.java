/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, binds views with ButterKnife
 * and calls initView, then onActivityCreated calls initData, and onDestroyView releases the
 * bindings. It also offers a 500 ms click throttle, a screen launcher and a login check.
 */
package com.obvotix.midou.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvotix.midou.ui.LoginActivity;

import common.PrefsHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import util.ScreenUtils;

import view.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {
    private Unbinder unbinder;
    /**
     * Static, so it is shared by every BaseFragment and kept separate from BaseActivity's.
     */
    private static long lastClickTime;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Returns true when at least 500 ms have passed since the previous call; for example, two
     * calls 300 ms apart give false for the second. The time is recorded on both outcomes.
     */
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can use the views bound there.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are ignored.
        View view = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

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

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(getContext());
    }
}
