/*
 * Stand-in for the custom-token sign-in request of Firebase Authentication (firebase-auth), which
 * is not available here. With no sign-in server, the custom token itself is taken as the ID token
 * of the signed-in user; whoever receives that token (the storage server) decides whether it is
 * good.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class e3_2 extends t3_2 {
    public final String token;
    public final String tenantId;

    public e3_2(String token, String tenantId) {
        this.token = token;
        this.tenantId = tenantId;
        this.a = 2;
    }

    @Override
    public H3_2 exchange() {
        return new H3_2(token);
    }
}
