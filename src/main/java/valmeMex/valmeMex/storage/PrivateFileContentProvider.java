/*
 * A read-only content provider that serves files registered in a static list of key and path
 * pairs. Every URI reports the type application/pdf. query answers only a display-name request.
 * openFile looks up the URI's last path segment among the registered keys under a lock and opens
 * that file read-only. Insert, delete and update change nothing.
 */
package valmeMex.valmeMex.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.auth.KeyValuePair;
import app.auth.SingleRowCursor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PrivateFileContentProvider extends ContentProvider
{
    /**
     * Shared by all instances; openFile locks on this list, so code that changes it should hold
     * the same lock.
     */
    public static final ArrayList<KeyValuePair> registeredFiles;

    static
    {
        registeredFiles = new ArrayList<KeyValuePair>();
    }

    @Override
    public final boolean onCreate()
    {
        return false;
    }

    @Override
    public final String getType(Uri uri)
    {
        // The type does not depend on the URI.
        return "application/pdf";
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {
        // A single "_display_name" column yields one row holding the last path segment, for
        // example "report.pdf" for …/files/report.pdf. A null projection or any other projection
        // returns null.
        if(projection != null && projection.length == 1 && projection[0].equals("_display_name"))
        {
            Object[] result = new Object[1];
            result[0] = uri.getLastPathSegment();
            SingleRowCursor cursor = new SingleRowCursor();
            cursor.columns = projection;
            cursor.values = result;
            return cursor;
        }
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Nothing is deleted or updated, so both report zero rows.
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        synchronized(registeredFiles)
        {
            // The last path segment is the key under which the file was registered
            String key = uri.getPath();
            // "/files/abc" gives "abc"; a path without a slash gives lastIndexOf −1, so the whole
            // path becomes the key.
            key = key.substring(key.lastIndexOf("/") + 1);
            KeyValuePair entry = null;
            // A linear scan where the first matching key wins if keys are duplicated.
            for(KeyValuePair candidate : registeredFiles)
            {
                if(candidate.key.equals(key))
                {
                    entry = candidate;
                    break;
                }
            }
            if(entry != null)
            {
                // An unregistered key returns null rather than throwing.
                return ParcelFileDescriptor.open(new File(entry.value), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            return null;
        }
    }
}
