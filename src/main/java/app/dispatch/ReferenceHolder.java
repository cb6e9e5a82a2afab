package app.dispatch;

/**
 * Holds two object references that are released together when the holder is cleared.
 */
public final class ReferenceHolder {
    public Object primary;
    public Object secondary;
}
