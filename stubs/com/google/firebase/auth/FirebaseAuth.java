/*
 * Stand-in for FirebaseAuth of Firebase Authentication (com.google.firebase:firebase-auth), a
 * sign-in service that is not available here. There is one auth object per app. Sign-in runs
 * through its client (see AuthApiClient): a custom token is taken as the ID token of the
 * signed-in user, which the storage client then presents to the storage server.
 */
package com.google.firebase.auth;

import app.platform.AppInstance;

import com.google.android.gms.internal.firebase_auth_api.UserRecord;
import com.google.android.gms.internal.firebase_auth_api.AuthApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class FirebaseAuth {
    private static final Map<AppInstance, FirebaseAuth> instances = new HashMap<>();

    /** The app this auth object belongs to. */
    public final AppInstance app;
    /** The client that runs sign-in calls. */
    public final AuthApiClient client = new AuthApiClient();
    /** The tenant id; none is set. */
    public String tenantId;
    /** Source of heartbeat headers; this stand-in has none, so get() returns null. */
    public final Supplier<Object> heartbeatSource = () -> null;
    /** The signed-in user, or null when signed out. */
    public volatile UserRecord currentUser;

    private FirebaseAuth(AppInstance app) {
        this.app = app;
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
        UserRecord user = currentUser;
        return user != null && user.tokenResponse != null ? user.tokenResponse.idToken : null;
    }

    public void signOut() {
        currentUser = null;
    }
}
