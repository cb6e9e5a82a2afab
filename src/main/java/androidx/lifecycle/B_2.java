package androidx.lifecycle;

/**
 * An observer of a y_2 value: u gets the value each time it changes.
 */
public interface B_2 {
    void u(Object value);
}
