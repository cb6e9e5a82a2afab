/*
 * Stand-in for the response type of Firebase Authentication (firebase-auth) calls, which is not
 * available here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface AuthResponse {
}
