/*
 * Stand-in for the Firebase Realtime Database client (not served here): a path in the in-process
 * database of FirebaseDatabase. setValue stores numbers as Long or Double, strings, booleans,
 * maps, and other objects by their public fields; null removes the node.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Path parts are not checked in this stub. The Firebase client rejects keys that contain '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<String>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * The last key of the path; null at the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * In this stub the method returns nothing. The Firebase client returns a Task for the write.
     */
    public void setValue(Object value) {
        database.set(path, toValue(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tell(database.listen(path, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tell(new FirebaseDatabase.Listener(path, listener));
    }

    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                return number.doubleValue();
            }
            return number.longValue();
        }
        Map<String, Object> node = new TreeMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(child.getKey()), child.getValue());
            }
            return node.isEmpty() ? null : node;
        }
        try {
            // Only public fields are read here. The Firebase client also reads public getters.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    putChild(node, field.getName(), field.get(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot store " + value, e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toValue(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
