/*
 * Runs the login screen, offering SMS-code login and a one-tap carrier login through
 * UMVerifyHelper. Two seconds after initData, or on a button tap, startOneKeyLogin asks the SDK
 * for a token. That token is sent to the server, and the server's reply supplies a phone number
 * that goes into the same phone-login request the SMS form uses. Every server call sets the shared
 * requestType field before posting, and onRequestSuccess switches on it to decide how to read the
 * reply. Phone login always passes through requestPhonePermission first. A successful login stores
 * the profile in preferences, opens the main screen and posts the avatar and phone as events.
 */
package com.obvotix.midou.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.response.LoginResponse;
import com.obvotix.midou.response.YouMengResponse;
import com.obvotix.yipinsc.R;

import g4.ServerUrl;

import common.ActivityNavigator;
import common.BaseResponse;
import common.PrefsHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import widget.PromptDialog;

import event.UserInfoEvent;

import api.ApiClient;
import api.ApiConfig;

import utils.DeviceUtils;
import util.ScreenUtils;
import u4.SmsCountDownTimer;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;     // 手机号
    @BindView(R.id.et_code)
    EditText etCode;      // 验证码
    @BindView(R.id.iv_agree)
    ImageView ivAgree;    // 同意隐私协议
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;   // 发送验证码

    private int requestType;    // 请求接口类型; replyAs sets it back to each request's type when its reply arrives
    private UMTokenResultListener tokenResultListener;
    /**
     * Null until startOneKeyLogin first runs; onDestroy checks for that before using it.
     */
    private UMVerifyHelper verifyHelper;
    /**
     * phoneNumber and verifyCode come either from the form on a login tap or from the one-tap
     * server reply, and loginWithPhone later reads them from these fields.
     */
    private String phoneNumber;
    private String verifyCode;
    /**
     * Set only when a token result carries code 600000, then sent by loginWithYouMeng.
     */
    private String ymToken;   // 友盟

    /**
     * Toggled by the agreement icon; only the login button checks it, and sending an SMS code does
     * not.
     */
    private boolean agreedToPrivacy = false;   // 同意了用户协议和隐私政策


    /**
     * Clears any earlier custom configs, then installs a click listener and the page look;
     * startOneKeyLogin calls it before asking for the token, so the page it shows uses these
     * settings.
     */
    private void initAuthUi() {
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Codes map to tags 0 to 2 and any other code leaves -1; only tag 1 (code 700001)
                // acts, closing the page and dropping the listeners.
                int tag = -1;
                switch (code) {
                    case "700000":
                        tag = 0;
                        break;

                    case "700001":
                        tag = 1;
                        break;

                    case "700002":
                        tag = 2;
                        break;
                }
                if (tag == 1) {
                    verifyHelper.quitLoginPage();
                    releaseAuthListeners();
                }
            }
        });
        //自定义授权页面样式
        UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder()
                //全局UI配置
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setNavTextColor(Color.parseColor("#000000"))
                .setNavTextSize(16)
                .setNavText("一键登录")
                .setNavColor(Color.parseColor("#E50000"))
                .setNavReturnImgPath("close_dark")
                .setNavReturnImgWidth(30)
                .setNavReturnImgHeight(30)

                //web页配置
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextSize(16)
                .setLogoImgPath("ic_launcher")
                .setLogoHeight(60)
                .setLogoWidth(60)
                .setLogoOffsetY(40)
                .setNumFieldOffsetY(140)
                .setLogBtnHeight(40)
                .setLogBtnOffsetY(220)
                .setSwitchOffsetY(280)
                .setSwitchAccHidden(false)
                .setSwitchAccText("验证码登录")
                .setSwitchAccTextSize(13)
                .setSwitchAccTextColor(Color.parseColor("#999999"))
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#E50000"))
                .setSloganHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setAppPrivacyOne("《用户协议》", ServerUrl.getBaseUrl() + ApiConfig.userAgreementUrl)
                .setAppPrivacyTwo("《隐私条款》", ServerUrl.getBaseUrl() + ApiConfig.privacyPolicyUrl)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAuthPageActIn("fade_entry", "fade_entry")
                .setAuthPageActOut("fade_exit", "fade_exit")
                .setDialogHeight(500)
                .setDialogWidth(300)
                .setDialogAlpha(0.9f)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .create();
        // The privacy link targets are the server base URL joined with the same agreement paths
        // that the form's own links pass to H5Activity.
        verifyHelper.setAuthUIConfig(uiConfig);
    }

    //请求手机状态权限
    private void requestPhonePermission() {
        // Login goes ahead whether or not READ_PHONE_STATE is granted; a denial only adds a toast
        // before loginWithPhone runs.
        XXPermissions.with(this).permission(Manifest.permission.READ_PHONE_STATE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        loginWithPhone();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.show("权限获取失败，部分功能将受影响");
                        loginWithPhone();
                    }
                });
    }

    //销毁取号和授权监听
    private void releaseAuthListeners() {
        // Called once the auth page is closed: on page click tag 1, on token failure, on the
        // server reply to the one-tap login, and in onDestroy.
        verifyHelper.setAuthListener(null);
        verifyHelper.setUIClickListener(null);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // Type 0 sends the reply to the countdown branch of onRequestSuccess.
        requestType = 0;
        HashMap<String, String> param = new HashMap<>();
        // The same four fields go into both a map and HttpParams because ApiClient.post takes
        // both; a missing stored token is sent as an empty string.
        param.put("phone", etPhone.getText().toString());
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        param.put("app_id", ApiConfig.getAppId());
        param.put("chan_id", ApiConfig.getChannelId());
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", etPhone.getText().toString());
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("chan_id", ApiConfig.getChannelId());
        new ApiClient().post(ApiConfig.smsCodeUrl, param, httpParams, replyAs(requestType));
    }

    // 手机号验证码登录
    private void loginWithPhone() {
        // Type 1 replies are parsed as LoginResponse.
        requestType = 1;
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phoneNumber);
        param.put("code", verifyCode);
        // idfa and androidid are always sent empty and os as the fixed string "1"; imei and oaid
        // come from device helpers.
        param.put("idfa", "");
        param.put("imei", ScreenUtils.getImei(this));
        param.put("oaid", DeviceUtils.getOaid(BaseApplication.getInstance()));
        param.put("androidid", "");
        param.put("os", "1");
        param.put("token", PrefsHelper.getInstance().getString("token", ""));
        param.put("app_id", ApiConfig.getAppId());
        param.put("chan_id", ApiConfig.getChannelId());
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phoneNumber);
        httpParams.put("code", verifyCode);
        httpParams.put("idfa", "");
        httpParams.put("imei", ScreenUtils.getImei(this));
        httpParams.put("oaid", DeviceUtils.getOaid(BaseApplication.getInstance()));
        httpParams.put("androidid", "");
        httpParams.put("os", "1");
        httpParams.put("token", PrefsHelper.getInstance().getString("token", ""));
        httpParams.put("app_id", ApiConfig.getAppId());
        httpParams.put("chan_id", ApiConfig.getChannelId());
        new ApiClient().post(ApiConfig.loginUrl, param, httpParams, replyAs(requestType));
    }

    // 友盟秒登
    private void loginWithYouMeng() {
        // Exchanges the one-tap token with the server; a 200 reply (type 2) yields the phone
        // number for the phone-login request.
        requestType = 2;
        HashMap<String, String> param = new HashMap<>();
        param.put("ymtoken", ymToken);
        param.put("os", "1");
        HttpParams httpParams = new HttpParams();
        httpParams.put("ymtoken", ymToken);
        httpParams.put("os", "1");
        new ApiClient().post(ApiConfig.youMengLoginUrl, param, httpParams, replyAs(requestType));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 一键登录
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-tap page starts 2000 ms after initData; if the sleep is interrupted
                    // it is never started automatically, and only the button can start it.
                    Thread.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Not for a screen the user has left in the meantime.
                            if (!isFinishing() && !isDestroyed()) {
                                startOneKeyLogin();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        // Both the enter and the exit transition are set on the window here as 1000 ms explodes,
        // alongside returning the layout id.
        getWindow().setEnterTransition(new Explode().setDuration(1000));
        getWindow().setExitTransition(new Explode().setDuration(1000));
        return R.layout.activity_login;
    }

    /**
     * Reads a string from the app's manifest meta-data. It returns "" when the package info or its
     * meta-data bundle is absent, or when the package lookup fails. It returns null when the
     * bundle lacks the key, since Bundle.getString gives null then.
     */
    public String getMetaDataValue(String key) {
        ApplicationInfo info = null;
        String value = "";
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return "";
            }
            Bundle data = info.metaData;
            if (data == null) {
                return "";
            }
            value = data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the key is logged, not the value read.
        Log.e("key=", key);
        return value;
    }

    /**
     * Rebuilt on every call, so each automatic start or button tap gets a fresh listener and
     * helper setup. Order matters: SDK info and UI config are set before getLoginToken, which is
     * given 5000 ms as its timeout argument.
     */
    public void startOneKeyLogin() {
        // 初始化友盟一键登录并获取登录token
        tokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    if ("600001".equals(umTokenRet.getCode())) {
                    }
                    // Only code 600000 yields a token; it goes straight to the server, and the
                    // auth page stays open until that reply arrives in case 2.
                    if ("600000".equals(umTokenRet.getCode())) {
                        ymToken = umTokenRet.getToken();
                        loginWithYouMeng();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Whatever the code, and even on a parse failure, the page closes first and the
                // listeners are released last, after any toast or dialog.
                verifyHelper.quitLoginPage();
                try {
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    if ("600015".equals(umTokenRet.getCode())) {
                        ToastUtils.show("请求超时,建议切换到其他登录方式");
                    }
                    if ("600007".equals(umTokenRet.getCode())) {
                        ToastUtils.show("SIM卡无法检测");
                    }
                    if ("700000".equals(umTokenRet.getCode())) {
                    }
                    // Either of these two codes offers a dialog leading to the system data-roaming
                    // settings; only the title differs by code.
                    if ("600008".equals(umTokenRet.getCode()) || "600012".equals(umTokenRet.getCode())) {
                        // 取号失败：提示去设置网络
                        new PromptDialog.Builder(LoginActivity.this)
                                .setTitle("600008".equals(umTokenRet.getCode()) ? "移动网络未开启" : "获取手机号失败")
                                .setMessage("一键登录功能，请确保您的终端设备已经开启了4G网络（联通、移动支持3G网络，但可能会失败）。是否跳转至设置页面进行网络设置?")
                                .setPositiveButton("去设置", new PromptDialog.OnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new PromptDialog.OnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                ToastUtils.show("请用账号密码登录");
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                releaseAuthListeners();
            }
        };
        verifyHelper = UMVerifyHelper.getInstance(this, tokenResultListener);
        // The SDK key is the UMENG_VERIFY meta-data entry; when that entry is missing it arrives
        // here as null.
        verifyHelper.setAuthSDKInfo(getMetaDataValue("UMENG_VERIFY"));
        initAuthUi();
        verifyHelper.setAuthListener(tokenResultListener);
        verifyHelper.getLoginToken(this, 5000);
    }

    @Override
    public void onRequestSuccess(String content) {
        // The branch is chosen by requestType; any value other than 0, 1 or 2 is ignored.
        switch (requestType) {
            case 0:
                // 发送验证码的回调
                try {
                    BaseResponse baseResponse = new Gson().fromJson(content, BaseResponse.class);
                    if (baseResponse.getCode() == 200) {
                        // 发送成功
                        ToastUtils.show("发送成功");
                        // On code 200 the get-code view starts a 60000 ms countdown ticking every
                        // 1000 ms, which gives 60 ticks; other codes show nothing.
                        new SmsCountDownTimer(tvGetCode, 60000, 1000).start();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the reply ends here with the generic
                    // data-error toast.
                    ToastUtils.show("数据处理异常");
                }
                break;
            case 1:
                // 点击登录的回调
                try {
                    LoginResponse loginResponse = new Gson().fromJson(content, LoginResponse.class);
                    if (loginResponse.getCode() == 200 || loginResponse.getCode() == ApiClient.CODE_ACCOUNT_LOCKED) {
                        // 返回码为200或3时保存用户信息
                        PrefsHelper.getInstance().putString("login_name", loginResponse.getData().getInfo().getName() == null ? "" : loginResponse.getData().getInfo().getName());
                        // Each profile field is saved with null turned into "". If data or info
                        // itself is null, the exception jumps to the catch, and nothing after it
                        // is saved or posted.
                        PrefsHelper.getInstance().putString("login_phone", loginResponse.getData().getInfo().getPhone() == null ? "" : loginResponse.getData().getInfo().getPhone());
                        PrefsHelper.getInstance().putString("login_sex", loginResponse.getData().getInfo().getSex() == null ? "" : loginResponse.getData().getInfo().getSex());
                        PrefsHelper.getInstance().putString("login_introduce", loginResponse.getData().getInfo().getIntroduce() == null ? "" : loginResponse.getData().getInfo().getIntroduce());
                        PrefsHelper.getInstance().putString("login_school", loginResponse.getData().getInfo().getSchool() == null ? "" : loginResponse.getData().getInfo().getSchool());
                        PrefsHelper.getInstance().putString("login_age", loginResponse.getData().getInfo().getAge() == null ? "" : loginResponse.getData().getInfo().getAge());
                        PrefsHelper.getInstance().putString("login_image", loginResponse.getData().getInfo().getImage() == null ? "" : loginResponse.getData().getInfo().getImage());
                        PrefsHelper.getInstance().putString("login_token", loginResponse.getData().getToken() == null ? "" : loginResponse.getData().getToken());
                        // An open main screen (login came from it) is brought back instead of stacking another
                        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        ActivityNavigator.openMain(this);

                        // 登录成功之后，将用户头像和手机号发送出去
                        EventBus.getDefault().post(new UserInfoEvent(0, loginResponse.getData().getInfo().getImage() == null ? "" : loginResponse.getData().getInfo().getImage()));
                        // Type 1 carries the phone; type 0 above carries the avatar.
                        EventBus.getDefault().post(new UserInfoEvent(1, loginResponse.getData().getInfo().getPhone() == null ? "" : loginResponse.getData().getInfo().getPhone()));
                    } else {
                        // 登录失败
                        ToastUtils.show(loginResponse.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.show("数据处理异常");
                }
                break;
            case 2:
                // 友盟秒登，请求自己服务器
                try {
                    // The auth page is closed and the listeners dropped before parsing, so this
                    // happens even when the reply is bad or not 200.
                    verifyHelper.quitLoginPage();
                    releaseAuthListeners();
                    YouMengResponse youMengResponse = new Gson().fromJson(content, YouMengResponse.class);
                    if (youMengResponse.getCode() == 200) {
                        // The server-supplied phone and a fixed code go through the same
                        // permission step and phone-login request as the form login.
                        phoneNumber = youMengResponse.getData().getPhone();
                        verifyCode = "111111";
                        requestPhonePermission();
                    }
                } catch (Exception e) {
                    ToastUtils.show("数据处理异常");
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(String error) {
        // Failures are only logged: no branch runs and the user sees nothing.
        Log.e("sujd****", "---" + error);
    }

    @Override
    protected void setRequestType(int type) {
        // Lets the base class set the field that onRequestSuccess switches on.
        requestType = type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // verifyHelper stays null if the screen is destroyed before any one-tap attempt, for
        // example within the 2000 ms delay.
        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
            releaseAuthListeners();
        }
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_get_code, R.id.tv_login, R.id.tv_privacy_agreement, R.id.iv_agree, R.id.tv_login_youmeng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                // 用户协议
                Bundle bundle = new Bundle();
                // Agreement pages get the bare path from ApiConfig plus a type, 0 here and 1 for
                // the privacy page.
                bundle.putString("url", ApiConfig.userAgreementUrl);
                bundle.putInt("type", 0);
                openActivityWithBundle(H5Activity.class, bundle);
                break;
            case R.id.tv_get_code:
                // 发送验证码
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                sendSmsCode();
                break;
            case R.id.tv_login:
                // 登录
                if (!isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (!agreedToPrivacy) {
                    ToastUtils.show("为了更好的为您服务，请勾选用户协议");
                    return;
                }
                // The inputs are captured into fields now because the login request runs later,
                // from the permission callback.
                phoneNumber = etPhone.getText().toString();
                verifyCode = etCode.getText().toString();
                requestPhonePermission();
                break;
            case R.id.tv_privacy_agreement:
                // 隐私条款
                Bundle bundlePrivacy = new Bundle();
                bundlePrivacy.putString("url", ApiConfig.privacyPolicyUrl);
                bundlePrivacy.putInt("type", 1);
                openActivityWithBundle(H5Activity.class, bundlePrivacy);
                break;
            case R.id.iv_agree:
                // 同意隐私协议
                if (agreedToPrivacy) {
                    ivAgree.setImageResource(R.mipmap.icon_login_agree);
                } else {
                    ivAgree.setImageResource(R.mipmap.icon_login_agreed);
                }
                agreedToPrivacy = !agreedToPrivacy;
                break;
            case R.id.tv_login_youmeng:
                // 一键登录
                startOneKeyLogin();
                break;
        }
    }
}
