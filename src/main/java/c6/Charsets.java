package c6;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets; a is UTF-8.
 */
public final class Charsets {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
