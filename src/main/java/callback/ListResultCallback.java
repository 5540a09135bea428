package callback;

import java.util.List;

/**
 * Receives a list of strings; a() answers whether it is still waiting for one.
 */
public interface ListResultCallback {
    /**
     * Both methods share one name and differ only in their parameters.
     */
    boolean a();

    void a(List<String> list);
}
