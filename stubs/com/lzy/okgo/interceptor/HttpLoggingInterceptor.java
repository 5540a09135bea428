// Stand-in for OkGo 3.x's HttpLoggingInterceptor: an okhttp3 Interceptor that writes each request
// and response to java.util.logging (logger named by the tag, at the colour level), with as much
// detail as the print level asks for: the request and status lines (BASIC), the headers (HEADERS)
// and the text bodies (BODY).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /** Response bodies longer than this are logged only up to here. */
    private static final long MAX_BODY_LOG = 1024 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        Connection connection = chain.connection();
        log("--> " + request.method() + " " + request.url() + (connection != null ? " " + connection.protocol() : ""));
        if (logHeaders) {
            RequestBody body = request.body();
            if (body != null && body.contentType() != null) {
                log("\tContent-Type: " + body.contentType());
            }
            for (int i = 0; i < request.headers().size(); i++) {
                log("\t" + request.headers().name(i) + ": " + request.headers().value(i));
            }
            if (logBody && body != null) {
                if (isText(body.contentType())) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    log("\tbody:" + buffer.readString(StandardCharsets.UTF_8));
                } else {
                    log("\tbody: (binary " + body.contentLength() + " bytes omitted)");
                }
            }
        }
        log("--> END " + request.method());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            for (int i = 0; i < response.headers().size(); i++) {
                log("\t" + response.headers().name(i) + ": " + response.headers().value(i));
            }
            ResponseBody body = response.body();
            if (logBody && body != null) {
                if (isText(body.contentType())) {
                    log("\tbody:" + response.peekBody(MAX_BODY_LOG).string());
                } else {
                    log("\tbody: (binary body omitted)");
                }
            }
        }
        log("<-- END HTTP");
        return response;
    }

    /** Text, JSON, XML, HTML and form bodies are readable in a log. */
    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if ("text".equals(mediaType.type())) {
            return true;
        }
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }
}
