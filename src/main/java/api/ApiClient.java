package api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import common.BaseResponse;

import event.AccountLockEvent;

import g4.ServerUrl;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import view.BaseView;

/**
 * Sends the app's requests: POST to the server (base URL + path; a full "http..." URL is used as
 * is) on OkHttp's threads, and hands the reply body to view.onRequestSuccess, or the error text to
 * view.onRequestFailure, on the main thread. A non-2xx status is a failure. A reply with code 3
 * (account frozen) also posts AccountLockEvent before it goes to onRequestSuccess.
 */
public class ApiClient {

    /**
     * Compared with BaseResponse.getCode of the parsed reply.
     */
    public static final int CODE_ACCOUNT_LOCKED = 3;

    /**
     * OkHttp calls back on its own threads, so every view call is posted through this main-thread
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POSTs the map as headers and the params as form fields.
     */
    public void request(String url, Map<String, ?> headers, HttpParams params, BaseView view) {
        FormBody.Builder form = new FormBody.Builder();
        // Each value of a key becomes its own form field. A null value is sent as an empty string.
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value == null ? "" : value);
            }
        }
        Request request = new Request.Builder()
                .url(fullUrl(url))
                .headers(toHeaders(headers))
                .post(form.build())
                .build();
        send(request, view);
    }

    /**
     * Same as request.
     */
    public void post(String url, Map<String, ?> headers, HttpParams params, BaseView view) {
        request(url, headers, params, view);
    }

    /**
     * POSTs the file as a multipart form, part "file".
     */
    public void uploadFile(String url, File file, BaseView view) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // An unknown extension falls back to application/octet-stream.
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, mediaType))
                .build();
        Request request = new Request.Builder()
                .url(fullUrl(url))
                .post(body)
                .build();
        send(request, view);
    }

    private static String fullUrl(String url) {
        // Anything starting with "http", https included, is used as is. Otherwise the base URL is
        // prefixed with no separator added.
        return url.startsWith("http") ? url : ServerUrl.getBaseUrl() + url;
    }

    /**
     * Header values are sent as given, Chinese text (such as the city) included.
     */
    private static Headers toHeaders(Map<String, ?> map) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // addUnsafeNonAscii lets values through that OkHttp's add would reject. A null value
            // becomes an empty header.
            builder.addUnsafeNonAscii(entry.getKey(), value == null ? "" : value.toString());
        }
        return builder.build();
    }

    private void send(Request request, final BaseView view) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // getMessage may be null, so the exception's toString is used.
                fail(view, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body;
                try {
                    // The body is read before the status check, so the finally below releases the
                    // response on every path.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(view, e.getMessage() == null ? e.toString() : e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                // For a non-2xx status the body that was read is dropped and only the status goes
                // to onRequestFailure.
                if (!response.isSuccessful()) {
                    fail(view, "HTTP " + response.code() + " " + response.message());
                    return;
                }
                succeed(view, body);
            }
        });
    }

    private void succeed(final BaseView view, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The lock event and onRequestSuccess run in the same main-thread task, the event
                // first.
                if (isAccountLocked(body)) {
                    EventBus.getDefault().post(new AccountLockEvent());
                }
                view.onRequestSuccess(body);
            }
        });
    }

    private void fail(final BaseView view, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.onRequestFailure(error);
            }
        });
    }

    /**
     * True when the body is a reply envelope with code 3; any other body is not.
     */
    private static boolean isAccountLocked(String body) {
        try {
            // An empty body gives null. Text that is not a JSON object throws and counts as not
            // locked.
            BaseResponse response = new Gson().fromJson(body, BaseResponse.class);
            return response != null && response.getCode() == CODE_ACCOUNT_LOCKED;
        } catch (Exception e) {
            return false;
        }
    }
}
