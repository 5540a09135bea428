/*
 * Runs the splash screen: it gets consent, reports the device to the server, then counts down into
 * login or the main screen. initView shows the consent dialog unless consent is already stored.
 * Agreeing, or earlier consent, stores a fixed city and schedules the report three seconds later
 * on countdownHandler. Either outcome of the report starts the countdown, and at zero the stored
 * login_token picks LoginActivity or MainActivity. The start button skips the wait, and the back
 * key is swallowed instead of leaving the splash.
 */
package com.obvotix.midou.ui;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.response.GetTokenResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.PrefsHelper;

import java.util.HashMap;

import widget.PromptDialog;

import api.ApiClient;
import api.ApiConfig;

import u4.AppManager;
import utils.DeviceUtils;
import util.ScreenUtils;

import g4.PrivacyHelper;
import g4.ServerUrl;

public class StartActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Ticks left to display. The skip button sets this to -1, so any tick still delivered takes
     * the navigation branch.
     */
    private int countdownSeconds = 2; // 倒计时秒数

    /**
     * Each message 100 is one countdown tick. While seconds remain, a tick reschedules itself one
     * second later, so a single send from startCountdown drives the whole countdown. Starting from
     * 2: tick one shows "2s" and leaves 1, tick two shows "1s" and leaves 0, and tick three
     * navigates and finishes, about three seconds after the first send.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (countdownSeconds > 0) {
                    tv_time.setText(countdownSeconds + "s");
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    // Only login_token decides the target; onRequestSuccess stores its token under
                    // "token", which this check does not read.
                    if (TextUtils.isEmpty(PrefsHelper.getInstance().getString("login_token", ""))) {
                        // The login screen opens with a scene transition built from this activity,
                        // while MainActivity goes through the base openActivity.
                        startActivity(new Intent(StartActivity.this, LoginActivity.class), ActivityOptions.makeSceneTransitionAnimation(StartActivity.this).toBundle());
                    } else {
                        openActivity(MainActivity.class);
                    }
                    ActivityNavigator.finishActivity(StartActivity.this);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    // 弹窗提示用户使用本应用进行相关授权
    private void showPrivacyDialog() {
        // The application-level setup calls sit only in the agree branch; when consent is already
        // stored, this method goes straight to the device report.
        if (!PrivacyHelper.isAgreed(this)) {
            String privacyText = getPrivacyText();
            new PromptDialog.Builder(this)
                    .setTitle("用户协议与隐私协议")
                    .setMessage(privacyText)
                    .setPositiveButton("同意并继续", new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            dialog.dismiss();

                            // Consent is saved first, then the application-level setup runs, all
                            // before the device report is scheduled.
                            PrivacyHelper.setAgreed(StartActivity.this, true);

                            BaseApplication.getInstance().initDeviceIdentifier();
                            BaseApplication.getInstance().initDatabaseAndHttp();
                            BaseApplication.getInstance().initUmeng();
                            BaseApplication.getInstance().initBugly();
                            PrefsHelper.getInstance().putString("location_city", "北京市");

                            submitDeviceInfo("北京市");
                        }
                    }).setNegativeButton("不同意", new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            // Refusing consent exits the whole app, not just this screen.
                            AppManager.getInstance().exitApp();
                        }
                    }).show();
        } else {
            PrefsHelper.getInstance().putString("location_city", "北京市");

            submitDeviceInfo("北京市");
        }
    }

    public void startCountdown() {

        // The first tick arrives one second after the reply is handled, not at once.
        countdownHandler.sendEmptyMessageDelayed(100, 1000);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs only when isFastClick returns true. The countdown is stopped
                // first so that a pending tick cannot open a second screen.
                if (isFastClick()) {
                    countdownSeconds = -1;
                    countdownHandler.removeMessages(100);
                    if (TextUtils.isEmpty(PrefsHelper.getInstance().getString("login_token", ""))) {
                        openActivity(LoginActivity.class);
                    } else {
                        openActivity(MainActivity.class);
                    }
                    ActivityNavigator.finishActivity(StartActivity.this);
                }
            }
        });
    }

    @Override
    protected void initView() {
        showPrivacyDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            // A failed parse or a missing data or user section lands in the catch, so no token is
            // stored; the countdown still starts there, so the splash moves on.
            GetTokenResponse model = new Gson().fromJson(response, GetTokenResponse.class);
            PrefsHelper.getInstance().putString("token", model.getData().getToken());
            // Whatever type getId returns is turned into its string form by concatenation.
            PrefsHelper.getInstance().putString("uid", model.getData().getUserInfos().getId() + "");
            // tv_time is shown only after a parsed reply; after a parse error or a failed request,
            // the countdown runs without this method changing its visibility.
            tv_time.setVisibility(View.VISIBLE);
            startCountdown();
        } catch (Exception e) {
            ToastUtils.show("解析出错");
            startCountdown();
        }
    }

    @Override
    public void onRequestFailure(String error) {
        // On a request failure a toast is shown and the countdown starts without a new token.
        ToastUtils.show("请求失败");
        startCountdown();
    }

    /**
     * Returns HTML markup, with <br> line breaks and two links built from the server base URL plus
     * the agreement and policy paths.
     */
    private String getPrivacyText() {
        String privacyText = "感谢您选择"
                + getResources().getString(R.string.app_name) + "!" + "<br>"
                + "我们非常重视您的个人信息和隐私保护。" + "<br>"
                + "为了更好地保障您的个人权益,在您使用我们的产品前,请务必审慎阅读"
                + "<a href=\"" + ServerUrl.getBaseUrl() + ApiConfig.userAgreementUrl + "\">《用户协议》</a>"
                + "与<a href=\"" + ServerUrl.getBaseUrl() + ApiConfig.privacyPolicyUrl + "\">《隐私协议》</a>"
                + "内的所有条款您点击同意并继续的行为即表示您已阅读完毕并同意以上协议的全部内容。<br>"
                + "如您同意以上协议内容,请点击同意并继续,开始我们的产品和服务!";

        return privacyText;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在这里处理返回键点击事件
            return true; // 返回 true 表示拦截了按键事件
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设备上传
     */
    private void submitDeviceInfo(String area) {
        // Posting through countdownHandler lets onDestroy cancel a report that is still waiting
        // out its three-second delay.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same sixteen fields go out both as headers and as request parameters.
                // androidid, phone, user_id and idfa are sent as empty strings, os is fixed at
                // "1", and area is the city passed in.
                HashMap<String, String> headersMap = new HashMap<>();
                headersMap.put("imei", ScreenUtils.getImei(StartActivity.this));
                headersMap.put("androidid", "");
                headersMap.put("phone", "");
                headersMap.put("chan_id", ApiConfig.getChannelId());
                headersMap.put("app_id", ApiConfig.getAppId());
                headersMap.put("oaid", DeviceUtils.getOaid(BaseApplication.getInstance()));
                headersMap.put("ua", DeviceUtils.getUserAgent());
                headersMap.put("ua2", DeviceUtils.getWebUserAgent(StartActivity.this));
                headersMap.put("ip", ScreenUtils.getIpAddress(StartActivity.this));
                headersMap.put("pv", ScreenUtils.getSystemVersion());
                headersMap.put("pe", ScreenUtils.getDeviceBrand());
                headersMap.put("pt", ScreenUtils.getDeviceModel());
                headersMap.put("os", "1");
                headersMap.put("user_id", "");
                headersMap.put("idfa", "");
                headersMap.put("area", area);

                HttpParams paramsMap = new HttpParams();
                paramsMap.put("imei", ScreenUtils.getImei(StartActivity.this));
                paramsMap.put("androidid", "");
                paramsMap.put("phone", "");
                paramsMap.put("chan_id", ApiConfig.getChannelId());
                paramsMap.put("app_id", ApiConfig.getAppId());
                paramsMap.put("oaid", DeviceUtils.getOaid(BaseApplication.getInstance()));
                paramsMap.put("ua", DeviceUtils.getUserAgent());
                paramsMap.put("ua2", DeviceUtils.getWebUserAgent(StartActivity.this));
                paramsMap.put("ip", ScreenUtils.getIpAddress(StartActivity.this));
                paramsMap.put("pv", ScreenUtils.getSystemVersion());
                paramsMap.put("pe", ScreenUtils.getDeviceBrand());
                paramsMap.put("pt", ScreenUtils.getDeviceModel());
                paramsMap.put("os", "1");
                paramsMap.put("user_id", "");
                paramsMap.put("idfa", "");
                paramsMap.put("area", area);

                // The reply comes back to this activity's onRequestSuccess or onRequestFailure,
                // and each of them starts the countdown.
                new ApiClient().request(ApiConfig.tokenUrl,headersMap, paramsMap, StartActivity.this);
            }
        }, 3000);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown tick and device report, which would act for this dead screen.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
