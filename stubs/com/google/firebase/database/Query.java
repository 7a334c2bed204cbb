/* Stand-in for the Firebase Realtime Database client: see FirebaseDatabase. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

public class Query {

    private static final Set<Object> removed = new HashSet<>();

    /** Empty at the root, else "/" before each key. */
    final String path;

    Query(String path) {
        this.path = path;
    }

    /**
     * Answers only once, from a single read of the file, unlike the Firebase client, which keeps
     * reporting each later change until the listener is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listen(listener, listener::onDataChange, listener::onCancelled);
        return listener;
    }

    /** Answers once, as does every listener here. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    /** Each child, in the order of the keys, is reported as added. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listen(listener, snapshot -> {
            Set<String> keys = new TreeSet<>();
            if (snapshot.value instanceof JSONObject) {
                ((JSONObject) snapshot.value).keys().forEachRemaining(keys::add);
            }
            String previous = null;
            for (String key : keys) {
                listener.onChildAdded(snapshot.child(key), previous);
                previous = key;
            }
        }, listener::onCancelled);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        removed.add(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        removed.add(listener);
    }

    private void listen(Object listener, Consumer<DataSnapshot> data, Consumer<DatabaseError> cancelled) {
        removed.remove(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (removed.contains(listener)) {
                return;
            }
            DataSnapshot snapshot;
            try {
                String file = System.getProperty("firebase.database.file");
                if (file == null) {
                    throw new IllegalStateException("firebase.database.file is not set");
                }
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                snapshot = new DataSnapshot(new DatabaseReference(""), new JSONTokener(json).nextValue());
            } catch (Exception e) {
                cancelled.accept(new DatabaseError(e.toString()));
                return;
            }
            data.accept(path.isEmpty() ? snapshot : snapshot.child(path.substring(1)));
        });
    }
}
