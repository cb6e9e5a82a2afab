package B2;

/**
 * Collects the parts of an app.coroutine.ServiceBundle before it is built: its registry, lookup
 * key, primary and secondary stores, and options.
 */
public final class Builder {
    public Object registry;
    public Object lookup;
    public Object primary;
    public Object secondary;
    public Object options;
}
