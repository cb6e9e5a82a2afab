/*
 * Stand-in for the account-info response of Firebase Authentication (firebase-auth), which is not
 * available here: A holds the list of users.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class E3_2 implements s3_2 {
    public Users A;

    /** The users of an account-info response. */
    public static final class Users {
        public List<F3_2> A;
    }
}
