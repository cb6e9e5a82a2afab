/*
 * Appends a value to a StringBuilder. When a handler is given, it supplies the text; otherwise
 * CharSequences go in as they are, a Character as a single char, and anything else through
 * toString.
 */
package app.coroutine;

import java.io.IOException;
import app.callback.ResultHandler;

public abstract class ValueAppender {
    public static void appendValue(StringBuilder sb, Object value, ResultHandler resultHandler) throws IOException {
        if (resultHandler == null) {
            if (!(value == null || value instanceof CharSequence)) {
                if (value instanceof Character) {
                    sb.append(((Character) value).charValue());
                } else {
                    sb.append(value.toString());
                }
            } else {
                // A null value also lands here, and StringBuilder appends the text "null".
                sb.append((CharSequence) value);
            }
        } else {
            // The handler's result must be a CharSequence, or the cast throws ClassCastException.
            sb.append((CharSequence) resultHandler.handle(value));
        }
    }
}
