/*
 * Exposes the US locale as one shared static constant.
 */
package app.bridge;

import java.util.Locale;

public abstract class AppLocales {

    public static final Locale usLocale = Locale.US;
}
