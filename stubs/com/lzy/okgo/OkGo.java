// Stand-in for OkGo 3.x's OkGo: holds the one OkHttpClient all requests go through. BaseApplication
// configures it at start-up; ApiClient takes the client from here. The cache and retry settings are
// taken and not used: the client neither caches nor retries.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo instance = new OkGo();

    private OkHttpClient client;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /**
     * -1 keeps cached replies forever.
     */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        return this;
    }

    /**
     * Null until setOkHttpClient here; OkGo starts with a default client.
     */
    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
