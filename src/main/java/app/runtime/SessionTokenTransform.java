package app.runtime;

import app.callback.ResultHandler;

import kotlin.jvm.internal.Intrinsics;

import app.sqlite.SqlConnection;
import app.sqlite.SqlStatement;

import kotlin.text.StringsKt;

/**
 * Two unrelated jobs chosen by mode. Mode 0 deletes the row whose token is prefix; any other mode
 * builds a string from prefix and the argument.
 */
public final class SessionTokenTransform implements ResultHandler {
    public final int mode;
    public final String prefix;

    public SessionTokenTransform(String prefix, int mode) {
        this.mode = mode;
        this.prefix = prefix;
    }

    @Override
    public final Object handle(Object input) {
        switch (mode) {
            case 0: {
                // Delete the session row with the given token
                SqlConnection connection = (SqlConnection) input;
                SqlStatement stmt = connection.prepare("DELETE FROM storage_upload_session_table WHERE token = ?");
                try {
                    // A null token binds NULL, which matches no row, so nothing is deleted.
                    if (prefix == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindText(prefix, 1);
                    }
                    stmt.step();
                } finally {
                    stmt.close();
                }
                return null;
            }
            default: {
                String it = (String) input;
                Intrinsics.checkNotNull(it, "it");
                // If the input is blank, the input is kept unless it is shorter than
                // prefix, in which case prefix is returned. Otherwise prefix is prepended: "ab"
                // and "x" give "abx".
                return StringsKt.isBlank(it) ? (it.length() < prefix.length() ? prefix : it) : prefix.concat(it);
            }
        }
    }
}
