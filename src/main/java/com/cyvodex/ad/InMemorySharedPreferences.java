/*
 * Keeps preference values in a plain HashMap in memory, so nothing outlives the object. Reads look
 * a key up and cast the stored object to the requested type, returning the default only when the
 * key is absent. Writes go through an editor that collects changes in its own map. On apply or
 * commit it copies them into the shared map, and both run synchronously on the calling thread.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InMemorySharedPreferences implements SharedPreferences {
    /**
     * applyChanges never stores a null here, because a null change removes the key instead;
     * containsKey in the getters therefore means a real value is present.
     */
    private Map<String, Object> values;

    public InMemorySharedPreferences() {
        this.values = new HashMap<>();
    }

    @Override
    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Each call starts a fresh editor with no pending changes, and its edits stay invisible to
        // readers until that editor's apply or commit.
        return new InMemoryEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the backing map itself rather than a copy, so changes a caller makes to it alter
        // the stored preferences directly.
        return this.values;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // The cast follows the stored type, so a key written with putInt and read here throws
        // ClassCastException rather than returning defValue; the other typed getters behave the
        // same way.
        return this.values.containsKey(key) ? ((Boolean) this.values.get(key)).booleanValue() : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        return this.values.containsKey(key) ? ((Float) this.values.get(key)).floatValue() : defValue;
    }

    @Override
    public int getInt(String key, int defValue) {
        return this.values.containsKey(key) ? ((Integer) this.values.get(key)).intValue() : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        return this.values.containsKey(key) ? ((Long) this.values.get(key)).longValue() : defValue;
    }

    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        // A key written with putString(key, null) is removed on apply, so this returns defValue
        // for it, not null.
        return this.values.containsKey(key) ? (String) this.values.get(key) : defValue;
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return this.values.containsKey(key) ? (Set) this.values.get(key) : defValues;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw null;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        throw null;
    }

    class InMemoryEditor implements SharedPreferences.Editor {
        private boolean clearRequested;
        /**
         * Later calls for the same key overwrite earlier ones, so remove("k") followed by
         * putInt("k", 3) ends up storing 3.
         */
        private Map<String, Object> changes = new HashMap();

        InMemoryEditor() {
        }

        // A null value marks a removal.
        private boolean applyChanges() {
            // The clear runs before the pending changes are copied, so edit().clear().putInt("k",
            // 1).commit() leaves only k in the map.
            if (this.clearRequested) {
                InMemorySharedPreferences.this.values.clear();
            }
            for (Map.Entry<String, Object> entry : this.changes.entrySet()) {
                if (entry.getValue() == null) {
                    InMemorySharedPreferences.this.values.remove(entry.getKey());
                } else {
                    InMemorySharedPreferences.this.values.put(entry.getKey(), entry.getValue());
                }
            }
            return true;
        }

        @Override
        public void apply() {
            // Runs the same synchronous copy as commit and ignores its result.
            applyChanges();
        }

        @Override
        public SharedPreferences.Editor clear() {
            this.clearRequested = true;
            return this;
        }

        @Override
        public boolean commit() {
            // Always true, since applyChanges has no failing path.
            return applyChanges();
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            this.changes.put(key, Boolean.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            this.changes.put(key, Float.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            this.changes.put(key, Integer.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            this.changes.put(key, Long.valueOf(value));
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String value) {
            // A null value is recorded as a removal of key, the same as calling remove.
            this.changes.put(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            // The set is stored as the same reference, so later changes to it show in what
            // getStringSet returns; a null set is recorded as a removal.
            this.changes.put(key, values);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            this.changes.put(key, null);
            return this;
        }
    }
}
