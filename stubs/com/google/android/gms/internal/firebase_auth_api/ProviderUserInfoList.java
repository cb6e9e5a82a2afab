/*
 * Stand-in for the provider list of a Firebase Authentication (firebase-auth) user, which is not
 * available here.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class ProviderUserInfoList {
    public List<ProviderUserInfo> entries;
}
