/*
 * Holds five final references copied from a Builder. Each is cast to its concrete type, so a
 * builder field of the wrong type throws ClassCastException at construction.
 */
package app.coroutine;

import B2.Builder;

public final class ServiceBundle {
    public final Registry registry;
    public final ValueKey lookup;
    public final Store primary;
    public final Store secondary;
    public final Settings options;

    public ServiceBundle(Builder builder) {
        this.registry = (Registry) builder.registry;
        this.lookup = (ValueKey) builder.lookup;
        this.primary = (Store) builder.primary;
        this.secondary = (Store) builder.secondary;
        this.options = (Settings) builder.options;
    }
}
