package text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values that are placed into JavaScript calls, so the page reads them back with
 * decodeURIComponent.
 */
public final class UrlEncoder {
    private UrlEncoder() {
    }

    /** UTF-8 URL encoding with spaces as %20; null stays null. */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
