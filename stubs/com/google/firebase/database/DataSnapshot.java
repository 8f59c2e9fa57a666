/*
 * Stand-in for the Firebase Realtime Database client (not served here): a copy of a node's value
 * taken when a listener is told. A node is a map of children in key order or a leaf (Long,
 * Double, String, Boolean).
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /**
     * A leaf is converted to the asked type; a map fills the public fields of a new object of a
     * class with a no-argument constructor, field by child name.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            return (T) convert(value, type);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            Map<?, ?> children = (Map<?, ?>) value;
            for (Field field : type.getFields()) {
                Object child = children.get(field.getName());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName(), e);
        }
    }

    private static Object convert(Object leaf, Class<?> type) {
        if (leaf instanceof Number) {
            Number number = (Number) leaf;
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
        }
        if (!type.isPrimitive() && !type.isInstance(leaf)) {
            throw new IllegalArgumentException(leaf + " is not a " + type.getName());
        }
        return leaf;
    }
}
