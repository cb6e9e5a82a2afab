/*
 * Stand-in for the custom-token sign-in request of Firebase Authentication (firebase-auth), which
 * is not available here. With no sign-in server, the custom token itself is taken as the ID token
 * of the signed-in user; whoever receives that token (the storage server) decides whether it is
 * good.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class CustomTokenSignInCall extends AuthApiCall {
    public final String token;
    public final String tenantId;

    public CustomTokenSignInCall(String token, String tenantId) {
        this.token = token;
        this.tenantId = tenantId;
        this.responseType = 2;
    }

    @Override
    public TokenResponse exchange() {
        return new TokenResponse(token);
    }
}
