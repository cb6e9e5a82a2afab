package v0;

import j6.ContextScope;
import s5.CorruptionHandler;

/**
 * A named store's parts: its name (also its file name), the handler for unreadable data, its
 * migrations and the scope its work runs in.
 */
public final class NamedBinder {
    public final String name;
    public final CorruptionHandler corruptionHandler;
    public final Migrations migrations;
    public final ContextScope scope;

    public NamedBinder(String name, CorruptionHandler corruptionHandler, Migrations migrations, ContextScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.migrations = migrations;
        this.scope = scope;
    }
}
