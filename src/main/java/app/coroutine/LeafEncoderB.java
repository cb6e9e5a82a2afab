/*
 * Registers a single Tagged field layout holding Kind(1) when the class initializes; the shared
 * instance's encode only throws.
 */
package app.coroutine;

import D2.EncoderLayouts;
import V2.ObjectEncoder;

public final class LeafEncoderB implements ObjectEncoder {
    public static final LeafEncoderB INSTANCE = new LeafEncoderB();

    static {
        EncoderLayouts.register(EncoderLayouts.field(Tagged.class, new Kind(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderLayouts.error(value);
    }
}
