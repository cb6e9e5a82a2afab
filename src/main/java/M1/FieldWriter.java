package M1;

import java.util.LinkedHashMap;

import V2.ValueWriter;
import encoders.FieldDescriptor;

/**
 * Collects written values by field name, in the order they were written.
 */
public final class FieldWriter implements ValueWriter {
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    /** With skipDefault, an empty string is not stored. */
    public void writeString(FieldDescriptor field, String value, boolean skipDefault) {
        if (skipDefault && (value == null || value.isEmpty())) {
            return;
        }
        fields.put(field.name, value);
    }

    /** With skipDefault, 0 is not stored. */
    public void writeInt(FieldDescriptor field, int value, boolean skipDefault) {
        if (skipDefault && value == 0) {
            return;
        }
        fields.put(field.name, value);
    }
}
