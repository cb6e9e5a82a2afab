package K5;

/**
 * The empty coroutine context.
 */
public final class j_2 {
    public static final j_2 A = new j_2();

    private j_2() {
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
