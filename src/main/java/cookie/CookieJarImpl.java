package cookie;

import androidx.annotation.NonNull;

import cookiestore.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the shared OkHttpClient: replies' cookies go into the store, requests take the
 * stored cookies that match their URL.
 */
public class CookieJarImpl implements CookieJar {

    /**
     * Its load and save are synchronized, so concurrent OkHttp calls take turns.
     */
    private final PersistentCookieStore cookieStore;

    public CookieJarImpl(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        // Never null. It is an empty list when the host has no cookies.
        return cookieStore.loadCookies(url);
    }
}
