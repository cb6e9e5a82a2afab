package tasks;

/** Receives a task's result; ResultCallback hands results on to it by default. */
public interface TaskResultTarget {
    void setResult(Object result);
}
