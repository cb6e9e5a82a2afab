package app.json.reflect;

/**
 * The type a JsonMapper reads.
 */
public final class TypeRef {
    public final Class<?> type;

    public TypeRef(Class<?> type) {
        this.type = type;
    }
}
