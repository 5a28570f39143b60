// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here). It starts signed
// out; whoever signs a user in sets it as the current user, and signOut clears it.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Makes the given user the signed-in one, as a finished sign-in flow does. */
    public synchronized void updateCurrentUser(FirebaseUser user) {
        currentUser = user;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
