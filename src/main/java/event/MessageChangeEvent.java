package event;

/**
 * Asks the screen in front to open MyMessageActivity (BaseActivity listens).
 */
public class MessageChangeEvent {
}
