/*
 * Carries a permission request through the rationale dialog. A button click hands the stored
 * permissions, request code and callback to requestPermissionsWithCallback, which registers the
 * callback and then asks the system.
 */
package app.scan;

import android.content.DialogInterface;

import handlers.PermissionCallback;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final PermissionAwareActivity activity;

    public final String[] permissions;

    public final int requestCode;

    public final PermissionCallback callback;

    public PermissionDialogListener(PermissionAwareActivity permissionAwareActivity, String[] permissions, int requestCode, PermissionCallback callback) {
        this.activity = permissionAwareActivity;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.requestPermissionsWithCallback(this.permissions, this.requestCode, this.callback);
    }
}
