/*
 * One runtime per process: initialize builds it once and ignores later uploaders, and getInstance
 * throws until initialize has run.
 */
package transport;

/**
 * The process-wide event transport; it must be initialised with its uploader before use.
 */
public final class TransportRuntime {
    private static volatile TransportRuntime instance;

    public final Uploader uploader;

    private TransportRuntime(Uploader uploader) {
        this.uploader = uploader;
    }

    public static synchronized void initialize(Uploader uploader) {
        if (instance == null) {
            instance = new TransportRuntime(uploader);
        }
    }

    public static TransportRuntime getInstance() {
        // Reads the volatile field once, so the check and the return see the same instance.
        TransportRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }
}
