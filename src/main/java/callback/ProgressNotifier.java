package callback;

/**
 * Told once the work a RangeCallback was asked for is done.
 */
public interface ProgressNotifier {
    /**
     * RangeProgressListener passes ProgressCallback, this interface's remote form, instead.
     */
    void a();
}
