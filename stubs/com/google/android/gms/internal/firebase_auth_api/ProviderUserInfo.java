/*
 * Stand-in for one provider entry of a Firebase Authentication (firebase-auth) user, which is not
 * available here: providerId is the provider id, F a value that is cleared before the user is
 * handed on.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class ProviderUserInfo {
    public String providerId;
    public String F;
}
