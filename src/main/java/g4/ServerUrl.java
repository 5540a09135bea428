package g4;

import com.obvotix.midou.base.BaseApplication;

/**
 * Base URL of the app's server: the System property server.url when set, else the manifest
 * meta-data SERVER_URL. Without a trailing slash, since the paths start with one.
 */
public class ServerUrl {

    public static String getBaseUrl() {
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            url = BaseApplication.getInstance().getMetaDataString("SERVER_URL");
        }
        // Only one trailing slash is cut, so "x//" becomes "x/". Paths are appended straight
        // after.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
