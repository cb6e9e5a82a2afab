package listutils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Joins the items of a list into one text. */
public final class Joiner {
    private Joiner() {
    }

    /**
     * The texts of items (transform gives each one, or its string form when null) with separator
     * between them, prefix before and postfix after. Bits 1 and 2 of defaults make prefix and
     * postfix empty; a null list gives an empty text.
     */
    public static String joinToText(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<Object, CharSequence> transform, int defaults) {
        if ((defaults & 2) != 0 || prefix == null) {
            prefix = "";
        }
        if ((defaults & 4) != 0 || postfix == null) {
            postfix = "";
        }
        if (items == null) {
            return prefix.toString() + postfix;
        }
        return CollectionsKt.joinToString((Iterable<Object>) items, separator, prefix, postfix, -1, "...", transform);
    }
}
