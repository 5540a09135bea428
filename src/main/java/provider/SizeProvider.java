package provider;

/**
 * Maps a byte count to an int (the remote form is callback.LongIntMapper).
 */
public interface SizeProvider {
    int a(long value);
}
