package com.obvotix.midou.chat.bean;

/**
 * Body of a picture message; the thumb url is the local path of the picked image.
 */
public class ImageMsgBody extends MsgBody {
    /**
     * Holds a local file path, not a remote address; nothing checks that the file exists.
     */
    private String thumbUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
