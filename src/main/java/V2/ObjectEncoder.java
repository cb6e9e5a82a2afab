package V2;

import java.io.IOException;

/**
 * Writes the fields of one kind of object into an encoding context.
 */
public interface ObjectEncoder {
    void encode(Object obj, Object context) throws IOException;
}
