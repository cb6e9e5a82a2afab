package cache;

/** The final state of a store that stopped because of an error. */
public final class ErrorResult {
    public final Throwable finalException;

    public ErrorResult(Throwable finalException) {
        this.finalException = finalException;
    }
}
