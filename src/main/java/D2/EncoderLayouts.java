package D2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the field layouts that encoders register when their class is loaded. A layout is built from
 * the inside out: field(owner, property) wraps a property, tag(layout, n) numbers it.
 */
public final class EncoderLayouts {
    /** Every registered layout, in registration order. */
    public static final List<Object> REGISTERED = Collections.synchronizedList(new ArrayList<>());

    private EncoderLayouts() {
    }

    /** A field of owner holding property (a Kind or a tagged layout). */
    public static Field field(Class owner, Object property) {
        return new Field(owner, property);
    }

    /** The layout numbered with tag. */
    public static Tag tag(Object layout, int tag) {
        return new Tag(layout, tag);
    }

    public static void register(Object layout) {
        REGISTERED.add(layout);
    }

    /** The error for an object that these layouts cannot encode. */
    public static RuntimeException error(Object obj) {
        return new UnsupportedOperationException("No encoding for " + (obj == null ? "null" : obj.getClass().getName()));
    }

    /** A field of an owner type and its property. */
    public static final class Field {
        public final Class owner;
        public final Object property;

        Field(Class owner, Object property) {
            this.owner = owner;
            this.property = property;
        }

        @Override
        public String toString() {
            return owner.getSimpleName() + "{" + property + "}";
        }
    }

    /** A layout and its number. */
    public static final class Tag {
        public final Object layout;
        public final int tag;

        Tag(Object layout, int tag) {
            this.layout = layout;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag + ":" + layout;
        }
    }
}
