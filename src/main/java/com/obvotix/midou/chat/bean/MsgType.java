package com.obvotix.midou.chat.bean;

/**
 * Kind of a chat message: plain text, the contact card, the job card or a picture.
 */
public enum MsgType {
    /**
     * Reordering changes ordinal() and renaming changes name(), so keep constants in place.
     */
    TEXT,
    TEXT_PHONE,
    TEXT_WORK,
    IMAGE
}
