package androidx.emoji2.text;

import android.content.Context;

/**
 * Loads the default emoji configuration in the background for the context a.
 */
public final class j_2 {
    public final Context a;

    public j_2(Context context) {
        this.a = context.getApplicationContext();
    }
}
