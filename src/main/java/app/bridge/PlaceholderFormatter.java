/*
 * Fills {0}, {1} and later placeholders in call order. Each fillNext replaces every occurrence of
 * the next index, and toString returns the text only after at least as many calls as there are
 * distinct placeholders.
 */
package app.bridge;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceholderFormatter {
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\{\\d+\\})");
    public String template;
    public int argIndex;
    public final int placeholderCount;

    public PlaceholderFormatter(String template) {
        if (template == null) {
            template = "";
        }
        this.template = template;
        this.argIndex = 0;
        // Count the distinct {n} placeholders present in the template.
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(template);
        Set<String> placeholders = new HashSet<>();
        while (matcher.find()) {
            placeholders.add(matcher.group(1));
        }
        this.placeholderCount = placeholders.size();
    }

    public final void fillNext(String value) {
        // For example, "{0} of {1}" after fillNext("3") and fillNext("5") gives "3 of 5"; after
        // only one call, toString returns an empty string.
        String placeholder = "{" + this.argIndex + "}";
        String replacement = (value == null) ? "" : value;
        this.template = this.template.replace(placeholder, replacement);
        this.argIndex++;
    }

    @Override
    public String toString() {
        boolean hasRemaining = this.argIndex < this.placeholderCount;
        return hasRemaining ? "" : this.template;
    }
}
