package C2;

import java.util.function.Function;

/**
 * Makes a component's value. Kind 0 gives the value it was made with.
 */
public class Factory {
    public final int kind;
    public final Object value;

    public Factory(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The value; container gives the component's dependencies by type. */
    public Object create(Function<Class, Object> container) {
        return value;
    }
}
