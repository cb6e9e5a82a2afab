package T1;

/**
 * Told the exception of a task that failed.
 */
public interface e_2 {
    void c(Exception exception);
}
