/*
 * Stand-in for the token response of Firebase Authentication (firebase-auth), which is not
 * available here: the ID token a signed-in user presents.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class TokenResponse {
    public final String idToken;

    public TokenResponse(String idToken) {
        this.idToken = idToken;
    }
}
