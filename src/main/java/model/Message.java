/*
 * Holds one chat row and tells ChatRoomAdapter which layout to use for it. The fields are plain
 * properties set by the caller. getItemType reads only position and msgType, so msgType must be
 * set before the row is bound.
 */
package model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvotix.midou.chat.ChatRoomAdapter;
import com.obvotix.midou.chat.bean.MsgBody;
import com.obvotix.midou.chat.bean.MsgSendStatus;
import com.obvotix.midou.chat.bean.MsgType;

/**
 * One row of the chat screen: its side ("left" received, "right" sent), kind, send state and body.
 * Text rows take their layout from the side; pictures are only sent, the two cards only received.
 */
public class Message implements MultiItemEntity {
    private String id;
    /**
     * Compared with "right" in getItemType; any other value, including null, counts as received.
     */
    private String position;
    private String oppositePosition;
    private long time;
    private MsgSendStatus sendStatus;
    private MsgType msgType;
    private MsgBody body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOppositePosition() {
        return oppositePosition;
    }

    public void setOppositePosition(String oppositePosition) {
        this.oppositePosition = oppositePosition;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MsgSendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(MsgSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    @Override
    public int getItemType() {
        // The literal comes first in equals, so a null position gives false instead of throwing.
        boolean send = "right".equals(position);
        // A switch on a null msgType throws NullPointerException, so every row needs a type.
        switch (msgType) {
            // An image row always uses the send layout whatever its position, and the phone and
            // work cards always use receive layouts.
            case IMAGE:
                return ChatRoomAdapter.TYPE_SEND_IMAGE;
            case TEXT_PHONE:
                return ChatRoomAdapter.TYPE_RECEIVE_PHONE;
            case TEXT_WORK:
                return ChatRoomAdapter.TYPE_RECEIVE_WORK;
            default:
                // The other types split by side: position "right" gives TYPE_SEND_TEXT, while
                // "left" or any other value gives TYPE_RECEIVE_TEXT.
                return send ? ChatRoomAdapter.TYPE_SEND_TEXT : ChatRoomAdapter.TYPE_RECEIVE_TEXT;
        }
    }
}
