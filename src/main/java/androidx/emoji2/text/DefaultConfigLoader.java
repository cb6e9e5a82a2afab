package androidx.emoji2.text;

import android.content.Context;

/**
 * Loads the default emoji configuration in the background for the context.
 */
public final class DefaultConfigLoader {
    public final Context context;

    public DefaultConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
