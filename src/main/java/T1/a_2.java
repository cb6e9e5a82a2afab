package T1;

/**
 * Maps a completed task to the next value (or, for a chained task, to the next task).
 */
public interface a_2 {
    Object h(i_2 task) throws Exception;
}
