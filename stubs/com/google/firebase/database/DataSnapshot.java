/* Stand-in for the Firebase Realtime Database client: see FirebaseDatabase. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {

    private final DatabaseReference ref;

    /** As org.json reads it: a JSONObject, a String, a Number, a Boolean; null where nothing is. */
    final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** The path may hold several keys, parted by "/". */
    public DataSnapshot child(String path) {
        Object value = this.value;
        for (String key : path.split("/")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
        }
        return new DataSnapshot(ref.child(path), value);
    }

    public Object getValue() {
        return JSONObject.NULL.equals(value) ? null : value;
    }

    /** An object's children go into the fields of the same names of a new instance of the class. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return type.cast(getValue());
        }
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object fieldValue = child(field.getName()).getValue();
                if (fieldValue != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(model, fieldValue);
                }
            }
            return model;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new DatabaseException("Can't convert " + ref.path + " to " + type.getName() + ": " + e);
        }
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
