/*
 * Builds a user-agent string from library versions: a fixed part formatted once at construction,
 * followed by the versions currently held in the owner's HashSet, which is read fresh on each
 * call.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {

    public final String versionString;
    public final Delegate owner;

    public LibraryVersionSet(Set<LibraryVersion> libraryVersions, Delegate owner) {
        // Computed once here, so later changes to the passed set are not reflected in
        // versionString.
        this.versionString = LibraryVersionSet.formatVersions(libraryVersions);
        this.owner = owner;
    }

    /**
     * Joins entries as name/version separated by single spaces in the set's iteration order: a 1.0
     * and b 2.0 give 'a/1.0 b/2.0', and an empty set gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName).append('/').append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getUserAgent() {
        Set<LibraryVersion> registered;
        // The owner's target must be a HashSet, as the Delegate int constructor's default branch
        // builds; both reads lock the set itself, so writers must lock it too for a consistent
        // view.
        synchronized ((HashSet) owner.target) {
            registered = Collections.unmodifiableSet((HashSet<LibraryVersion>) owner.target);
        }

        if (registered.isEmpty()) {
            return versionString;
        } else {
            // With registered versions, the result is the fixed string, one space, then the
            // current entries.
            String current;
            synchronized ((HashSet) owner.target) {
                current = formatVersions((HashSet<LibraryVersion>) owner.target);
            }
            return new StringBuilder(versionString).append(' ').append(current).toString();
        }
    }
}
