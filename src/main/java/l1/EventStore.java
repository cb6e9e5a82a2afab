package l1;

/** Stores events until they are sent. */
public interface EventStore {
}
