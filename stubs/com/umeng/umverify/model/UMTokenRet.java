// Stand-in for Umeng U-Verify's UMTokenRet: one result of the sign-in service, read from the JSON
// text handed to UMTokenResultListener ({"code": ..., "token": ...}).
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {

    private String code;
    private String token;

    /** Reads a result; a key that is missing reads as "". Throws IllegalArgumentException if the text is not a JSON object. */
    public static UMTokenRet fromJson(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a U-Verify result: " + json, e);
        }
        UMTokenRet ret = new UMTokenRet();
        ret.code = object.optString("code");
        ret.token = object.optString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
