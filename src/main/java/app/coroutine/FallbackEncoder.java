package app.coroutine;

import V2.EncodingException;
import V2.ObjectEncoder;

/**
 * The encoder used for a type that has no registered encoder. Kind 1 rejects the object.
 */
public final class FallbackEncoder implements ObjectEncoder {
    public final int kind;

    public FallbackEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
