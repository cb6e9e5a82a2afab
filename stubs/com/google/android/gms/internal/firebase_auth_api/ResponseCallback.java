/*
 * Stand-in for a response callback of Firebase Authentication (firebase-auth), which is not
 * available here: onFailure receives a failure message, onResponse a response.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface ResponseCallback {
    void onFailure(String message);

    void onResponse(AuthResponse response);
}
