package J0;

/**
 * The result of checking a database's schema: isValid tells whether it is the expected one, message describes
 * the difference when it is not.
 */
public final class ValidationResult {
    public final boolean isValid;
    public final String message;

    public ValidationResult(boolean valid, String message) {
        this.isValid = valid;
        this.message = message;
    }
}
