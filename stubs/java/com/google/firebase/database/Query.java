/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * client that really reads the database. A reference fetches <database URL><path>.json over HTTP(S),
 * the database's REST form, parses it with Gson into DataSnapshots (children in key order),
 * applies orderByKey and equalTo, and reports on the main thread. It reads once; it does not keep
 * listening for changes, and it writes nothing. A listener removed before its read is reported is
 * not called.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Query {
    final String databaseUrl;
    final String path;
    private final boolean byKey;
    private final String equalTo;
    /** Listeners added and not removed; only touched on the main thread. */
    private final Set<ValueEventListener> listening = new HashSet<>();

    Query(String databaseUrl, String path, boolean byKey, String equalTo) {
        this.databaseUrl = databaseUrl;
        this.path = path;
        this.byKey = byKey;
        this.equalTo = equalTo;
    }

    public Query orderByKey() {
        return new Query(databaseUrl, path, true, equalTo);
    }

    /** With orderByKey, keeps only the child whose key is value. */
    public Query equalTo(String value) {
        return new Query(databaseUrl, path, byKey, value);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listening.add(listener);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), filter(read()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listening.contains(listener)) {
                                listener.onDataChange(snapshot);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listening.contains(listener)) {
                                listener.onCancelled(new DatabaseError(String.valueOf(e)));
                            }
                        }
                    });
                }
            }
        }, "database " + path).start();
        return listener;
    }

    /** The one read this stand-in makes is all a single-value listener gets. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private JsonElement read() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(databaseUrl + path + ".json").openConnection();
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } finally {
            connection.disconnect();
        }
    }

    private JsonElement filter(JsonElement value) {
        if (!byKey || equalTo == null || !value.isJsonObject()) {
            return value;
        }
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
            if (child.getKey().equals(equalTo)) {
                kept.add(child.getKey(), child.getValue());
            }
        }
        return kept;
    }
}
