package jobs;

/** A task posted to a handler to run later; removing it from the handler cancels it. */
public interface PendingTask extends Runnable {
}
