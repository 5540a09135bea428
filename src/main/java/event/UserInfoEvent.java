package event;

/**
 * A change of the logged-in user's data: type 0 = avatar URL, type 1 = phone number.
 */
public class UserInfoEvent {

    private int type;
    private String value;

    /**
     * Types other than 0 and 1 are not rejected here.
     */
    public UserInfoEvent(int type, String value) {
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
