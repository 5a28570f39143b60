// Part of the Firebase Realtime Database stand-in (firebase-database is not served here): turns objects into
// the plain values the database stores (maps, strings, numbers, booleans) and back, field by field.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

final class Values {
    private static final Gson GSON = new Gson();

    private Values() {}

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return number((Number) value);
        // Gson maps objects by their fields, so the Firebase client's use of getters and of
        // annotations such as @Exclude has no effect here.
        return plain(GSON.toJsonTree(value));
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsNumber());
            return p.getAsString();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) out.put(String.valueOf(i), plain(e.getAsJsonArray().get(i)));
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = plain(c.getValue());
                if (v != null) out.put(c.getKey(), v);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static Object number(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) n.longValue() : (Object) d;
    }

    static <T> T fromPlain(Object value, Class<T> type) {
        if (value == null) return null;
        if (type.isInstance(value)) return type.cast(value);
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }
}
