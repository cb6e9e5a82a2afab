package c6;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers for file names and paths.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The text after the last '.', or missing when there is no '.'. */
    public static String extension(String name, String missing) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? missing : name.substring(dot + 1);
    }

    /**
     * Splits text at every occurrence of any delimiter (the first one that matches at a position
     * wins); empty parts are kept.
     */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i <= text.length()) {
            String found = null;
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && text.startsWith(delimiter, i)) {
                    found = delimiter;
                    break;
                }
            }
            if (found != null) {
                parts.add(text.substring(start, i));
                i += found.length();
                start = i;
            } else {
                i++;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
