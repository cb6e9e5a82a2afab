package t1;

/**
 * The connection of one API; o is told when connecting failed.
 */
public interface o_2 {
    void o(r1.a_2 result, Exception exception);
}
