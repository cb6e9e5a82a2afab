package app.auth;

import android.net.Uri;

/** Where a capture is to be written (uri) and the asset id it is recorded under. */
public final class ImageSaveResult {
    public Uri uri;
    public String id;
}
