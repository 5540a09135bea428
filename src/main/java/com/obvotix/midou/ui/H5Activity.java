package com.obvotix.midou.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvotix.midou.base.BaseActivity;
import com.obvotix.yipinsc.R;

import api.ApiConfig;

import common.ActivityNavigator;

import g4.ServerUrl;

/**
 * Web page screen. Extra type picks the page: 0 user agreement, 1 privacy policy, 3 account
 * appeal (all three served by the app server), 2 the page given in extra url.
 */
public class H5Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of handing over to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only an outside page (type 2) has no title of its own here; it shows the page's.
                if (getIntent().getExtras().getInt("type") == 2) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 when the key is absent, so a missing type loads the user
        // agreement.
        switch (getIntent().getExtras().getInt("type")) {
            case 0:
                tvTitle.setText("用户协议");
                webView.loadUrl(ServerUrl.getBaseUrl() + ApiConfig.userAgreementUrl);
                break;
            case 1:
                tvTitle.setText("隐私政策");
                webView.loadUrl(ServerUrl.getBaseUrl() + ApiConfig.privacyPolicyUrl);
                break;
            case 3:
                tvTitle.setText("账号申诉");
                webView.loadUrl(ServerUrl.getBaseUrl() + ApiConfig.APPEAL_H5);
                break;
            // Any type other than 0, 1 or 3 lands here and loads extra url. Only type 2 then gets
            // a title from onReceivedTitle; other values leave it blank.
            default:
                webView.loadUrl(getIntent().getExtras().getString("url"));
                break;
        }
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
