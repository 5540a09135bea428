package com.umeng.umverify.c;

import org.json.JSONObject;

/**
 * An upload request: the JSON body is posted to url and the result goes to the callback.
 */
public final class b_2 {
    final String url;
    final JSONObject body;
    /**
     * The body is only turned into text when the request runs, so changes made before then are
     * sent.
     */
    final c_2 callback;

    public b_2(String url, JSONObject body, c_2 callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
}
