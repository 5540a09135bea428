/*
 * Shows a titled page of HTML text supplied by the caller. The intent's type extra picks the title
 * (2 or 3), and its url extra is rendered as HTML into the content view.
 */
package com.obvotix.midou.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvotix.midou.base.BaseActivity;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {

        // getExtras() is null when the intent carries no extras, which makes this line throw. Any
        // type other than 2 or 3 leaves the title and content as the layout set them.
        if (getIntent().getExtras().getInt("type") == 2) {
            tvTitle.setText("常见问题");
            tvContent.setText(Html.fromHtml(getIntent().getExtras().getString("url")));
        } else if (getIntent().getExtras().getInt("type") == 3) {
            tvTitle.setText("我的保障");
            tvContent.setText(Html.fromHtml(getIntent().getExtras().getString("url")));
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestFailure(String error) {

    }

    @Override
    public void onRequestSuccess(String response) {
        // Renders a response as HTML into the content view, but initData here sends no request.
        tvContent.setText(Html.fromHtml(response));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
        }
    }
}
