// Stand-in for OkGo 3.x's HttpLoggingInterceptor: an okhttp3 Interceptor that hands each call on to
// okhttp's logging interceptor and writes its lines to java.util.logging (logger named by the tag, at
// the colour level).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        Logger logger = Logger.getLogger(tag);
        delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(colorLevel, message));
    }

    public void setPrintLevel(Level level) {
        delegate.level(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
