package L1;

/**
 * Logs one event of the given kind for a logging session, when run.
 */
public final class Z7 implements Runnable {
    public final c8 logger;
    public final Object event;
    public final J5_2 kind;
    public final String sessionId;
    public final int mode;

    public Z7(c8 logger, Object event, J5_2 kind, String sessionId, int mode) {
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
