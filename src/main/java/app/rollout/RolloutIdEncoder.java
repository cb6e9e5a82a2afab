/*
 * Encoder that writes a RolloutId as two fields, rolloutId and variantId, into a
 * ValueEncoderContext.
 */
package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class RolloutIdEncoder implements ObjectEncoder {
    public static final RolloutIdEncoder INSTANCE = new RolloutIdEncoder();
    public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // value must be a RolloutId. Any other RolloutIdBase fails the cast with ClassCastException.
        RolloutIdBase rolloutIdBase = (RolloutIdBase) value;
        // context must be a ValueEncoderContext, or this cast throws ClassCastException.
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        RolloutId rolloutId = (RolloutId) rolloutIdBase;
        String id = rolloutId.rolloutId;
        encoderContext.add(ROLLOUT_ID_KEY, id);
        // variantId is added exactly as stored, with no check here.
        encoderContext.add(VARIANT_ID_KEY, rolloutId.variantId);
    }
}
