package common;

/**
 * Envelope every reply shares: code (200 = ok, 3 = account frozen) and msg.
 */
public class BaseResponse {

    /**
     * Stays 0, with msg null, when never filled in.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
