package T1;

/**
 * Told the result of a task that succeeded.
 */
public interface f {
    void k(Object result);
}
