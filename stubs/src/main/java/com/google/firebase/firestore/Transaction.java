// Stand-in for Cloud Firestore's Transaction (firebase-firestore is not served here).
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {
    final Map<DocumentReference, Object> writes = new LinkedHashMap<>();

    Transaction() {}

    public Transaction set(DocumentReference documentRef, Object data) {
        // Data is mapped only at commit, not here at set time as in Firestore.
        writes.put(documentRef, data);
        return this;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
