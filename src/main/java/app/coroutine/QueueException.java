package app.coroutine;

/** Thrown when work could not be run in a task queue's critical section. */
public final class QueueException extends RuntimeException {
    public QueueException(String message, Throwable cause) {
        super(message, cause);
    }
}
