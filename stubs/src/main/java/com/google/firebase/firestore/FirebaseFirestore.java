// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served here): documents kept
// in memory by path, each a map of fields.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path ("users/u1/userAccount/accountDetails") to its fields. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The function's writes are applied together when it returns, and none of them when it throws. */
    public <T> Task<T> runTransaction(Transaction.Function<T> updateFunction) {
        Transaction transaction = new Transaction();
        try {
            T result = updateFunction.apply(transaction);
            synchronized (this) {
                for (Map.Entry<DocumentReference, Object> w : transaction.writes.entrySet())
                    w.getKey().write(w.getValue(), false);
            }
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
