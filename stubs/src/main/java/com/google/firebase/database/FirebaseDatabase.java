// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served here):
// one tree of values kept in memory, with listeners told of every change under their path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Root of the tree: nested maps whose leaves are String, Long, Double or Boolean. */
    final Map<String, Object> root = new LinkedHashMap<>();
    final List<DatabaseReference.Registration> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Persistence is always in memory here; the call only has to be accepted. */
    public void setPersistenceEnabled(boolean enabled) {}

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    /** A copy of the value at the path, so a snapshot does not change with later writes. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    void write(List<String> path, Object value) {
        Map<List<String>, Object> one = new LinkedHashMap<>();
        one.put(path, value);
        write(one);
    }

    /** Applies every write, then tells each listener concerned once. */
    void write(Map<List<String>, Object> writes) {
        List<DatabaseReference.Registration> toNotify = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) put(w.getKey(), w.getValue());
            prune(root);
            for (DatabaseReference.Registration r : listeners)
                for (List<String> path : writes.keySet())
                    if (related(r.path, path)) {
                        toNotify.add(r);
                        break;
                    }
        }
        for (DatabaseReference.Registration r : toNotify) r.fire();
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object child = node.get(path.get(i));
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new LinkedHashMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last);
        else node.put(last, value);
    }

    /** A node left with no children is removed, as the real database does. */
    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> node) {
        node.values().removeIf(v -> v instanceof Map && prune((Map<String, Object>) v));
        return node.isEmpty();
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }
}
