/*
 * Declares how an object encoder writes named fields, each call returning a ValueEncoderContext so
 * writes chain.
 */
package encoders;

import java.io.IOException;

/**
 * The context an object encoder writes named fields into.
 */
public interface ValueEncoderContext {
    ValueEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    /**
     * Primitive overloads take int, long and boolean values without boxing.
     */
    ValueEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    ValueEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    ValueEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
