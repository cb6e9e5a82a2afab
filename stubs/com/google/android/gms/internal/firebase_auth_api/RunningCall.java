/*
 * Stand-in for the holder of the running call in Firebase Authentication's client (firebase-auth),
 * which is not available here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class RunningCall {
    public Object call;

    public RunningCall(Object call) {
        this.call = call;
    }
}
