package api;

/** Marks an API object that holds resources until it is closed. */
public interface Releasable {
}
