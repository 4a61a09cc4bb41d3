package com.google.firebase.auth;

/*
 * Stand-in for Firebase Authentication's FirebaseAuth, which no registry reachable here serves. It
 * signs nothing in or out: the app keeps its login in the shared preferences "MyPref" (filled from the
 * radio backend's login) and only calls getInstance().signOut() when the user logs out.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Nothing was signed in through this stand-in, so there is nothing to sign out. */
    public void signOut() {
    }
}
