package T1;

/**
 * Told when a task completes, whatever the outcome.
 */
public interface d_2 {
    void a(i_2 task);
}
