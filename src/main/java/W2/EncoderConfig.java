package W2;

import V2.ObjectEncoder;

/**
 * Where encoders are registered, one per class.
 */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder);
}
