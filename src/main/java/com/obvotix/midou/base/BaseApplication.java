/*
 * Application class that sets up process-wide services at startup and exposes them through static
 * getters. onCreate stores the instance and sets up helpers, toasts and activity-lifecycle
 * tracking. It then starts the device identifier, the HTTP client and chat database, Umeng and
 * Bugly, and most of these do their work only in the main process. The client id and privacy flag
 * are filled in later by a callback, and the channel is computed once from manifest meta-data and
 * cached.
 */
package com.obvotix.midou.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import common.ActivityNavigator;
import common.PrefsHelper;

import channel.ChannelUtils;

import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import cookie.CookieJarImpl;

import cookiestore.PersistentCookieStore;

import app.chat.db.ChatDaoMaster;
import app.chat.db.ChatDaoSession;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import process.ProcessUtils;

import util.AppHelper;
import util.DeviceIdentifier;
import util.ToastStyle;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static String clientId;
    /**
     * Stays null in any process other than the main one, because initDatabaseAndHttp returns early
     * there.
     */
    private static ChatDaoSession daoSession;
    private static String channel;
    private static boolean privacyAgreed;

    /**
     * Opens or creates chat.db for writing and keeps one session from it for the whole process.
     */
    private void initDatabase() {
        ChatDaoMaster.DevOpenHelper helper = new ChatDaoMaster.DevOpenHelper(this, "chat.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        ChatDaoMaster daoMaster = new ChatDaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * All requests share this client. A debuggable build logs full bodies; it keeps cookies
     * persistently, uses 30 s read, write and connect timeouts, and has no cache and no retries.
     */
    private void initOkGo() {
        //log日志
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }
        // cookie全局保持
        builder.cookieJar(new CookieJarImpl(new PersistentCookieStore(this)));
        //全局的读取超时时间
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);

        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE)
                //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)   //全局统一缓存时间
                .setRetryCount(0);  //全局统一超时重连次数
    }

    /**
     * Reads a string meta-data entry from the manifest. Returns an empty string when the
     * application info or its meta-data is missing or the package lookup fails, and null when only
     * the key is absent, as Bundle.getString gives.
     */
    public String getMetaDataString(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return "";
            }
            value = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("key=", key);
        return value;
    }

    /**
     * Reads an integer meta-data entry and returns it as text; for example, a value of 5 gives
     * "5". A missing key gives "0" because Bundle.getInt defaults to zero, and missing meta-data
     * or a failed lookup gives an empty string.
     */
    public String getMetaDataInt(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return "";
            }
            value = String.valueOf(bundle.getInt(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("key=", key + "       value=" + value);
        return value;
    }

    public String getChannel() {
        // Computed on the first call and cached in a static field. getInstance must already be
        // set, which onCreate does first.
        if (channel == null) {
            channel = ChannelUtils.makeChannel(getInstance(), getMetaDataInt("APP_CHANNEL"));
        }
        return channel;
    }

    public void initBugly() {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * A successful id both records the client id and marks privacy as agreed, so isPrivacyAgreed
     * stays false and getClientId stays null until this runs.
     */
    private DeviceIdentifier.IdListener idListener = new DeviceIdentifier.IdListener() {
        @Override
        public void onSuccess(String id) {
            setPrivacyAgreed(true);
            clientId = id;
        }
    };

    public void initDeviceIdentifier() {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        new DeviceIdentifier(idListener).start(getApplicationContext());
    }

    public void initDatabaseAndHttp() {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        initOkGo();
        initDatabase();
    }

    /**
     * Non-main processes only pre-initialize Umeng with the key and channel. The main process does
     * the full phone init, turns logging off, collects pages automatically and sets up
     * UMVerifyHelper with the UMENG_VERIFY meta-data.
     */
    public void initUmeng() {
        if (!ProcessUtils.isMainProcess(this)) {
            UMConfigure.preInit(this, getMetaDataString("UMENG_KEY"), getChannel());
        } else {
            UMConfigure.init(this, getMetaDataString("UMENG_KEY"), getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMVerifyHelper mAlicomAuthHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {

                }

                @Override
                public void onTokenFailed(String s) {
                }
            });
            mAlicomAuthHelper.setAuthSDKInfo(getMetaDataString("UMENG_VERIFY"));
            mAlicomAuthHelper.checkEnvAvailable(2);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because getChannel, which initUmeng reaches, calls
        // getInstance.
        instance = this;
        AppHelper.getInstance().init(this);
        PrefsHelper.init(this);
        ToastUtils.init(this, new ToastStyle());
        registerActivityLifecycleCallbacks(ActivityNavigator.getLifecycleCallbacks());
        // Each step below checks for the main process itself, except initUmeng, which branches on
        // it.
        initDeviceIdentifier();
        initDatabaseAndHttp();
        initUmeng();
        initBugly();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String getClientId() {
        return clientId;
    }

    public static ChatDaoSession getDaoSession() {
        return daoSession;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static void setPrivacyAgreed(boolean privacyAgreed) {
        BaseApplication.privacyAgreed = privacyAgreed;
    }
}
