package com.obvotix.midou;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Backend;
import common.PrefsHelper;

/**
 * Base of the tests that run the app against the backend stand-in: a fresh stand-in for each test, which the app finds
 * through the server.url setting, and a login that stores what the splash and LoginActivity store.
 */
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // Set before any activity is built, since the app reads the server url from this property.
        System.setProperty("server.url", backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared first, so nothing later in the run reaches a backend that is already stopped.
        System.clearProperty("server.url");
        backend.stop();
    }

    /** POSTs a form to the stand-in and returns its reply. */
    protected JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        // Enabling output makes this a POST. The form is sent as given without url-encoding, so
        // values must need no escaping.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Only a success reply is read. An error status throws from getInputStream.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Reports a device and logs phone in on it at the stand-in, storing what the splash and LoginActivity store. */
    protected void logIn(String phone) throws IOException {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The device reply carries the token and user id. The login below must send this same
        // token.
        JsonObject device = post("/api/device/token", "imei=" + phone).getAsJsonObject("data");
        prefs.putString("token", device.get("token").getAsString());
        prefs.putString("uid", device.getAsJsonObject("userInfos").get("id").getAsString());
        post("/api/sms/code", "phone=" + phone);
        // The SMS code is read back from the backend instead of from a phone.
        JsonObject data = post("/api/login", "phone=" + phone + "&code=" + backend.smsCode(phone)
                + "&token=" + prefs.getString("token", "")).getAsJsonObject("data");
        // Every field of info is stored as text under "login_" plus its name. A null, object or
        // array value throws from getAsString.
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("info").entrySet()) {
            prefs.putString("login_" + e.getKey(), e.getValue().getAsString());
        }
        prefs.putString("login_token", data.get("token").getAsString());
    }
}
