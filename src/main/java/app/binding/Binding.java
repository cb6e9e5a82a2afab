package app.binding;

/**
 * Ties a name to the object that owns it. dispose() ends the tie; both are null afterwards.
 */
public final class Binding {
    public Object owner;
    public Object name;

    public Binding(Object owner, Object name) {
        this.owner = owner;
        this.name = name;
    }

    public void dispose() {
        owner = null;
        name = null;
    }
}
