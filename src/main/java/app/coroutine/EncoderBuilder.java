/*
 * Collects per-class encoders and fallbacks in hash maps and encodes a Message into a byte array
 * through a ProtoWriter built from them and the config. registerEncoder returns the builder
 * itself, so registrations can be chained. encode needs an encoder registered for Message.class.
 */
package app.coroutine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import W2.EncoderConfig;
import V2.ObjectEncoder;
import V2.EncodingException;

public final class EncoderBuilder implements EncoderConfig {
    public static final FallbackEncoder DEFAULT_CONFIG = new FallbackEncoder(1);
    /**
     * This field and fallbacks must hold HashMaps before registerEncoder or encode runs, because
     * both methods cast them.
     */
    public Object encoders;
    public Serializable fallbacks;
    public Object config;

    @Override
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder) {
        ((HashMap) this.encoders).put(cls, objectEncoder);
        ((HashMap) this.fallbacks).remove(cls);
        return this;
    }

    public final byte[] encode(Message message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ProtoWriter protoWriter = new ProtoWriter(out, (HashMap) this.encoders, (HashMap) this.fallbacks, (FallbackEncoder) this.config);
            Class<?> cls = Message.class;
            ObjectEncoder objectEncoder = (ObjectEncoder) ((HashMap) this.encoders).get(cls);
            if (objectEncoder != null) {
                objectEncoder.encode(message, protoWriter);
            } else {
                throw new EncodingException("No encoder for " + String.valueOf(cls));
            }
        } catch (IOException unused) {
        }
        return out.toByteArray();
    }
}
