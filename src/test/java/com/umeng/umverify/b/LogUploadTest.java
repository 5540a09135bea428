/*
 * Runs a local HttpServer on a free loopback port whose /log handler records each request body and
 * answers with the next queued reply, "fail" first and then "success". The umverify.log.url
 * property points at it. a_2.c is set to the application, and the instance comes from a_2.a_3.a().
 * The test adds strings to queue.a and calls queue.a() after each, then compares the logs array of
 * each body the server got. tearDown stops the server and clears the property.
 */
package com.umeng.umverify.b;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("umverify.log.url");
    }

    @Test
    public void storedLogsArePostedAndOnlySuccessClearsThem() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        final BlockingQueue<String> replies = new LinkedBlockingQueue<>(Arrays.asList("fail", "success"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole request body in 1 KB pieces until end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            bodies.add(body.toString("UTF-8"));
            // A third request would find the reply queue empty, and remove() would then throw
            // inside the handler.
            byte[] reply = replies.remove().getBytes(StandardCharsets.UTF_8);
            // The length sent is the reply's byte count, so the response is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        System.setProperty("umverify.log.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        a_2.c = RuntimeEnvironment.getApplication();
        a_2 queue = a_2.a_3.a();

        // An empty entry stores nothing; the next pass must still run.
        queue.a.add("");
        queue.a();
        queue.a.add("e1");
        queue.a();
        // poll waits up to 10 s and returns null on timeout, in which case JSONObject parsing
        // fails.
        assertEquals("[\"e1\"]", logs(bodies.poll(10, TimeUnit.SECONDS)));
        // "fail" keeps e1 stored, so it is posted again together with e2.
        queue.a.add("e2");
        queue.a();
        assertEquals("[\"e1\",\"e2\"]", logs(bodies.poll(10, TimeUnit.SECONDS)));
        // Waits at most 100 × 50 ms = 5 s for queue.b to turn false.
        for (int i = 0; i < 100 && queue.b; i++) {
            Thread.sleep(50);
        }
        assertFalse(queue.b);
        assertTrue(com.umeng.umverify.a.b_2.a(a_2.c).c().isEmpty());
        // 200 ms with no further body shows that nothing is sent after the "success" reply.
        assertNull(bodies.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Re-serialises only the logs array, so bodies compare as compact JSON text such as ["e1"].
     */
    private static String logs(String body) throws Exception {
        return new JSONObject(body).getJSONArray("logs").toString();
    }
}
