package L1;

/**
 * State checks.
 */
public final class G6_2 {
    private G6_2() {
    }

    /** Throws IllegalStateException with message when condition is false. */
    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
