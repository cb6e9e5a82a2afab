package L1;

/**
 * Logs one event of the given kind for a logging session, when run.
 */
public final class LogEventTask implements Runnable {
    public final ScannerEventLogger logger;
    public final Object event;
    public final ScannerEventKind kind;
    public final String sessionId;
    public final int mode;

    public LogEventTask(ScannerEventLogger logger, Object event, ScannerEventKind kind, String sessionId, int mode) {
        this.logger = logger;
        this.event = event;
        this.kind = kind;
        this.sessionId = sessionId;
        this.mode = mode;
    }

    @Override
    public void run() {
        logger.log(event, kind, sessionId);
    }
}
