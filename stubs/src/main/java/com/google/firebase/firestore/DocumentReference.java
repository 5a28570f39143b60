// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore is not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes touch the in-memory documents at once and return tasks that are already
 * complete, unlike the Firestore client.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> fields = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(getId(), fields == null ? null : new LinkedHashMap<>(fields)));
        }
    }

    public Task<Void> set(Object data) {
        write(data, false);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (firestore) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        write(data, options.merge);
        return Tasks.forResult(null);
    }

    void write(Object data, boolean merge) {
        // Gson maps the data by its fields, so @PropertyName and @Exclude have no effect here,
        // unlike in Firestore.
        Map<String, Object> fields = Fields.toMap(data);
        synchronized (firestore) {
            Map<String, Object> old = firestore.documents.get(path);
            Map<String, Object> doc = merge && old != null ? new LinkedHashMap<>(old) : new LinkedHashMap<>();
            doc.putAll(fields);
            firestore.documents.put(path, doc);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path);
    }
}
