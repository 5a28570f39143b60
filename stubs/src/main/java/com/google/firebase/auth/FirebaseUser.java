// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth is not served here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final String providerId;

    public FirebaseUser(String uid, String email, String displayName, String providerId) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    /** A token whose claims name this user, as the real one's "user_id" claim does. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("user_id", uid);
        return Tasks.forResult(new GetTokenResult(claims));
    }

    /** Deleting the account signs it out. */
    public Task<Void> delete() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        synchronized (auth) {
            if (auth.getCurrentUser() == this) auth.signOut();
        }
        return Tasks.forResult(null);
    }
}
