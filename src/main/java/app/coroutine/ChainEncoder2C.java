/*
 * Registers a nested Tagged field layout once, when the class initializes, and exposes one shared
 * instance whose encode call only throws.
 */
package app.coroutine;

import D2.EncoderLayouts;
import V2.ObjectEncoder;

public final class ChainEncoder2C implements ObjectEncoder {
    public static final ChainEncoder2C INSTANCE = new ChainEncoder2C();

    static {
        // Kind(1) sits in the innermost of three Tagged fields, with tag 2 and then tag 3 applied
        // on the way out.
        EncoderLayouts.register(EncoderLayouts.field(Tagged.class, EncoderLayouts.tag(EncoderLayouts.field(Tagged.class, EncoderLayouts.tag(EncoderLayouts.field(Tagged.class, new Kind(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderLayouts.error(value);
    }
}
