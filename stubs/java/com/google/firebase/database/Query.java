package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database's Query, with no server: the database is the JSON
 * document in the file named by the system property "firebase.database.file". A listener gets the
 * node's snapshot on the main looper, its children ordered by the value of the orderByChild key,
 * once when added and again at each fileChanged() (a test's stand-in for a change on the server),
 * until it is removed; when the file is missing or unreadable it gets onCancelled instead. A
 * listener hears only the file it was added under.
 */
public class Query {

    private static final String FILE_PROPERTY = "firebase.database.file";

    /** Each listener added and not removed: {query, listener, database file}. */
    private static final List<Object[]> ADDED = new ArrayList<>();

    private final String path;
    private final String orderKey;

    Query(String path, String orderKey) {
        this.path = path;
        this.orderKey = orderKey;
    }

    public Query orderByChild(String key) {
        return new Query(path, key);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object[] added = {this, listener, System.getProperty(FILE_PROPERTY)};
        ADDED.add(added);
        send(added);
        return listener;
    }

    /** Removes the listener added on this query, or on any query at this path when this has no order. */
    public void removeEventListener(ValueEventListener listener) {
        ADDED.removeIf(a -> a[1] == listener && ((Query) a[0]).path.equals(path)
                && (orderKey == null || orderKey.equals(((Query) a[0]).orderKey)));
    }

    /** The database file has changed: each listener still added under it gets its node again. */
    public static void fileChanged() {
        for (Object[] a : new ArrayList<>(ADDED)) {
            if (a[2] != null && a[2].equals(System.getProperty(FILE_PROPERTY))) {
                send(a);
            }
        }
    }

    private static void send(Object[] added) {
        Query query = (Query) added[0];
        ValueEventListener listener = (ValueEventListener) added[1];
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ADDED.contains(added)) {
                return;
            }
            DataSnapshot node;
            try {
                String file = (String) added[2];
                node = new DataSnapshot(null, new JSONObject(new String(
                        Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)), null);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            for (String name : query.path.split("/")) {
                if (!name.isEmpty()) {
                    node = node.child(name);
                }
            }
            listener.onDataChange(new DataSnapshot(node.key, node.value, query.orderKey));
        });
    }
}
