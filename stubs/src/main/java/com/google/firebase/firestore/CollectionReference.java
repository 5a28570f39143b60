// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore is not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** A new document with a generated id. */
    public DocumentReference document() {
        return document(java.util.UUID.randomUUID().toString().replace("-", ""));
    }

    /** Every document directly in this collection; the source makes no difference in memory. */
    public Task<QuerySnapshot> get(Source source) {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        synchronized (firestore) {
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> d : firestore.documents.entrySet()) {
                String rest = d.getKey().startsWith(prefix) ? d.getKey().substring(prefix.length()) : null;
                if (rest != null && !rest.contains("/")) docs.add(new QueryDocumentSnapshot(rest, d.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(docs));
    }
}
