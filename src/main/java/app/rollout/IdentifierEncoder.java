/*
 * Encoder that takes the identifier string from an IdentifierData and writes it as one field,
 * "identifier", into a ValueEncoderContext.
 */
package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class IdentifierEncoder implements ObjectEncoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // value must be an IdentifierData. Any other IdentifierBase fails the cast with
        // ClassCastException.
        IdentifierBase identifierBase = (IdentifierBase) value;
        // context must be a ValueEncoderContext, or this cast throws ClassCastException.
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        String identifier = ((IdentifierData) identifierBase).identifier;
        encoderContext.add(IDENTIFIER_KEY, identifier);
    }
}
