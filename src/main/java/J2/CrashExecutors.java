package J2;

/**
 * The executors of the crash reporter: worker runs its background work.
 */
public final class CrashExecutors {
    public final SerialWorker worker;

    public CrashExecutors(SerialWorker worker) {
        this.worker = worker;
    }
}
