package androidx.lifecycle;

/**
 * An ObservableValue that its owner sets.
 */
public class MutableObservableValue extends ObservableValue {
}
