/*
 * Supplies a single yes/no answer through a(), taking no input.
 */
package callback;

public interface BooleanProvider {
    boolean a();
}
