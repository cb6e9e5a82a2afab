/*
 * Stand-in for the account-info response of Firebase Authentication (firebase-auth), which is not
 * available here: users holds the list of users.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class GetAccountInfoResponse implements AuthResponse {
    public Users users;

    /** The users of an account-info response. */
    public static final class Users {
        public List<UserRecord> list;
    }
}
