package view;

/**
 * Receiver of ApiClient replies. Both callbacks run on the main thread and do nothing unless a
 * screen overrides them.
 */
public interface BaseView {

    /**
     * The reply body of a request that came back with a 2xx status.
     */
    default void onRequestSuccess(String response) {
    }

    /**
     * The error text of a request that failed or came back with a non-2xx status.
     */
    default void onRequestFailure(String error) {
    }
}
