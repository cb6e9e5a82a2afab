/*
 * Static wrappers around ContentInfo.Builder's constructor and setters; callers must run on API 31
 * or later, where the builder exists.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * ContentInfo.Builder calls, which exist from API 31 on.
 */
public final class Api31Calls {
    private Api31Calls() {
    }

    /**
     * source is one of ContentInfo's SOURCE_ values, telling where the clip came from.
     */
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
