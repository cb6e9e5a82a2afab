package v0;

import j6.ContextScope;
import s5.Binder;

/**
 * A named store's parts: its name (also its file name), the handler for unreadable data, its
 * migrations and the scope its work runs in.
 */
public final class NamedBinder {
    public final String name;
    public final Binder binder;
    public final Scope migrations;
    public final ContextScope scope;

    public NamedBinder(String name, Binder binder, Scope migrations, ContextScope scope) {
        this.name = name;
        this.binder = binder;
        this.migrations = migrations;
        this.scope = scope;
    }
}
