// Stand-in for Umeng U-Verify's UMVerifyHelper (one-key sign-in with the phone number of the SIM).
// A plain stand-in, not a rebuild: it shows no authorisation page and asks no carrier. It answers
// the way a phone without a SIM / mobile data does: the environment check and every token request
// fail with "600008" (移动网络未开启). Only a test may make it hand out a token, with
// handOutTokenForTest; then getLoginToken succeeds with that token ("600000"). Results go to the
// token listener as JSON text (read with UMTokenRet.fromJson), always on the main thread.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_NO_MOBILE_NETWORK = "600008";

    private static UMVerifyHelper instance;
    /** The token getLoginToken hands out (set by a test); null = no SIM / mobile data. */
    private static volatile String testToken;

    private volatile UMTokenResultListener tokenListener;

    private UMVerifyHelper() {
    }

    /** The one helper of the process; its token listener becomes the given one. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    /**
     * For tests only: from now on getLoginToken hands out this token (as a phone with mobile data
     * would after the user confirmed the number); null makes the helper a phone without SIM again.
     */
    public static void handOutTokenForTest(String token) {
        testToken = token;
    }

    /** The app's secret for the service. */
    public void setAuthSDKInfo(String info) {
    }

    /** Reports whether one-key sign-in can work here: always "600008" as a failure. */
    public void checkEnvAvailable(int type) {
        deliver(tokenListener, false, result(CODE_NO_MOBILE_NETWORK, null));
    }

    /** Asks for a sign-in token; the answer goes to the token listener (timeout is not reached here). */
    public void getLoginToken(Context context, int timeout) {
        String token = testToken;
        if (token != null) {
            deliver(tokenListener, true, result(CODE_TOKEN_SUCCESS, token));
        } else {
            deliver(tokenListener, false, result(CODE_NO_MOBILE_NETWORK, null));
        }
    }

    /** Replaces the token listener; null stops further results. */
    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    /**
     * Ignored, so no tap is ever reported here; the real helper reports taps on its authorisation
     * page's controls.
     */
    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    /**
     * Ignored here; the real helper styles its authorisation page with this config.
     */
    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    /** Drops custom views added to the authorisation page by XML; this stand-in has none. */
    public void removeAuthRegisterXmlConfig() {
    }

    /** Drops custom views added to the authorisation page in code; this stand-in has none. */
    public void removeAuthRegisterViewConfig() {
    }

    /** Closes the authorisation page; this stand-in never opens one. */
    public void quitLoginPage() {
    }

    private static String result(String code, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            if (token != null) {
                object.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** Posts the result to the listener that was set when the request was made. */
    private static void deliver(final UMTokenResultListener listener, final boolean success, final String json) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onTokenSuccess(json);
                } else {
                    listener.onTokenFailed(json);
                }
            }
        });
    }
}
