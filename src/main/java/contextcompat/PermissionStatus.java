package contextcompat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether a permission is held: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
 */
public final class PermissionStatus {
    private PermissionStatus() {
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
