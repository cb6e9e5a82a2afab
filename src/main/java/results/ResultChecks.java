package results;

/**
 * Results handed to a resumed block: a plain value, or a Failure that carries the exception.
 */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception of a Failure; any other result passes. */
    public static void throwIfFailure(Object result) throws Throwable {
        if (result instanceof Failure) {
            throw ((Failure) result).exception;
        }
    }

    /** A failed result. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
