package json;

import com.google.gson.Gson;

/**
 * Turns a reply body into a bean whose field names are the JSON keys. Bad JSON throws.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
