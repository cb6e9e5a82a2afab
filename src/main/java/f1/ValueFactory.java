package f1;

/** A factory: each get() call makes or looks up the value. */
public interface ValueFactory {
    Object get();
}
