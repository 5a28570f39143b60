// Stand-in for Cloud Firestore's SetOptions (firebase-firestore is not served here).
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    /** Fields given are written over the stored ones; the other stored fields stay. */
    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
