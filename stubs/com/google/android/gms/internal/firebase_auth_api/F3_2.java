/*
 * Stand-in for a user record of Firebase Authentication (firebase-auth), which is not available
 * here.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class F3_2 {
    /** The user's provider entries. */
    public K3_2 G;
    /** Whether the user was just created. */
    public Boolean R;
    /** Extra account data, cleared before the user is handed on. */
    public Object T;
    /** The token response the user signed in with. */
    public H3_2 tokenResponse;
}
