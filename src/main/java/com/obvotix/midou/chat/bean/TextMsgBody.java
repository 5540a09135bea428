package com.obvotix.midou.chat.bean;

/**
 * Body of a plain text message.
 */
public class TextMsgBody extends MsgBody {
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Stored as given; null and empty text are both accepted.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
