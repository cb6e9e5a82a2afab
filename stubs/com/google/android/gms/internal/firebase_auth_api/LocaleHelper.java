/*
 * Stand-in for a helper of Firebase Authentication (firebase-auth), which is not available here:
 * languageTag() gives the device locale as a language tag, such as "en-US".
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String languageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
