/*
 * Holds one chat entry for the chat list DAO: a chat keyed by chatId with its title, avatar,
 * latest message and time, plus fields for a remark, user name, user id and extra data. The full
 * constructor fills every field at once, while the no-argument constructor leaves them all null
 * for the setters to fill.
 */
package app.chat.db;

public class ChatList {
    /**
     * A boxed Long, so the key can be null before one is set, which a primitive long cannot.
     */
    private Long chatId;

    private String title;

    private String avatarUrl;

    private String lastMessage;

    /**
     * Stored as a String, so comparing two of these values compares text, not points in time.
     */
    private String lastTime;

    private String remark;


    private String userName;


    private String userId;


    private String extra;


    /**
     * Arguments go in field order; eight of them are Strings, so swapping two still compiles but
     * stores values in the wrong fields.
     */
    public ChatList(Long chatId, String title, String avatarUrl,
                    String lastMessage, String lastTime, String remark,
                    String userName, String userId, String extra) {
        this.chatId = chatId;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.lastMessage = lastMessage;
        this.lastTime = lastTime;
        this.remark = remark;
        this.userName = userName;
        this.userId = userId;
        this.extra = extra;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ChatList() {
    }

    public String getUserId() {
        return this.userId;
    }

    public String getRemark() {
        return this.remark;
    }

    public Long getChatId() {
        return this.chatId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
