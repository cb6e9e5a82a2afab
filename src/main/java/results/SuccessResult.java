package results;

/**
 * A passed network check.
 */
public final class SuccessResult {
    public static final SuccessResult INSTANCE = new SuccessResult();

    private SuccessResult() {
    }
}
