package connections;

/**
 * Gives the raw connection under a pooled session.
 */
public interface RawSessionAccess {
    Object getRawConnection();
}
