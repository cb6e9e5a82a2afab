package app.fontload;

import android.graphics.Typeface;

/**
 * The outcome of a font fetch: the typeface, or a result code saying why there is none
 * (0 means success).
 */
public final class FontFetchResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontFetchResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }

    public FontFetchResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }
}
