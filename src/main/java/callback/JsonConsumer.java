package callback;

import org.json.JSONObject;

/**
 * Takes JSON objects; b() gives its own text.
 */
public interface JsonConsumer {
    /**
     * RemoteJsonHolder carries the same calls, with the JSON passed as text.
     */
    void a(JSONObject json);

    String b();
}
