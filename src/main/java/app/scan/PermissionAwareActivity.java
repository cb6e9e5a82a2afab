/*
 * Base activity that routes permission results and activity results to callbacks registered by
 * request code. Permission callbacks are kept in callbacks.entries and removed when their result
 * arrives. Result handlers are kept in resultHandlers and stay registered after use.
 * requestPermissionsIfNeeded collects the permissions still missing and may first show a rationale
 * dialog whose button continues the request; otherwise it goes straight to
 * requestPermissionsWithCallback. Separately, startActivityForResult can pin the screen
 * orientation until the next onResume.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import activitycompat.PermissionRequests;
import base.ActivityResultHost;
import contextcompat.PermissionStatus;
import exif.ExifData;
import handlers.ActivityResultHandler;
import handlers.PermissionCallback;

import valmeMex.valmeMex.R;

public abstract class PermissionAwareActivity extends ActivityResultHost {

    /**
     * Set when startActivityForResult pins the orientation and cleared in onResume once it is
     * released; it survives recreation through the saved instance state.
     */
    public boolean orientationLocked = false;

    /**
     * Permission callbacks keyed by request code, held in the entries map of an ExifData instance
     * that the constructor creates.
     */
    public final ExifData callbacks;

    /**
     * Activity result handlers keyed by request code; onActivityResult calls them and leaves them
     * registered.
     */
    public final HashMap resultHandlers;

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
    }

    public final void requestPermissionsWithCallback(String[] permissions, int requestCode, PermissionCallback callback) {
        HashMap map = this.callbacks.entries;
        // A second request on a code whose callback is still pending throws instead of replacing
        // it. The callback is stored before the system request, so it is in place before any
        // result can come back.
        if (map.containsKey(Integer.valueOf(requestCode))) {
            throw new IllegalStateException("already have callback for key: " + requestCode);
        }
        map.put(Integer.valueOf(requestCode), callback);
        PermissionRequests.request(this, permissions, requestCode);
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        HashMap map = this.resultHandlers;
        // Results for codes with no handler are ignored here, after the superclass has seen them.
        if (map.containsKey(Integer.valueOf(requestCode))) {
            ((ActivityResultHandler) map.get(Integer.valueOf(requestCode))).onResult(resultCode, intent);
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {

            permissions[i].toString();
        }

        Arrays.toString(grantResults);
        // Granted only when there are results and every one of them is granted
        boolean granted = grantResults.length != 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        Integer key = requestCode;
        // Callbacks receive 1 for granted and 2 otherwise; 1 is the same value
        // requestPermissionsIfNeeded passes when nothing is missing.
        int result = granted ? 1 : 2;
        HashMap map = this.callbacks.entries;
        // The callback is removed before it runs, so the code can be reused, also by the callback
        // itself. A result with no registered callback throws.
        if (map.containsKey(key)) {
            ((PermissionCallback) map.remove(key)).onResult(result);
        } else {
            throw new IllegalStateException("do not have callback for key " + key);
        }
    }

    @Override // android.app.Activity
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is written only when the flag is true, so a missing key leaves the field at its
        // default of false.
        if (savedInstanceState.containsKey("orientation_locked_save_instance_key")) {
            this.orientationLocked = savedInstanceState.getBoolean("orientation_locked_save_instance_key");
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // Clearing the requested orientation releases a lock set when an activity was
        // started for result.
        if (this.orientationLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            this.orientationLocked = false;
        }
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.orientationLocked) {
            outState.putBoolean("orientation_locked_save_instance_key", true);
        }
    }

    @Override // android.app.Activity
    public final void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        String manufacturer = Build.MANUFACTURER;
        // The current orientation is pinned before the launch only when the manufacturer string
        // contains one vendor name; the screen then stays fixed until onResume releases it.
        if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
            int orientation = getResources().getConfiguration().orientation;
            Object orientationName = orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : orientation == Configuration.ORIENTATION_PORTRAIT ? "Portrait" : Integer.valueOf(orientation);

            orientationName.toString();
            // Landscape maps to SCREEN_ORIENTATION_LANDSCAPE, and any other value is passed on as
            // is. Portrait's configuration value 1 therefore becomes SCREEN_ORIENTATION_PORTRAIT,
            // which is also 1.
            setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);
            this.orientationLocked = true;
        }
        super.startActivityForResult(intent, requestCode, bundle);
    }

    public final void setResultHandler(int requestCode, ActivityResultHandler handler) {
        HashMap map = this.resultHandlers;
        if (map.containsKey(Integer.valueOf(requestCode))) {
            throw new IllegalStateException("already have a result handler for request code: " + requestCode);
        }
        map.put(Integer.valueOf(requestCode), handler);
    }

    public PermissionAwareActivity() {
        ExifData exifData = new ExifData();
        exifData.entries = new HashMap();
        this.callbacks = exifData;
        this.resultHandlers = new HashMap();
        // init runs from this constructor, before any subclass field initialisers, so an override
        // sees subclass fields still at their defaults.
        init();
    }

    public final void showDialog(String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener, DialogCancelListener dialogCancelListener) {
        AlertDialog.Builder builder = createAlertDialogBuilder(this).setTitle(title).setMessage(message).setPositiveButton(positiveText, onClickListener);
        if (dialogCancelListener != null) {
            builder.setOnCancelListener(dialogCancelListener);
        }
        builder.show();
    }

    public void init() {
    }

    public final void requestPermissionsIfNeeded(List<String> requestedPermissions, int requestCode, PermissionCallback callback, String rationale) {
        ArrayList missingPermissions = new ArrayList();
        for (String permission : requestedPermissions) {
            if (PermissionStatus.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        // When every permission is already granted, the callback runs at once with 1 and no dialog
        // or request happens; an empty list takes this path too.
        if (missingPermissions.size() == 0) {
            callback.onResult(1);
            return;
        }
        int size = missingPermissions.size();
        String[] permissions = new String[size];
        missingPermissions.toArray(permissions);
        // With a rationale, the first missing permission that needs one shows a single dialog, and
        // its button continues with the full missing list. Without a rationale, or when no
        // permission needs one, the system request starts directly.
        if (rationale != null) {
            for (int i = 0; i < size; i++) {
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    showDialog(getResources().getString(R.string.permission_title), rationale, getResources().getString(R.string.permission_button), new PermissionDialogListener(this, permissions, requestCode, callback), null);
                    return;
                }
            }
        }
        requestPermissionsWithCallback(permissions, requestCode, callback);
    }
}
