package event;

/**
 * Posted when the chat list changed, so the message list reloads.
 */
public class ChatRefreshEvent {
}
