package utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.obvotix.midou.base.BaseApplication;

import java.util.Locale;

/**
 * Device facts sent with the token, login and list requests.
 */
public class DeviceUtils {

    /**
     * The device id DeviceIdentifier delivered at start-up, or "" while there is none.
     */
    public static String getOaid(Context context) {
        // A null id becomes "", so callers can put the result straight into a request field
        // without a null check.
        String id = BaseApplication.getClientId();
        return id == null ? "" : id;
    }

    /**
     * The system HTTP user agent.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The user agent of the system WebView.
     */
    public static String getWebUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * True when the SIM (or, without one, the system locale) belongs to mainland China.
     */
    public static boolean isInChina(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM code is lower case and empty without a SIM, while the locale country is upper
        // case. That is why the compare ignores case.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // "cn" is written first, so a null country gives false instead of throwing.
        return "cn".equalsIgnoreCase(country);
    }
}
