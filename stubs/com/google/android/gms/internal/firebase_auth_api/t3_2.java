/*
 * Stand-in for an API call of Firebase Authentication's internal client (firebase-auth), which
 * is not available here. A call carries the request, then the token response and user that answer
 * it; a() hands them on and completes the call's task.
 */
package com.google.android.gms.internal.firebase_auth_api;

import app.tokens.TokenCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class t3_2 {
    /** The kind of response this call expects: 2 is a token response with its user. */
    public int a;
    /** The app the call is made for. */
    public Object app;
    /** Receives the token response and user when the call succeeds. */
    public TokenCallback e;
    /** The token response. */
    public H3_2 g;
    /** The user. */
    public F3_2 h;
    /** Set once success or failure has been recorded. */
    public boolean i;
    private final TaskCompletionSource<Object> completion = new TaskCompletionSource<>();

    /** Sets the app the call is made for. */
    public void c(Object app) {
        this.app = app;
    }

    /** Builds the token response for this call's request. */
    public abstract H3_2 exchange();

    /** Hands the token response and user to the callback and completes the call with the user. */
    public void a() {
        if (e != null) {
            e.onSignedIn(g, h);
        }
        i = true;
        completion.trySetResult(h);
    }

    /** Fails the call with the given message. */
    public void fail(String message) {
        i = true;
        completion.trySetException(new IllegalStateException(message));
    }

    public Task<Object> task() {
        return completion.getTask();
    }
}
