/*
 * Stand-in for the app identity of Firebase Authentication's request headers (firebase-auth),
 * which is not available here: packageName is the package name, certificateSha1 the SHA-1 of
 * the app's signing certificate in hex, or null when it can't be read.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class AppIdentity {
    public final String packageName;
    public final String certificateSha1;

    public AppIdentity(Context context, String packageName) {
        this.packageName = packageName;
        String certificate = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                certificate = hex.toString();
            }
        } catch (Exception e) {
            certificate = null;
        }
        this.certificateSha1 = certificate;
    }
}
