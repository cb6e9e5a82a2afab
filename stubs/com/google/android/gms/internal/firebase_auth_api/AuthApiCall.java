/*
 * Stand-in for an API call of Firebase Authentication's internal client (firebase-auth), which
 * is not available here. A call carries the request, then the token response and user that answer
 * it; complete() hands them on and completes the call's task.
 */
package com.google.android.gms.internal.firebase_auth_api;

import app.tokens.TokenCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class AuthApiCall {
    /** The kind of response this call expects: 2 is a token response with its user. */
    public int responseType;
    /** The app the call is made for. */
    public Object app;
    /** Receives the token response and user when the call succeeds. */
    public TokenCallback callback;
    /** The token response. */
    public TokenResponse tokenResponse;
    /** The user. */
    public UserRecord user;
    /** Set once success or failure has been recorded. */
    public boolean resultSet;
    private final TaskCompletionSource<Object> completion = new TaskCompletionSource<>();

    /** Sets the app the call is made for. */
    public void setApp(Object app) {
        this.app = app;
    }

    /** Builds the token response for this call's request. */
    public abstract TokenResponse exchange();

    /** Hands the token response and user to the callback and completes the call with the user. */
    public void complete() {
        if (callback != null) {
            callback.onSignedIn(tokenResponse, user);
        }
        resultSet = true;
        completion.trySetResult(user);
    }

    /** Fails the call with the given message. */
    public void fail(String message) {
        resultSet = true;
        completion.trySetException(new IllegalStateException(message));
    }

    public Task<Object> task() {
        return completion.getTask();
    }
}
