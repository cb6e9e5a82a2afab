package task;

/** Something holding resources until release() is called. */
public interface ReleasableTask {
    void release();
}
