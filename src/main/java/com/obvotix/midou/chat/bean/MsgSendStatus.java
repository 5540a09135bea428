package com.obvotix.midou.chat.bean;

/**
 * Send state of a chat message; messages are marked SENT on the device right after they are added.
 */
public enum MsgSendStatus {
    /**
     * Reordering changes ordinal() and renaming changes name(), so keep constants in place.
     */
    SENDING,
    SENT
}
