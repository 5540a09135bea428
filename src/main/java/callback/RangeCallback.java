package callback;

/**
 * Asked to handle the range first..second; tells the notifier when done and answers whether it
 * took the work.
 */
public interface RangeCallback {
    /**
     * RangeProgressListener.S is the remote form, with a ProgressCallback notifier.
     */
    boolean a(long first, long second, ProgressNotifier progressNotifier);
}
