package androidx.lifecycle;

/**
 * An observer of an ObservableValue: onValueChanged gets the value each time it changes.
 */
public interface ValueObserver {
    void onValueChanged(Object value);
}
