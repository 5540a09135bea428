package callback;

/**
 * Decides whether to filter the task; the result list goes to the callback.
 */
public interface InfoFilter {
    /**
     * FilterCallback is its remote form, taking a ListCallback instead.
     */
    boolean a(ListResultCallback listResultCallback);
}
