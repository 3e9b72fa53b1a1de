/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * client that really reads the database. A reference fetches <database URL><path>.json over HTTP(S),
 * the database's REST form, parses it with Gson into DataSnapshots (children in key order),
 * applies orderByKey and equalTo, and reports on the main thread. It reads once; it does not keep
 * listening for changes, and it writes nothing.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * The children in the database's key order: keys that are whole numbers first, by value, then
     * the others as text. A JSON array is a node whose keys are 0, 1, 2 ...; null members are absent.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                if (!child.getValue().isJsonNull()) {
                    children.add(new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
                }
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                Long x = asNumber(a.key), y = asNumber(b.key);
                if (x != null && y != null) return x.compareTo(y);
                if (x != null || y != null) return x != null ? -1 : 1;
                return a.key.compareTo(b.key);
            }
        });
        return children;
    }

    /** The value as String, Long or Boolean (boolean.class too); null when the node is empty. */
    public <T> T getValue(Class<T> type) {
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, type);
    }

    private static Long asNumber(String key) {
        try {
            return Long.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
