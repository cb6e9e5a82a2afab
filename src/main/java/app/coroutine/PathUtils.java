package app.coroutine;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.R;

/** File helpers: paths, target files, streams. */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * name inside directory: "/dir" and "a.jpg" give "/dir/a.jpg". A relative directory (an app's
     * id, whose media is kept apart) is taken inside the app's files folder: "<files>/dir/a.jpg".
     */
    public static String resolvePath(String directory, String name) {
        File folder = new File(directory);
        if (!folder.isAbsolute()) {
            folder = new File(AppSheetApplication.instance.getFilesDir(), directory);
        }
        return new File(folder, name).getPath();
    }

    /**
     * Makes file ready to be written: its directory is created when missing, then the file
     * itself. Returns whether the file exists afterwards.
     */
    public static boolean prepareFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file.exists();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens a content: or file: URI, or a plain path; null when it can't be opened. */
    public static InputStream openStream(String uriOrPath) {
        try {
            return openFile(uriOrPath);
        } catch (FileNotFoundException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens a content: or file: URI, or a plain path. */
    public static InputStream openFile(String uriOrPath) throws FileNotFoundException {
        Uri uri = Uri.parse(uriOrPath);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new FileInputStream(uriOrPath);
        }
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        return AppSheetApplication.instance.getContentResolver().openInputStream(uri);
    }

    /** Closes closeable, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes content (UTF-8) to fileName in the app's cache directory and returns its
     * FileProvider URI, for sharing with another app.
     */
    public static Uri writeFile(Context context, String content, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        if (!prepareFile(file)) {
            throw new IOException("Can't create " + file);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        }
        return FileProvider.getUriForFile(context, context.getString(R.string.authorities), file);
    }
}
