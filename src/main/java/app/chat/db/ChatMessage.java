/*
 * Holds one chat message for the message DAO: its key, text content, sender avatar, type, sender
 * and receiver, chat reference, status and creation time. Every field other than the key is a
 * String, so type and status take any text, and no value range is checked here. Instances are
 * built either all at once through the full constructor or empty and then filled through setters.
 */
package app.chat.db;

public class ChatMessage {
    /**
     * A boxed Long, so a message can exist with no key set yet, which a primitive long would not
     * allow.
     */
    private Long messageId;

    private String content;

    private String senderAvatar;


    private String msgType;


    private String sender;


    private String receiver;


    private String chatRef;


    private String status;


    /**
     * Text like ChatList's lastTime, so comparing two creation times compares strings, not times.
     */
    private String createTime;



    /**
     * Nine arguments in field order, eight of them Strings; the compiler cannot catch two swapped
     * String arguments.
     */
    public ChatMessage(Long messageId, String content, String senderAvatar,
                       String msgType, String sender, String receiver, String chatRef,
                       String status, String createTime) {
        this.messageId = messageId;
        this.content = content;
        this.senderAvatar = senderAvatar;
        this.msgType = msgType;
        this.sender = sender;
        this.receiver = receiver;
        this.chatRef = chatRef;
        this.status = status;
        this.createTime = createTime;
    }

    /**
     * All fields start null.
     */
    public ChatMessage() {
    }

    public Long getMessageId() {
        return this.messageId;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getSender() {
        return this.sender;
    }

    public String getChatRef() {
        return this.chatRef;
    }

    public String getSenderAvatar() {
        return this.senderAvatar;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setChatRef(String chatRef) {
        this.chatRef = chatRef;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

}
