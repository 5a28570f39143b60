// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served here): documents kept
// in memory by path, each a map of fields. At its start it holds the documents the back end holds for the stub
// data (stubs/data/firestore/*.json: document path to its fields; the folder is the system property stubs.data,
// stubs/data by default), such as the shopping lists of the recipes in stubs/data/recipes.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Document path ("users/u1/userAccount/accountDetails") to its fields. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load(new File(System.getProperty("stubs.data", "stubs/data"), "firestore"));
        }
        return instance;
    }

    private void load(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (File file : files) {
            try {
                Map<String, Map<String, Object>> docs = new Gson().fromJson(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Map<String, Object>>>() {}.getType());
                documents.putAll(docs);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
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
