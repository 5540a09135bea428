/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife and applies the immersive status bar. It then calls initView, sizes the spacer view
 * iv and finally calls initData. From onCreate to onDestroy each screen is registered with
 * AppHelper and EventBus, so it answers message-change events by opening MyMessageActivity and
 * account-lock events with an appeal prompt. It also hides the keyboard on touches outside the
 * focused EditText and offers a click throttle, screen launchers, a login check and replyAs.
 */
package com.obvotix.midou.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.obvotix.midou.ui.AccountAppealActivity;
import com.obvotix.midou.ui.LoginActivity;
import com.obvotix.midou.ui.MyMessageActivity;
import com.obvotix.yipinsc.R;

import common.PrefsHelper;

import event.AccountLockEvent;
import event.MessageChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.AppHelper;
import util.ScreenUtils;

import view.BaseView;

import widget.PromptDialog;

public abstract class BaseActivity extends FragmentActivity implements BaseView {

    private Unbinder unbinder;
    /**
     * Static, so one throttle time is shared by every BaseActivity instance rather than kept per
     * screen.
     */
    private static long lastClickTime;
    private PromptDialog dialog;

    /**
     * The layout must contain R.id.iv inside a LinearLayout, because adjustStatusBarHeight casts
     * its params to LinearLayout.LayoutParams.
     */
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, and the event is always passed on to
        // super afterwards, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                //如果是EditText，点击区域为其他区域，隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's x and y with the EditText's bounds from getLocationInWindow. A focus
     * that is null or not an EditText counts as inside, so nothing is hidden.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) { //判断是否是EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取EditText的坐标
            int left = l[0], //left坐标
                    top = l[1],//顶部坐标
                    bottom = top + v.getHeight(),//底部坐标
                    right = left + v.getWidth();//右边坐标
            // The bounds are exclusive: for an EditText with left 100 and width 200, an x of 100
            // or 300 counts as outside, while an x of 150 is inside if y is also in range.
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessage(MessageChangeEvent event) {
        // Every live BaseActivity receives this event, but only screens that are not
        // MyMessageActivity start it. CLEAR_TOP together with SINGLE_TOP brings an existing
        // MyMessageActivity forward and closes the screens above it, instead of stacking a new
        // one.
        if (!(this instanceof MyMessageActivity)) {
            Intent intent = new Intent(this, MyMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance().register(this);
        EventBus.getDefault().register(this);
        // setContentView must come before ButterKnife.bind, which looks up iv in the inflated
        // content, and adjustStatusBarHeight relies on that binding.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView();
        adjustStatusBarHeight();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        AppHelper.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Returns true when at least 1000 ms have passed since the previous call from any
     * BaseActivity, and the time is recorded on both outcomes. For example, calls at 0 and 600 ms
     * give false for the second call, and a third call at 1500 ms is only 900 ms later, so it is
     * also false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD >= 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void adjustStatusBarHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Sets iv to the status bar height from ScreenUtils, so the views after it in the
        // LinearLayout are pushed down by that amount.
        params.height = ScreenUtils.getStatusBarHeight(this);
        iv.setLayoutParams(params);
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        //在BaseActivity里初始化
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessage(AccountLockEvent event) {
        // The prompt is shown only while no dialog is held. Both buttons clear the field, so a
        // later event can show it again.
        if (dialog == null) {
            dialog = new PromptDialog.Builder(this)
                    .setTitle("安全提示")
                    .setMessage("该账户涉嫌违规操作被暂时冻结，请点击下方按钮了解详情及处理。")
                    .setNegativeButton("取消", new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();
                            BaseActivity.this.dialog = null;
                        }
                    })
                    .setPositiveButton("去处理", new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            startActivity(new Intent(BaseActivity.this, AccountAppealActivity.class));
                            dialog.dismiss();
                            BaseActivity.this.dialog = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * The receiver of one request, for screens that read every reply in onRequestSuccess by a
     * request type: setRequestType gets that request's type back before its reply goes on.
     */
    protected BaseView replyAs(final int type) {
        return new BaseView() {
            @Override
            public void onRequestSuccess(String response) {
                // Setting the type just before forwarding lets a shared onRequestSuccess tell
                // which request the reply belongs to. Failures are forwarded without setting it.
                setRequestType(type);
                BaseActivity.this.onRequestSuccess(response);
            }

            @Override
            public void onRequestFailure(String error) {
                BaseActivity.this.onRequestFailure(error);
            }
        };
    }

    /**
     * Screens that use replyAs keep the type here.
     */
    protected void setRequestType(int type) {
    }

    public void openActivityWithBundle(Class<?> targetClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> targetClass) {
        openActivityWithBundle(targetClass, null);
    }

    /**
     * True when a login token is stored; otherwise opens LoginActivity and returns false.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getString("login_token", ""))) {
            openActivity(LoginActivity.class);
            return false;
        }
        return true;
    }
}
