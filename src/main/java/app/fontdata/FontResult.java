package app.fontdata;

import android.net.Uri;

/**
 * One font returned by a font provider: where to read it and the provider's result code
 * (0 when the font can be used).
 */
public final class FontResult {
    public final Uri uri;
    public final int resultCode;

    public FontResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
