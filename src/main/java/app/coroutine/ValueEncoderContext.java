/*
 * Accepts exactly one string or boolean value and forwards it, with the current field and skipTag
 * flag, to one of three writer types chosen by kind. Booleans are sent as the ints 1 and 0. The
 * written flag makes any second add on the same instance throw EncodingException, whichever
 * overload is used.
 */
package app.coroutine;

import java.io.IOException;
import M1.FieldWriter;
import V2.EncodingException;
import V2.ValueContext;
import V2.ValueWriter;
import encoders.FieldDescriptor;
import Y2.Writer;

public final class ValueEncoderContext implements ValueContext {
    /**
     * The constructor does not set this field, so it stays null until assigned. add forwards it to
     * the writer unchanged.
     */
    public FieldDescriptor field;
    /**
     * Picks the writer cast in each add: 0 means ProtoWriter, 1 means FieldWriter, and any other
     * value means Writer. encoder must be of that type, or the cast throws ClassCastException.
     */
    public final int kind;
    public boolean skipTag;
    public final ValueWriter encoder;
    /**
     * add sets this flag and nothing here clears it, so one context accepts at most one value
     * across both add methods.
     */
    public boolean written;

    public ValueEncoderContext(ValueWriter valueWriter, int kind) {
        this.kind = kind;
        this.written = false;
        this.skipTag = false;
        this.encoder = valueWriter;
    }

    @Override
    public final ValueContext add(String value) throws IOException {
        switch (kind) {
            case 0:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                // The flag is set before the write, so a write that throws IOException still
                // leaves the context marked as used.
                written = true;
                ((ProtoWriter) encoder).writeString(field, value, skipTag);
                break;

            case 1:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                written = true;
                ((FieldWriter) encoder).writeString(field, value, skipTag);
                break;

            default:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                written = true;
                ((Writer) encoder).writeString(field, value, skipTag);
                break;
        }
        // Returns this so calls can chain, though a second chained add throws.
        return this;
    }

    @Override
    public final ValueContext add(boolean value) throws IOException {
        switch (kind) {
            case 0:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                written = true;
                ((ProtoWriter) encoder).writeInt(this.field, value ? 1 : 0, this.skipTag);
                break;

            case 1:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                written = true;
                ((FieldWriter) encoder).writeInt(this.field, value ? 1 : 0, this.skipTag);
                break;

            default:
                if (written) {
                    throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
                }
                written = true;
                ((Writer) encoder).writeInt(this.field, value ? 1 : 0, this.skipTag);
                break;
        }
        return this;
    }
}
