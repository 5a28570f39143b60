// Part of the Cloud Firestore stand-in (firebase-firestore is not served here): an object's fields as a map
// and back, through Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class Fields {
    private static final Gson GSON = new Gson();

    private Fields() {}

    static Map<String, Object> toMap(Object data) {
        return GSON.fromJson(GSON.toJsonTree(data), new TypeToken<Map<String, Object>>() {}.getType());
    }

    static <T> T fromMap(Map<String, Object> fields, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(fields), type);
    }
}
