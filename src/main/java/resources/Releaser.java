package resources;

/**
 * Gives back a resource that was held for one piece of work.
 */
public interface Releaser {
    void release();
}
