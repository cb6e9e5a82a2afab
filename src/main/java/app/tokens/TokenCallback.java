package app.tokens;

import com.google.android.gms.internal.firebase_auth_api.F3_2;
import com.google.android.gms.internal.firebase_auth_api.H3_2;
import com.google.firebase.auth.FirebaseAuth;

/** Signs a user in on its auth object once a sign-in call has returned the user's tokens. */
public final class TokenCallback {
    public final FirebaseAuth auth;

    public TokenCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(H3_2 tokenResponse, F3_2 user) {
        user.tokenResponse = tokenResponse;
        auth.f_2 = user;
    }
}
