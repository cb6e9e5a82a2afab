package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects provided values. Until values is set, the providers' holders wait in pending; after
 * that each value is added to values directly. Guarded by this object.
 */
public final class Collector {
    public final List pending = new ArrayList();
    public List values;
}
