package c0;

import android.graphics.Typeface;

/**
 * Told when a requested font has loaded.
 */
public interface b_2 {
    void h(Typeface typeface);
}
