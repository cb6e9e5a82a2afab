package app.coroutine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Combines context elements (a dispatcher, a job) into one context, the list of its elements.
 */
public final class Contexts {
    private Contexts() {
    }

    public static List<Object> combine(Object first, Object second) {
        return Collections.unmodifiableList(Arrays.asList(first, second));
    }
}
