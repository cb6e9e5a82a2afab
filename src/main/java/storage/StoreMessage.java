package storage;

/** A message sent to a data store's actor. */
public abstract class StoreMessage {
}
