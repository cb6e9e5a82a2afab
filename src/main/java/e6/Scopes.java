/*
 * Wraps a context object in a new ContextScope on each create call.
 */
package e6;

import j6.ContextScope;

/**
 * Makes scopes from contexts.
 */
public final class Scopes {
    private Scopes() {
    }

    public static ContextScope create(Object context) {
        return new ContextScope(context);
    }
}
