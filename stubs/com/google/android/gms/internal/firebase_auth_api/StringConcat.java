/*
 * Stand-in for string helpers of Firebase Authentication's internals (firebase-auth), which are
 * not available here: each joins its parts into one string.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    /** Appends the two parts to builder and returns all of it. */
    public static String append(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
