package app.holder;

/**
 * A list of text entries kept under key in a preferences store, written joined with separator.
 * contents is the entries' container.
 */
public final class ValueHolder {
    public final Object store;
    public final Object key;
    public final Object separator;
    public final Object contents;

    public ValueHolder(Object store, Object key, Object separator, Object contents) {
        this.store = store;
        this.key = key;
        this.separator = separator;
        this.contents = contents;
    }
}
