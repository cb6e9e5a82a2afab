package T1;

/**
 * Told the result of a task that succeeded.
 */
public interface SuccessListener {
    void k(Object result);
}
