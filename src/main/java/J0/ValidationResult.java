package J0;

/**
 * The result of checking a database's schema: a tells whether it is the expected one, b describes
 * the difference when it is not.
 */
public final class ValidationResult {
    public final boolean a;
    public final String b;

    public ValidationResult(boolean valid, String message) {
        this.a = valid;
        this.b = message;
    }
}
