package downloadsettings;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-download settings, kept as one JSON object per download id. A download without settings
 * answers every key with its default.
 */
public class SettingsManager {
    private static final Map<Integer, JSONObject> SETTINGS = new HashMap<>();

    private final JSONObject settings;

    private SettingsManager(JSONObject settings) {
        this.settings = settings;
    }

    public static synchronized void putSettings(int id, JSONObject settings) {
        // The object is kept by reference, so later changes to it show through. A second call for
        // the same id replaces it.
        SETTINGS.put(id, settings);
    }

    public static synchronized SettingsManager forDownload(int id) {
        JSONObject settings = SETTINGS.get(id);
        // An unknown id gets a fresh empty object, so optInt answers with the default.
        return new SettingsManager(settings != null ? settings : new JSONObject());
    }

    public int optInt(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }
}
