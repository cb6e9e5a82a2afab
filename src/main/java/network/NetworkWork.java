package network;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Network-dependent work that runs once the connection checks pass. failure is written under the
 * write lock of lock and records why the work could not run.
 */
public final class NetworkWork {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Runnable work;
    public ConnectionException failure;

    public NetworkWork(Runnable work) {
        this.work = work;
    }

    /** Records the failure; the caller holds the write lock. */
    public void fail(ConnectionException exception) {
        failure = exception;
    }

    public void start() {
        work.run();
    }
}
