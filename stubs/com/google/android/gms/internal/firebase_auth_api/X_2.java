/*
 * Stand-in for the API client of Firebase Authentication (firebase-auth), which is not available
 * here. It runs each call locally: the call's own request gives the token response, and the call
 * completes at once.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;

public final class X_2 {
    /** The n_2 holding the running call. */
    public Object B;
    /** Error log of the client; this stand-in keeps none. */
    public Object C;

    public Task<Object> c(t3_2 call) {
        B = new n_2(call);
        call.g = call.exchange();
        call.h = new F3_2();
        call.a();
        return call.task();
    }

    /** Fails the running call with the given message. */
    public void b(String message) {
        if (B != null) {
            ((t3_2) ((n_2) B).B).fail(message);
        }
    }
}
