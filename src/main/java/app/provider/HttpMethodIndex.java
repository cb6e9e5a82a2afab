/*
 * Builds a lookup table from NativeHttpsMethod ordinals to switch case numbers, GET to 1 and POST
 * to 2.
 */
package app.provider;

import com.scandit.datacapture.core.internal.module.https.NativeHttpsMethod;

public abstract class HttpMethodIndex {
    public static final int[] $SwitchMap$com$scandit$datacapture$core$internal$module$https$NativeHttpsMethod;

    // Maps each NativeHttpsMethod ordinal to its switch case number.
    static {
        int[] map = new int[NativeHttpsMethod.values().length];
        try {
            map[NativeHttpsMethod.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[NativeHttpsMethod.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$scandit$datacapture$core$internal$module$https$NativeHttpsMethod = map;
    }
}
