// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served here).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Firebase client, writes and listener calls run at once on the calling thread, tasks
 * return already complete, and onCancelled is never called.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /**
     * Segments go unchecked here, while the Firebase client throws DatabaseException on '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(split(pathString));
        return new DatabaseReference(database, p);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, Values.toPlain(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Each key is a path under this node; a null value removes that child. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(split(e.getKey()));
            writes.put(p, Values.toPlain(e.getValue()));
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    /** The listener gets the current value at once, then again after each change at or under this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration r = new Registration(listener);
        synchronized (database) {
            database.listeners.add(r);
        }
        r.fire();
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(r -> r.listener == listener && r.path.equals(path));
        }
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(getKey(), database.read(path));
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    final class Registration {
        final ValueEventListener listener;
        final List<String> path = DatabaseReference.this.path;

        Registration(ValueEventListener listener) {
            this.listener = listener;
        }

        void fire() {
            listener.onDataChange(snapshot());
        }
    }
}
