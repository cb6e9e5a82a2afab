package helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.coroutine.StreamUtils;
import exif.ExifData;
import region.Region;
import valmeMex.valmeMex.AppSheetApplication;

/**
 * Static helpers the app shares: paths and file names, strings, URLs, images and EXIF data,
 * media duration, connectivity and view fades. Some helpers are reached under more than one name
 * (isBlank/isEmpty/isNullOrEmpty, joinPath/join/combine, decodeBitmap/decodeSampled,
 * decodeRotated/loadBitmap, getString/resourceText, getFileNameFromUri/fileName); each such name
 * runs the same code.
 */
public final class FilePaths {
    private static final String TAG = "FilePaths";

    /** The EXIF attributes read from an image and written back after it is re-encoded. */
    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.TAG_FLASH,
            ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_GPS_PROCESSING_METHOD
    };

    private FilePaths() {
    }

    // ---- strings and paths

    /** True for null or "". */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isBlank(text);
    }

    /** The child path under the directory, with exactly one separator between them. */
    public static String joinPath(String directory, String child) {
        return new File(directory, child).getPath();
    }

    public static String join(String directory, String child) {
        return joinPath(directory, child);
    }

    public static String combine(String directory, String child) {
        return joinPath(directory, child);
    }

    /** The URL's file extension with its dot (".pdf"), or "" when it has none. */
    public static String getFileExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return isBlank(extension) ? "" : "." + extension;
    }

    /** True when the name, path or URL ends in ".pdf", in any case. */
    public static boolean isPdf(String name) {
        return name != null && name.toLowerCase().endsWith(".pdf");
    }

    /** A string resource of the application. */
    public static String getString(int resId) {
        return AppSheetApplication.instance.getString(resId);
    }

    public static String resourceText(int resId) {
        return getString(resId);
    }

    /** Writes a lifecycle step of the calling activity (its method name) to the log. */
    public static void logLifecycleEvent() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.d(TAG, "lifecycle " + stack[1].getClassName() + "." + stack[1].getMethodName());
        }
    }

    // ---- URLs and content

    /** True for an https URL on one of the web app's region hosts. */
    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        for (Region region : Region.values()) {
            if (region.host.equalsIgnoreCase(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    /** The display name of a content Uri, else the Uri's last path segment. */
    public static String getFileNameFromUri(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = AppSheetApplication.instance.getContentResolver()
                    .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no display name for " + uri, e);
            }
        }
        return uri.getLastPathSegment();
    }

    public static String fileName(Uri uri) {
        return getFileNameFromUri(uri);
    }

    /**
     * The content of a Uri as a data URL ("data:<type>;base64,..."), or null when it can't be
     * read.
     */
    public static String resolveUri(Uri uri) {
        Context context = AppSheetApplication.instance;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return null;
            }
            byte[] bytes = StreamUtils.readAll(input);
            String type = context.getContentResolver().getType(uri);
            if (type == null) {
                type = "image/jpeg";
            }
            return "data:" + type + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't read " + uri, e);
            return null;
        }
    }

    /** The length of the video or audio at the Uri (a content or file Uri, or a path) in ms. */
    public static long getDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppSheetApplication.instance, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            Log.w(TAG, "no duration for " + uri, e);
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    /** Flags for a PendingIntent that the system may fill in (mutable) or not. */
    public static int getPendingIntentFlags(boolean mutable) {
        if (mutable) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        }
        return PendingIntent.FLAG_IMMUTABLE;
    }

    /** True when the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- images

    /**
     * Reads the image's EXIF attributes (tag name to value). No stream (the image could not be
     * opened) is an IOException, as an unreadable one is.
     */
    public static ExifData readExif(InputStream input) throws IOException {
        if (input == null) {
            throw new IOException("no image to read");
        }
        ExifInterface exif = new ExifInterface(input);
        ExifData data = new ExifData();
        for (String tag : EXIF_TAGS) {
            String value = exif.getAttribute(tag);
            if (value != null) {
                data.entries.put(tag, value);
            }
        }
        return data;
    }

    /** The EXIF orientation (ExifInterface.ORIENTATION_*), NORMAL when the data has none. */
    public static int getOrientation(ExifData data) {
        Object value = data == null ? null : data.entries.get(ExifInterface.TAG_ORIENTATION);
        if (value != null) {
            try {
                return Integer.parseInt(value.toString());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad orientation " + value);
            }
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    /** Decodes the stream, scaled down by sampleSize when it is above 0. */
    public static Bitmap decodeBitmap(InputStream input, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeStream(input, null, options);
    }

    public static Bitmap decodeSampled(InputStream input, int sampleSize) {
        return decodeBitmap(input, sampleSize);
    }

    /**
     * Decodes the file and turns it upright for its EXIF orientation (3, 6 or 8); null if it can't
     * be decoded. With mutable the bitmap can be drawn on.
     */
    public static Bitmap decodeRotated(int orientation, String path, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = mutable;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        if (mutable && !rotated.isMutable()) {
            Bitmap copy = rotated.copy(Bitmap.Config.ARGB_8888, true);
            rotated.recycle();
            rotated = copy;
        }
        return rotated;
    }

    public static Bitmap loadBitmap(int orientation, String path, boolean mutable) {
        return decodeRotated(orientation, path, mutable);
    }

    // ---- views

    /**
     * Fades the view in (made visible first) or out (gone at the end) over duration ms; the
     * listener, if any, hears the animation's end.
     */
    public static void animateVisibility(final View view, int duration, final boolean show, final Animator.AnimatorListener listener) {
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(show ? 1f : 0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }
}
