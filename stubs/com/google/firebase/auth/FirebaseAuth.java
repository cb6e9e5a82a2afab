/*
 * Stand-in for FirebaseAuth of Firebase Authentication (com.google.firebase:firebase-auth), a
 * sign-in service that is not available here. There is one auth object per app. Sign-in runs
 * through its client e (see X_2): a custom token is taken as the ID token of the signed-in user,
 * which the storage client then presents to the storage server.
 */
package com.google.firebase.auth;

import app.platform.AppInstance;

import com.google.android.gms.internal.firebase_auth_api.F3_2;
import com.google.android.gms.internal.firebase_auth_api.X_2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> instances = new HashMap<>();

    /** The app this auth object belongs to. */
    public final AppInstance a;
    /** The client that runs sign-in calls. */
    public final X_2 e = new X_2();
    /** The tenant id; none is set. */
    public String i;
    /** Source of heartbeat headers; this stand-in has none, so get() returns null. */
    public final Supplier<Object> l = () -> null;
    /** The signed-in user, or null when signed out. */
    public volatile F3_2 f_2;

    private FirebaseAuth(AppInstance app) {
        this.a = app;
    }

    public static FirebaseAuth getInstance(AppInstance app) {
        synchronized (instances) {
            FirebaseAuth auth = instances.get(app);
            if (auth == null) {
                auth = new FirebaseAuth(app);
                instances.put(app, auth);
            }
            return auth;
        }
    }

    /** The ID token of the signed-in user, or null when signed out. */
    public String getIdToken() {
        F3_2 user = f_2;
        return user != null && user.tokenResponse != null ? user.tokenResponse.idToken : null;
    }

    public void signOut() {
        f_2 = null;
    }
}
