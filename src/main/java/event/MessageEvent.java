package event;

/**
 * A typed notice with a text value; type 2 means the home data has loaded.
 */
public class MessageEvent {

    private int type;
    private String value;

    /**
     * Type and value are kept as given, with no check; null passes through.
     */
    public MessageEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
