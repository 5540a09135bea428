package callback;

/**
 * A JsonConsumer that also supplies an int array.
 */
public interface JsonSource extends JsonConsumer {
    /**
     * This overloads a(JSONObject) by parameter list, so implementers provide both.
     */
    int[] a();
}
