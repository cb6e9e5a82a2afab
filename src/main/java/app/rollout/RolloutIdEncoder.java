package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * Writes a RolloutId as two string fields, rolloutId and variantId.
 */
public final class RolloutIdEncoder implements ObjectEncoder {
    public static final RolloutIdEncoder INSTANCE = new RolloutIdEncoder();
    public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object obj, Object dataEncoderContext) throws IOException {
        // obj must be a RolloutId. Any other RolloutIdBase fails the cast with ClassCastException.
        RolloutIdBase rolloutIdBase = (RolloutIdBase) obj;
        ValueEncoderContext valueEncoderContext = (ValueEncoderContext) dataEncoderContext;
        RolloutId rolloutId = (RolloutId) rolloutIdBase;
        String id = rolloutId.rolloutId;
        valueEncoderContext.add(ROLLOUT_ID_KEY, id);
        valueEncoderContext.add(VARIANT_ID_KEY, rolloutId.variantId);
    }
}
