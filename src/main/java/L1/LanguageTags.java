package L1;

/**
 * Names an auth object's language setting for a request header.
 */
public final class LanguageTags {
    private LanguageTags() {
    }

    /** The language tag of locale, or null when none is set. */
    public static String tagOf(Object locale) {
        return locale != null ? String.valueOf(locale) : null;
    }
}
