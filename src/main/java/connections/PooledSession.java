package connections;

/**
 * A connection lent out by a SessionPool for one piece of work.
 */
public interface PooledSession {
}
