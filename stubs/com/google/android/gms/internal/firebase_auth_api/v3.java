/*
 * Stand-in for a response callback of Firebase Authentication (firebase-auth), which is not
 * available here: b receives a failure message, d a response.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface v3 {
    void b(String message);

    void d(s3_2 response);
}
