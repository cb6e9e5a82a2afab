package app.coroutine;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Storage bucket URLs. */
public final class StorageUrls {
    private StorageUrls() {
    }

    /**
     * The gs:// URI of a gs://bucket/path URL, with its path normalized and encoded; null for an
     * empty URL. Other schemes throw IllegalArgumentException.
     */
    public static Uri parse(String url) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
        }
        String rest = url.substring(5);
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), "UTF-8");
        String encoded = PathEncoder.encode(PathEncoder.normalize(path));
        return Uri.parse("gs://" + bucket + "/" + encoded);
    }
}
