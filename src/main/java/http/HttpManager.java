package http;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient all requests go through, with the global cache and retry settings.
 * BaseApplication configures it at start-up; ApiClient takes the client from here.
 */
public class HttpManager {

    private static final HttpManager instance = new HttpManager();

    private Application application;
    private OkHttpClient client;
    private CacheMode cacheMode;
    private long cacheTime;
    private int retryCount;

    public static HttpManager getInstance() {
        return instance;
    }

    public HttpManager init(Application application) {
        this.application = application;
        return this;
    }

    public HttpManager setClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public HttpManager setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * -1 keeps cached replies forever.
     */
    public HttpManager setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public HttpManager setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
