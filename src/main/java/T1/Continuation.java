package T1;

/**
 * Maps a completed task to the next value (or, for a chained task, to the next task).
 */
public interface Continuation {
    Object then(Task task) throws Exception;
}
