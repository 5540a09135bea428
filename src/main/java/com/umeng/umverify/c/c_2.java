package com.umeng.umverify.c;

/**
 * Result of an upload request: a() when it failed, a(body) with the reply body.
 */
public interface c_2 {
    /**
     * Both methods are called on the upload thread, not on the main thread.
     */
    void a();

    void a(String body);
}
