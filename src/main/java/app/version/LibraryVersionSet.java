package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds a fixed version string built at construction, plus an owner whose target is a HashSet of
 * further registered versions.
 */
public final class LibraryVersionSet {

    public final String versionString;
    public final app.version.Delegate owner;

    public LibraryVersionSet(Set<app.version.LibraryVersion> libraryVersions, app.version.Delegate owner) {
        this.versionString = LibraryVersionSet.formatVersions(libraryVersions);
        this.owner = owner;
    }

    /**
     * Joins entries as "name/version" with single spaces and no trailing space. Entries follow the
     * set's iteration order. For example, {a 1, b 2} gives "a/1 b/2", and an empty set gives "".
     */
    public static String formatVersions(Set<app.version.LibraryVersion> libraryVersions) {
        StringBuilder sb = new StringBuilder();
        Iterator<app.version.LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            app.version.LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName).append('/').append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getUserAgent() {
        app.version.Delegate owner = this.owner;
        Set<app.version.LibraryVersion> registered;
        // Locks the owner's set while wrapping it in an unmodifiable view.
        synchronized ((HashSet) owner.target) {
            registered = Collections.unmodifiableSet((HashSet<app.version.LibraryVersion>) owner.target);
        }

        // With nothing registered, only the fixed string is returned. Otherwise the registered
        // versions follow it after one space.
        if (registered.isEmpty()) {
            return versionString;
        } else {
            String current;
            synchronized ((HashSet) owner.target) {
                current = formatVersions((HashSet<app.version.LibraryVersion>) owner.target);
            }
            return new StringBuilder(versionString).append(' ').append(current).toString();
        }
    }
}
