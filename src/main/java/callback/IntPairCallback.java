/*
 * Receives a pair of ints through a(first, second), returning nothing.
 */
package callback;

public interface IntPairCallback {
    void a(int first, int second);
}
