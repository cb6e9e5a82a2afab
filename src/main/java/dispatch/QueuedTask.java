package dispatch;

/**
 * A job posted to the background ScriptQueue; the queue's worker thread runs each one in turn.
 */
public interface QueuedTask {
    void run();
}
