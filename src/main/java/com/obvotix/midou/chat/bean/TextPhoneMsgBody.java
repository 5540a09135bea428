package com.obvotix.midou.chat.bean;

/**
 * Body of the contact card: the text shown, the contact type ("6" is a QR code picture) and the
 * contact itself (for type "6" the picture url).
 */
public class TextPhoneMsgBody extends MsgBody {
    private String message;
    private String contactType;
    private String contact;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContactType() {
        return contactType;
    }

    /**
     * Kept as a text code and compared as text; with "6" the contact field holds a picture url, so
     * set both together.
     */
    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
