/*
 * Hosts four tab fragments in one container and shows one at a time. initView gathers the tab
 * icons and labels into two parallel lists, then initFragments reuses fragments the
 * FragmentManager already holds under their class-name tags, or creates new ones, adds whichever
 * are missing and selects tab 0. A tap on one of the four tab rows plays a scale animation on that
 * tab's icon and calls selectTab. selectTab hides the other fragments, shows the chosen one, and
 * restyles every label and icon by index. The shared index order 0 to 3 (start, find, message, my)
 * must match across the view lists, the icon arrays and selectTab.
 */
package com.obvotix.midou.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.fragment.FindFragment;
import com.obvotix.midou.fragment.FirstPageFragment;
import com.obvotix.midou.fragment.MessageFragment;
import com.obvotix.midou.fragment.MyFragment;
import com.obvotix.yipinsc.R;

import java.util.ArrayList;
import java.util.List;

import util.ScaleInterpolator;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_main_start)
    ImageView ivStart;
    @BindView(R.id.tv_main_start)
    TextView tvStart;
    @BindView(R.id.iv_main_find)
    ImageView ivFind;
    @BindView(R.id.tv_main_find)
    TextView tvFind;

    @BindView(R.id.iv_main_message)
    ImageView ivMessage;
    @BindView(R.id.tv_main_message)
    TextView tvMessage;

    @BindView(R.id.iv_main_my)
    ImageView ivMy;
    @BindView(R.id.tv_main_my)
    TextView tvMy;

    private FirstPageFragment firstPageFragment;
    private FindFragment findFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;

    /**
     * Indexed by the same tab position as imageViews, so a tab's selected and normal icon must sit
     * at the same index in both arrays, in start, find, message, my order.
     */
    private Integer[] selectedIcons={R.mipmap.icon_main_started,
            R.mipmap.icon_main_finded,R.mipmap.icon_main_messaged,R.mipmap.icon_main_myed};
    private Integer[] normalIcons={R.mipmap.icon_main_start,
            R.mipmap.icon_main_find,R.mipmap.icon_main_message,R.mipmap.icon_main_my};

    private List<ImageView> imageViews=new ArrayList<>();
    private List<TextView> textViews=new ArrayList<>();

    /**
     * Starts at -1 so the first selectTab(0) is not skipped by the early return for an
     * already-current tab.
     */
    int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        imageViews.add(ivStart);
        imageViews.add(ivFind);
        imageViews.add(ivMessage);
        imageViews.add(ivMy);

        textViews.add(tvStart);
        textViews.add(tvFind);
        textViews.add(tvMessage);
        textViews.add(tvMy);
        initFragments();
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onRequestFailure(String error) {

    }

    @Override
    public void onRequestSuccess(String response) {

    }

    /**
     * Starts at 0, so the first Back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime;

    /**
     * Looking fragments up by tag first means a recreated activity reuses the fragments the
     * manager restored instead of stacking new copies into main_content. Each isAdded check keeps
     * an existing fragment from being added a second time. This runs at the end of initView, after
     * both view lists are filled, because the selectTab call at the end iterates them.
     */
    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(FirstPageFragment.class.getName()) != null) {
            firstPageFragment = (FirstPageFragment) fragmentManager.findFragmentByTag(FirstPageFragment.class.getName());
        } else {
            firstPageFragment = new FirstPageFragment();
        }
        if (fragmentManager.findFragmentByTag(FindFragment.class.getName()) != null) {
            findFragment = (FindFragment) fragmentManager.findFragmentByTag(FindFragment.class.getName());
        } else {
            findFragment = new FindFragment();
        }
        if (fragmentManager.findFragmentByTag(MessageFragment.class.getName()) != null) {
            messageFragment = (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.class.getName());
        } else {
            messageFragment = new MessageFragment();
        }
        if (fragmentManager.findFragmentByTag(MyFragment.class.getName()) != null) {
            myFragment = (MyFragment) fragmentManager.findFragmentByTag(MyFragment.class.getName());
        } else {
            myFragment = new MyFragment();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!firstPageFragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, firstPageFragment, FirstPageFragment.class.getName());
        }
        if (!findFragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, findFragment, FindFragment.class.getName());
        }
        if (!messageFragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, messageFragment, MessageFragment.class.getName());
        }
        if (!myFragment.isAdded()) {
            fragmentTransaction.add(R.id.main_content, myFragment, MyFragment.class.getName());
        }

        // Commits even after the state has been saved, so a transaction made at that point can be
        // lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // currentTab is -1 for a new activity instance, so this always shows the first tab at
        // startup, even after recreation.
        selectTab(0);
    }

    /**
     * Both axes grow from 30% to full size together over 1000 ms, shaped by ScaleInterpolator with
     * factor 0.4. The animation runs even when the tapped tab is already current, because
     * selectTab's early return comes after it.
     */
    private void playScaleAnimation(final ImageView ivTab) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivTab, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivTab, "scaleY", 0.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new ScaleInterpolator(.4f));
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Tapping the current tab again returns here without committing a transaction or restyling
     * anything. For i outside 0 to 3, all four fragments are hidden and every tab is drawn in its
     * normal state.
     */
    public void selectTab(int i) {
        if (currentTab == i) {
            return;
        }
        currentTab = i;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All hides and the single show go into one transaction, so after the commit exactly one
        // fragment is visible.
        if (currentTab != 0) {
            transaction.hide(firstPageFragment);
        }
        if (currentTab != 1) {
            transaction.hide(findFragment);
        }
        if (currentTab != 2){
            transaction.hide(messageFragment);
        }
        if (currentTab != 3){
            transaction.hide(myFragment);
        }
        if (currentTab == 0) {
            transaction.show(firstPageFragment);
        }
        if (currentTab == 1) {
            transaction.show(findFragment);
        }
        if (currentTab == 2) {
            transaction.show(messageFragment);
        }
        if (currentTab == 3) {
            transaction.show(myFragment);
        }

        transaction.commitAllowingStateLoss();

        // The selected flag decides the label color: the current tab gets the first color and
        // every other tab gets the second.
        for (int j = 0; j < textViews.size(); j++) {
            textViews.get(j).setSelected(j == currentTab);
            if (textViews.get(j).isSelected()){
                textViews.get(j).setTextColor(Color.parseColor("#73CFFB"));
            } else {
                textViews.get(j).setTextColor(Color.parseColor("#999999"));
            }
        }

        // Picks icon j from selectedIcons or normalIcons, so both arrays need at least as many
        // entries as imageViews (four).
        for (int j = 0; j < imageViews.size(); j++) {
            imageViews.get(j).setSelected(j==currentTab);
            if (imageViews.get(j).isSelected()){
                imageViews.get(j).setImageResource(selectedIcons[j]);
            } else {
                imageViews.get(j).setImageResource(normalIcons[j]);
            }
        }

    }

    // Back must be pressed twice within two seconds to exit.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is always consumed here and never reaches super. Example: with
        // lastBackPressTime 0, a press at 10000 ms gives 10000 > 2000, so the toast shows and
        // 10000 is stored. A second press at 11500 ms gives 1500, which exits. A gap of exactly
        // 2000 ms also exits, because the test is strictly greater.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // The toast asks the user to press Back once more to exit.
                ToastUtils.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // After finishing this activity, the whole process ends with status 0.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each row's id maps to a fixed tab index matching the list order. The icon animation starts
     * before the fragment switch.
     */
    @OnClick({R.id.ll_main_start, R.id.ll_main_find, R.id.ll_main_message,R.id.ll_main_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_start:
                playScaleAnimation(ivStart);
                selectTab(0);
                break;
            case R.id.ll_main_find:
                playScaleAnimation(ivFind);
                selectTab(1);
                break;
            case R.id.ll_main_message:
                playScaleAnimation(ivMessage);
                selectTab(2);
                break;
            case R.id.ll_main_my:
                playScaleAnimation(ivMy);
                selectTab(3);
                break;
        }
    }
}
