/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * client that really reads the database. A reference fetches <database URL><path>.json over HTTP(S),
 * the database's REST form, parses it with Gson into DataSnapshots (children in key order),
 * applies orderByKey and equalTo, and reports on the main thread. It reads once; it does not keep
 * listening for changes, and it writes nothing.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String databaseUrl, String path) {
        super(databaseUrl, path, false, null);
    }
}
