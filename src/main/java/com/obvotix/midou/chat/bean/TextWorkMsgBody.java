package com.obvotix.midou.chat.bean;

/**
 * Body of the job card: the job name (content), the pay text (copyText) and the region (extraText).
 */
public class TextWorkMsgBody extends MsgBody {
    private String content;
    private String copyText;
    private String extraText;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyText() {
        return copyText;
    }

    /**
     * Holds the pay text shown on the card, whatever the name suggests; nothing is copied from it
     * here.
     */
    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }
}
