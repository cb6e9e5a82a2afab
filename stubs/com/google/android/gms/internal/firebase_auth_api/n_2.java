/*
 * Stand-in for the holder of the running call in Firebase Authentication's client (firebase-auth),
 * which is not available here: B is the call.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class n_2 {
    public Object B;

    public n_2(Object call) {
        this.B = call;
    }
}
