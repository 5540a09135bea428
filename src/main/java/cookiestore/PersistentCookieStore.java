/*
 * Keeps an in-memory map from host to cookies, loaded from SharedPreferences at construction.
 * Every save rewrites that host's stored entry. Each load removes expired cookies, stores the
 * result, and returns the cookies that match the URL. Both public methods are synchronized on the
 * store.
 */
package cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, one entry per host holding its cookies in Set-Cookie form,
 * one a line. Expired cookies are dropped when they are read.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_store";

    private final SharedPreferences prefs;
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(entry.getKey()).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String line : String.valueOf(entry.getValue()).split("\n")) {
                // Lines that fail to parse give null and are skipped; a later line with the same
                // key replaces an earlier one.
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : newCookies) {
            // A cookie with the same name, domain and path replaces the stored one: name sid,
            // domain host and path / give the key sid@host/.
            hostCookies.put(cookieKey(cookie), cookie);
        }
        persist(url.host(), hostCookies);
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Lookup uses the request's exact host, so cookies saved from one host are offered only to
        // requests to that same host.
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        boolean expired = false;
        long now = System.currentTimeMillis();
        // Iterating over a copy lets expired cookies be removed from the map during the loop.
        for (Cookie cookie : new ArrayList<>(hostCookies.values())) {
            // A cookie whose expiry is before now is removed, while one expiring exactly now is
            // kept.
            if (cookie.expiresAt() < now) {
                hostCookies.remove(cookieKey(cookie));
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            persist(url.host(), hostCookies);
        }
        return result;
    }

    private void persist(String host, Map<String, Cookie> hostCookies) {
        StringBuilder builder = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(cookie.toString());
        }
        // apply writes in the background, and the in-memory map is already updated.
        prefs.edit().putString(host, builder.toString()).apply();
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
