package provider;

/**
 * Maps two ints to a long (the remote form is callback.LongProvider).
 */
public interface RangeProvider {
    long a(int first, int second);
}
