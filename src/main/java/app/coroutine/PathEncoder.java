package app.coroutine;

import android.net.Uri;
import android.text.TextUtils;

/** Object paths in a storage bucket: slashes normalized, then each segment URL-encoded. */
public final class PathEncoder {
    private PathEncoder() {
    }

    /** The path without empty segments and without leading or trailing slashes: "/a//b/" is "a/b". */
    public static String normalize(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String segment : path.split("/", -1)) {
            if (!segment.isEmpty()) {
                if (result.length() > 0) {
                    result.append('/');
                }
                result.append(segment);
            }
        }
        return result.toString();
    }

    /** The path with each segment URL-encoded and the slashes kept: "a b/c" is "a%20b/c". */
    public static String encode(String path) {
        return Uri.encode(path, "/");
    }
}
