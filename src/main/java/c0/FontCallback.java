package c0;

import android.graphics.Typeface;

/**
 * Told when a requested font has loaded.
 */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
