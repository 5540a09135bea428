/*
 * Fills the avatar and phone from PrefsHelper when the view is built, and replaces either one when
 * a UserInfoEvent arrives. It subscribes in initView and unsubscribes in onDestroyView, so events
 * reach it only while the bound views exist. The click handler sends six rows to screens. Four of
 * them are gated by isLoggedIn; the cooperation and question rows open without that check.
 */
package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.ui.AgreementActivity;
import com.obvotix.midou.ui.CooperationActivity;
import com.obvotix.midou.ui.MyCollectActivity;
import com.obvotix.midou.ui.MyContactActivity;
import com.obvotix.midou.ui.MyMessageActivity;
import com.obvotix.midou.ui.UnsubscribeActivity;
import com.obvotix.yipinsc.R;

import common.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My tab: the user's avatar and phone (stored at login, updated by UserInfoEvent) and one row per
 * personal screen.
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so updateUserInfo touches iv_head and
        // tv_phone only while they are bound.
        EventBus.getDefault().register(this);
        // If the image load fails, Glide shows iv_default_head instead.
        Glide.with(this).load(PrefsHelper.getInstance().getString("login_image", "")).error(R.mipmap.iv_default_head).into(iv_head);
        tv_phone.setText(PrefsHelper.getInstance().getString("login_phone", ""));
    }

    @Override
    protected void initData() {

    }

    /**
     * Type 0 carries the new avatar URL, type 1 the phone number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoEvent event) {
        // These are two separate checks; a type other than 0 or 1 changes nothing.
        if (event.getType() == 0) {
            Glide.with(this).load(event.getValue()).error(R.mipmap.iv_default_head).into(iv_head);
        }
        if (event.getType() == 1) {
            tv_phone.setText(event.getValue());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class handles view destruction, so no event is delivered to
        // views that are being cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Rows that need the account go through isLoggedIn, which opens the login page when nobody is
     * logged in. The common questions are the help text of the home payload.
     */
    @OnClick({R.id.ll_my_message, R.id.ll_my_collect, R.id.ll_my_contact, R.id.ll_my_cooperation,
            R.id.ll_my_question, R.id.ll_my_unsubscribe})
    public void onViewClicked(View view) {
        // The ids are the six rows wired in MyFragment_ViewBinding. Any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.ll_my_message:
                if (isLoggedIn()) {
                    openActivity(getActivity(), MyMessageActivity.class, new Bundle());
                }
                break;
            case R.id.ll_my_collect:
                if (isLoggedIn()) {
                    openActivity(getActivity(), MyCollectActivity.class, new Bundle());
                }
                break;
            case R.id.ll_my_contact:
                if (isLoggedIn()) {
                    openActivity(getActivity(), MyContactActivity.class, new Bundle());
                }
                break;
            case R.id.ll_my_cooperation:
                // No isLoggedIn check here, so this screen opens for guests too.
                openActivity(getActivity(), CooperationActivity.class, new Bundle());
                break;
            case R.id.ll_my_question:
                Bundle bundle = new Bundle();
                // The help text stored under help_wdbz is passed as url together with type 2. An
                // empty string is passed when nothing is stored.
                bundle.putString("url", PrefsHelper.getInstance().getString("help_wdbz", ""));
                bundle.putInt("type", 2);
                openActivity(getActivity(), AgreementActivity.class, bundle);
                break;
            case R.id.ll_my_unsubscribe:
                if (isLoggedIn()) {
                    openActivity(getActivity(), UnsubscribeActivity.class, new Bundle());
                }
                break;
        }
    }
}
