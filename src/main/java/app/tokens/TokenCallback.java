package app.tokens;

import com.google.android.gms.internal.firebase_auth_api.UserRecord;
import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.firebase.auth.FirebaseAuth;

/** Signs a user in on its auth object once a sign-in call has returned the user's tokens. */
public final class TokenCallback {
    public final FirebaseAuth auth;

    public TokenCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void onSignedIn(TokenResponse tokenResponse, UserRecord user) {
        user.tokenResponse = tokenResponse;
        auth.currentUser = user;
    }
}
