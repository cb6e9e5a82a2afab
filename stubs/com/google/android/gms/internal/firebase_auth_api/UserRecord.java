/*
 * Stand-in for a user record of Firebase Authentication (firebase-auth), which is not available
 * here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class UserRecord {
    /** The user's provider entries. */
    public ProviderUserInfoList providerUserInfo;
    /** Whether the user was just created. */
    public Boolean newUser;
    /** Extra account data, cleared before the user is handed on. */
    public Object extra;
    /** The token response the user signed in with. */
    public TokenResponse tokenResponse;
}
