/*
 * Stand-in for a helper of Firebase Authentication (firebase-auth), which is not available here:
 * h() gives the device locale as a language tag, such as "en-US".
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

public final class t {
    private t() {
    }

    public static String h() {
        return Locale.getDefault().toLanguageTag();
    }
}
