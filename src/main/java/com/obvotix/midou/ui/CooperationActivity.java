/*
 * Shows a fixed title and, below it, text read from the stored preference is_sh_msg when the view
 * is built. The back button finishes the screen.
 */
package com.obvotix.midou.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvotix.midou.base.BaseActivity;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.PrefsHelper;

public class CooperationActivity  extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initView() {
        tvTitle.setText("商务合作");

        // Read once here, so a later change to the preference shows only when the screen is built
        // again. An empty or missing value keeps the layout's own text.
        String content = PrefsHelper.getInstance().getString("is_sh_msg", "");
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * Nothing is requested here, so onRequestSuccess is intentionally left empty.
     */
    @Override
    protected void initData() {

    }

    /**
     * Failures are ignored; no toast or other feedback is shown.
     */
    @Override
    public void onRequestFailure(String error) {

    }

    @Override
    public void onRequestSuccess(String response) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the screen through ActivityNavigator, the same way the other screens
                // here do.
                ActivityNavigator.finishActivity(this);
                break;
        }
    }
}
