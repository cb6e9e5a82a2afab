package app.coroutine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import Z5.IntProgressionIterator;
import c6.StringHelpers;

/**
 * Holds an auxiliary tool method that produces a textual representation of a directory hierarchy.
 */
public abstract class FileTreeReport {

    /**
     * Appends structure of the *file* tree of `file` to `builder`. For an "apk" file its native
     * library entries are listed as well.
     *
     * @param builder file tree structure will append to
     * @param file file whose tree structure will describe
     * @param depth nesting level of `file`, 0 for the root
     * @throws java.io.IOException if an apk file cannot be opened
     */
    public static final void appendTree(StringBuilder builder, File file, int depth) throws IOException {
        // The root line carries the absolute path and no leading newline, so a listing started at
        // depth 0 does not begin with a blank line.
        if (depth == 0) {
            builder.append(". " + file.getAbsolutePath());
        } else {
            builder.append('\n');
            // One "---|" marker is appended for each value in the range from 0 until depth; for
            // example, depth 2 gives two markers before the name.
            Iterator levels = IntRanges.until(0, depth).iterator();
            while (((IntProgressionIterator) levels).hasNext) {
                ((IntIterator) levels).nextInt();
                builder.append("---|");
            }
            builder.append(" " + file.getName());
        }

        // A path that is neither a file nor a directory, such as a missing one, gets only its name
        // line.
        if (file.isFile()) {
            builder.append(" | file (" + file.length() + " bytes)");
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            // Only files whose extension equals "apk" are opened as zip archives. A file that is
            // not a valid zip makes the ZipFile constructor throw a ZipException, an IOException
            // that propagates to the caller.
            if (StringHelpers.extension(name, "").equals("apk")) {
                ZipFile zipFile = new ZipFile(file);
                int childDepth = depth + 1;
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                Intrinsics.checkNotNullExpressionValue(entries, "entries(...)");
                // Collections.list drains the enumeration into a list, so the archive can be
                // closed before any filtering is done.
                ArrayList entryList = Collections.list(entries);
                zipFile.close();
                Intrinsics.checkNotNullExpressionValue(entryList, "list(...)");
                ArrayList libEntries = new ArrayList();

                // Keep entries inside a "lib" folder or ending with ".so".
                Iterator entryIterator = entryList.iterator();
                while (entryIterator.hasNext()) {
                    Object next = entryIterator.next();
                    ZipEntry zipEntry = (ZipEntry) next;
                    String entryName = zipEntry.getName();
                    Intrinsics.checkNotNullExpressionValue(entryName, "getName(...)");
                    // An entry qualifies when any "/"-separated segment is exactly "lib", as in
                    // "lib/x86/a.so" or "assets/lib/readme". Otherwise its name must end with
                    // ".so".
                    List parts = StringHelpers.split(entryName, new String[]{"/"});
                    boolean inLibFolder = false;
                    if (!(parts instanceof Collection) || !parts.isEmpty()) {
                        Iterator segmentIterator = parts.iterator();
                        while (segmentIterator.hasNext()) {
                            if (Intrinsics.areEqual((String) segmentIterator.next(), "lib")) {
                                inLibFolder = true;
                                break;
                            }
                        }
                    }
                    if (!inLibFolder) {
                        String entryPath = zipEntry.getName();
                        Intrinsics.checkNotNullExpressionValue(entryPath, "getName(...)");
                        if (!entryPath.endsWith(".so")) {
                            continue;
                        }
                    }
                    libEntries.add(next);
                }
                // When no entries match, a single placeholder line is written at the child depth
                // instead of an empty section.
                if (libEntries.isEmpty()) {
                    builder.append('\n');

                    Iterator levels = IntRanges.until(0, childDepth).iterator();
                    while (((IntProgressionIterator) levels).hasNext) {
                        ((IntIterator) levels).nextInt();
                        builder.append("---|");
                    }
                    builder.append(" No \"*.so\" files nor \"lib\" folder entries");
                } else {
                    // Each matching entry is listed by its full path inside the archive, one level
                    // deeper than the apk line.
                    Iterator libIterator = libEntries.iterator();
                    while (libIterator.hasNext()) {
                        ZipEntry zipEntry = (ZipEntry) libIterator.next();
                        builder.append('\n');

                        Iterator levels = IntRanges.until(0, childDepth).iterator();
                        while (((IntProgressionIterator) levels).hasNext) {
                            ((IntIterator) levels).nextInt();
                            builder.append("---|");
                        }
                        builder.append(" " + zipEntry.getName());
                    }
                }
            }
        }
        // The isFile and isDirectory checks are made separately, but a path is never both, so at
        // most one of the two blocks runs.
        if (file.isDirectory()) {
            StringBuilder header = new StringBuilder(" | directory (");
            // File.list returns null on an I/O error or denied access. The StringBuilder then
            // prints "null children", and the null check below skips recursion.
            String[] children = file.list();
            builder.append(header.append(children != null ? Integer.valueOf(children.length) : null).append(" children)").toString());
            String[] childNames = file.list();
            if (childNames != null) {
                for (String child : childNames) {
                    // Each child is visited depth-first at depth + 1, so its whole subtree appears
                    // directly below the parent's line.
                    appendTree(builder, new File(file, child), depth + 1);
                }
            }
        }
    }
}
