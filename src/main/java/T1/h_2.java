package T1;

/**
 * Maps the result of a successful task to the next task.
 */
public interface h_2 {
    i_2 s(Object result) throws Exception;
}
