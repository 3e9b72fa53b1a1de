/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * client that really reads the database. A reference fetches <database URL><path>.json over HTTP(S),
 * the database's REST form, parses it with Gson into DataSnapshots (children in key order),
 * applies orderByKey and equalTo, and reports on the main thread. It reads once; it does not keep
 * listening for changes, and it writes nothing.
 */
package com.google.firebase.database;

import android.content.Context;

public class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    /** The app's default database, whose URL is the app's firebase_database_url string. */
    public static FirebaseDatabase getInstance() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return getInstance(app.getString(app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName())));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read the database URL from", e);
        }
    }

    public static FirebaseDatabase getInstance(String url) {
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
