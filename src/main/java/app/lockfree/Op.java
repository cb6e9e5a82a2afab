package app.lockfree;

/** An object that an {@link OpDescriptor} prepares and completes an operation on. */
public interface Op {
}
