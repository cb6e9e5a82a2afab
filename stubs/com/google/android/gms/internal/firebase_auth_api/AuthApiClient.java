/*
 * Stand-in for the API client of Firebase Authentication (firebase-auth), which is not available
 * here. It runs each call locally: the call's own request gives the token response, and the call
 * completes at once.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;

public final class AuthApiClient {
    /** The RunningCall holding the running call. */
    public Object runningCall;
    /** Error log of the client; this stand-in keeps none. */
    public Object errorLog;

    public Task<Object> run(AuthApiCall call) {
        runningCall = new RunningCall(call);
        call.tokenResponse = call.exchange();
        call.user = new UserRecord();
        call.complete();
        return call.task();
    }

    /** Fails the running call with the given message. */
    public void fail(String message) {
        if (runningCall != null) {
            ((AuthApiCall) ((RunningCall) runningCall).call).fail(message);
        }
    }
}
