/*
 * Registers a four-level nested Tagged field layout when the class initializes and exposes one
 * shared instance whose encode call only throws.
 */
package app.coroutine;

import D2.EncoderLayouts;
import V2.ObjectEncoder;

public final class ChainEncoder3A implements ObjectEncoder {
    public static final ChainEncoder3A INSTANCE = new ChainEncoder3A();

    static {
        // Kind(1) sits in the innermost of four Tagged fields, and tags 2, 3 and 4 are applied in
        // turn from inside out.
        EncoderLayouts.register(EncoderLayouts.field(Tagged.class, EncoderLayouts.tag(EncoderLayouts.field(Tagged.class, EncoderLayouts.tag(EncoderLayouts.field(Tagged.class, EncoderLayouts.tag(EncoderLayouts.field(Tagged.class, new Kind(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderLayouts.error(value);
    }
}
