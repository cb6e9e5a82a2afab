/*
 * Turns values into protobuf wire bytes on an output stream. add picks the encoding from the
 * value's runtime type. Text and byte arrays become length-delimited fields. Booleans and numbers
 * become varint fields. A collection repeats its field once for each element. Any other object is
 * encoded by an ObjectEncoder into a separate buffer through a child writer that shares the same
 * encoder maps, and the buffer is then written as one field. An encoder is looked up first in
 * encoders, then in fallbacks, then the single fallback is used.
 */
package app.coroutine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import V2.ObjectEncoder;
import V2.ValueWriter;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

/**
 * Writes fields in protobuf wire format: strings and nested objects length-delimited, numbers and
 * booleans as varints. Nested objects use the encoder registered for their class, else fallback.
 */
public final class ProtoWriter implements ValueWriter, ValueEncoderContext {
    private final OutputStream out;
    private final Map encoders;
    private final Map fallbacks;
    private final ObjectEncoder fallback;

    public ProtoWriter(OutputStream out, Map encoders, Map fallbacks, ObjectEncoder fallback) {
        this.out = out;
        this.encoders = encoders;
        this.fallbacks = fallbacks;
        this.fallback = fallback;
    }

    /** With skipDefault, an empty string is not written. */
    public void writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        if (value == null || (skipDefault && value.isEmpty())) {
            return;
        }
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    /** With skipDefault, 0 is not written. */
    public void writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        writeLong(field, value, skipDefault);
    }

    private void writeLong(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        // The key is tag shifted left three bits, with wire type 0 (varint) in the low bits; tag 5
        // gives key 40.
        writeVarint((long) field.tag << 3);
        writeVarint(value);
    }

    private void writeBytes(FieldDescriptor field, byte[] bytes) throws IOException {
        // Wire type 2 marks a length-delimited field: the key, then the byte count, then the
        // bytes.
        writeVarint(((long) field.tag << 3) | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    private void writeVarint(long value) throws IOException {
        // Writes seven bits per byte, lowest group first, and sets the high bit while more bytes
        // follow; 300 becomes 0xAC 0x02. The unsigned shift means a negative value takes ten
        // bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    @Override
    public ValueEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            writeString(field, value.toString(), true);
        } else if (value instanceof Boolean) {
            writeLong(field, ((Boolean) value) ? 1 : 0, true);
        } else if (value instanceof Number) {
            writeLong(field, ((Number) value).longValue(), true);
        } else if (value instanceof byte[]) {
            writeBytes(field, (byte[]) value);
        } else if (value instanceof Collection) {
            // Each element goes back through add under the same field. Null elements are skipped,
            // and nested collections are flattened.
            for (Object element : (Collection) value) {
                add(field, element);
            }
        } else {
            // The nested object is encoded into its own buffer first because its byte length must
            // be written before its bytes.
            ByteArrayOutputStream nested = new ByteArrayOutputStream();
            ObjectEncoder encoder = (ObjectEncoder) encoders.get(value.getClass());
            if (encoder == null && fallbacks != null) {
                encoder = (ObjectEncoder) fallbacks.get(value.getClass());
            }
            if (encoder == null) {
                encoder = fallback;
            }
            encoder.encode(value, new ProtoWriter(nested, encoders, fallbacks, fallback));
            writeBytes(field, nested.toByteArray());
        }
        return this;
    }

    @Override
    public ValueEncoderContext addInt(FieldDescriptor field, int value) throws IOException {
        writeLong(field, value, true);
        return this;
    }

    @Override
    public ValueEncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        writeLong(field, value, true);
        return this;
    }

    @Override
    public ValueEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException {
        writeLong(field, value ? 1 : 0, true);
        return this;
    }
}
