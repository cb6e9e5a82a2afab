package C2;

/**
 * A type that a component provides or depends on; equal when the types are equal.
 */
public final class Provided {
    public final Class type;

    public Provided(Class type) {
        this.type = type;
    }

    public static Provided of(Class type) {
        return new Provided(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Provided && ((Provided) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
