// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore is not served here).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    /**
     * Gson needs no no-argument constructor, which Firestore's toObject requires.
     */
    public <T> T toObject(Class<T> valueType) {
        return fields == null ? null : Fields.fromMap(fields, valueType);
    }
}
