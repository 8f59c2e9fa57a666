/*
 * Stand-in for the Firebase Realtime Database client (not served here): one in-process database
 * per process, a tree of maps in key order. It starts empty, or from the JSON file named by the
 * system property "firebase.database". References read and write it; value listeners are told at
 * once and after every change at, above or under their path, until they are removed.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = new TreeMap<String, Object>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null && !file.isEmpty()) {
                instance.load(file);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    private void load(String file) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            root.putAll((Map<String, Object>) fromJson(new JSONObject(json)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load the database from " + file, e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> node = new TreeMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, fromJson(object.get(key)));
            }
            return node;
        }
        return DatabaseReference.toValue(json);
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) value);
                }
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object child = node.get(key);
                    if (!(child instanceof Map)) {
                        if (value == null) {
                            return;
                        }
                        child = new TreeMap<String, Object>();
                        node.put(key, child);
                    }
                    node = (Map<String, Object>) child;
                }
                String last = path.get(path.size() - 1);
                if (value == null) {
                    node.remove(last);
                } else {
                    node.put(last, value);
                }
            }
        }
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            if (startsWith(path, listener.path) || startsWith(listener.path, path)) {
                tell(listener);
            }
        }
    }

    synchronized Listener listen(List<String> path, ValueEventListener listener) {
        Listener registered = new Listener(path, listener);
        listeners.add(registered);
        return registered;
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listeners.removeIf(registered -> registered.listener == listener && registered.path.equals(path));
    }

    /**
     * In this stub, listeners are called at once on the calling thread, inside setValue or the add
     * call. The Firebase client delivers events later, on the main thread.
     */
    void tell(Listener listener) {
        String key = listener.path.isEmpty() ? null : listener.path.get(listener.path.size() - 1);
        listener.listener.onDataChange(new DataSnapshot(key, copy(get(listener.path))));
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static class Listener {
        final List<String> path;
        final ValueEventListener listener;

        Listener(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
