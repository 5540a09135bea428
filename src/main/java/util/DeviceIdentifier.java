/*
 * Reads ANDROID_ID right away in start, then posts the result to the main thread, so the listener
 * runs later even when start is called on the main thread.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Finds the device id (ANDROID_ID) and hands it to the listener on the main thread.
 */
public class DeviceIdentifier {

    public interface IdListener {
        void onSuccess(String id);
    }

    private final IdListener listener;

    public DeviceIdentifier(IdListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is passed on as an empty string, so onSuccess never receives null.
        final String deviceId = id == null ? "" : id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(deviceId);
            }
        });
    }
}
