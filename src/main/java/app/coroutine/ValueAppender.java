package app.coroutine;

import java.io.IOException;
import app.callback.ResultHandler;

public abstract class ValueAppender {
    /**
     * With a handler, its result is appended for every value, including null. Without one, null
     * and CharSequence go straight to append.
     */
    public static void appendValue(StringBuilder sb, Object UNSAFE, ResultHandler resultHandler) throws IOException {
        if (resultHandler == null) {
            // A null value is appended as "null" by StringBuilder.
            if (!(UNSAFE == null ? true : UNSAFE instanceof CharSequence)) {
                if (UNSAFE instanceof Character) {
                    ((Appendable) sb).append(((Character) UNSAFE).charValue());
                } else {

                    ((Appendable) sb).append((CharSequence) UNSAFE.toString());
                }
            } else {
                ((Appendable) sb).append((CharSequence) UNSAFE);
            }
        } else {
            ((Appendable) sb).append((CharSequence) resultHandler.handle(UNSAFE));
        }
    }
}
