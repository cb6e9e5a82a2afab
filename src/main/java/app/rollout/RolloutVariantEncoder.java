/*
 * Encoder that writes a RolloutVariantData as four fields: the nested RolloutId, parameterKey,
 * parameterValue, and templateVersion as a long.
 */
package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class RolloutVariantEncoder implements ObjectEncoder {
    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();
    public static final FieldDescriptor ROLLOUT_VARIANT_KEY = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor PARAMETER_KEY = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor TEMPLATE_VERSION = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException unless value is a RolloutVariantData and the context is
        // a ValueEncoderContext.
        RolloutVariantBase rolloutVariantBase = (RolloutVariantBase) value;
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        RolloutVariantData rolloutVariantData = (RolloutVariantData) rolloutVariantBase;
        RolloutId rolloutId = rolloutVariantData.rollout;
        // The field named rolloutVariant holds the RolloutId itself. It is added as a nested
        // object rather than flattened, so its ids are written by whatever encoding the context
        // applies to RolloutId values.
        encoderContext.add(ROLLOUT_VARIANT_KEY, rolloutId);
        String parameterKey = rolloutVariantData.parameterKey;
        encoderContext.add(PARAMETER_KEY, parameterKey);
        encoderContext.add(PARAMETER_VALUE, rolloutVariantData.parameterValue);
        // templateVersion goes through addLong, so the context receives it as a long rather than
        // through the generic add.
        encoderContext.addLong(TEMPLATE_VERSION, rolloutVariantData.templateVersion);
    }
}
