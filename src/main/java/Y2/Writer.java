/*
 * Appends JSON members of the form "name":value to out without enclosing braces. The first flag
 * decides whether a comma goes before the next member, so successive writeString and writeInt
 * calls build one object body. Either method can drop a default value.
 */
package Y2;

import java.io.IOException;

import V2.ValueWriter;
import encoders.FieldDescriptor;

/**
 * Writes values as JSON members ("name":value, comma separated) to an Appendable.
 */
public final class Writer implements ValueWriter {
    public final Appendable out;
    private boolean first = true;

    public Writer(Appendable out) {
        this.out = out;
    }

    public void writeString(FieldDescriptor field, String value, boolean skipDefault) throws IOException {
        // With skipDefault, both null and an empty value are dropped; without it, null writes the
        // literal null.
        if (skipDefault && (value == null || value.isEmpty())) {
            return;
        }
        name(field);
        if (value == null) {
            out.append("null");
            return;
        }
        out.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('"');
    }

    public void writeInt(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        name(field);
        out.append(Integer.toString(value));
    }

    private void name(FieldDescriptor field) throws IOException {
        if (!first) {
            out.append(',');
        }
        // first is cleared after the check, so only the second and later members get a leading
        // comma.
        first = false;
        out.append('"').append(field.name).append("\":");
    }
}
