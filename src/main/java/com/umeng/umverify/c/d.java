/*
 * Sends upload requests one at a time on a private single thread. Each body is posted as UTF-8
 * JSON. The callback also runs on that thread: it gets the reply text on HTTP 200, or a() when an
 * IOException occurs or the status is not 200.
 */
package com.umeng.umverify.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs upload requests on a background thread: POSTs the body as JSON and gives the callback the
 * reply body of an HTTP 200, or a() for any other status or a network failure.
 */
public final class d {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private d() {
    }

    public static void a(final b_2 request) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = post(request);
                } catch (IOException e) {
                    reply = null;
                }
                if (reply == null) {
                    request.callback.a();
                } else {
                    request.callback.a(reply);
                }
            }
        });
    }

    private static String post(b_2 request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connect and read each time out after 10 seconds, which surfaces as an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request.body.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                // The output stream is closed before getResponseCode, which then completes the
                // request and waits for the status.
                out.close();
            }
            // Only exactly 200 counts; 201 or 204 also give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                // The reply is collected in 4096-byte reads and decoded as UTF-8 only once it is
                // complete, so multi-byte characters split across reads stay intact.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // Disconnect runs on every path, including the early null return and exceptions.
            connection.disconnect();
        }
    }
}
