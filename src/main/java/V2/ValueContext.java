package V2;

import java.io.IOException;

/**
 * A context that takes one single value, written through its writer.
 */
public interface ValueContext {
    ValueContext add(String value) throws IOException;

    ValueContext add(boolean value) throws IOException;
}
