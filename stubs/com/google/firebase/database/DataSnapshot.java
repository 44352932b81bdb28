/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of one
 * node, as it was written.
 */
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // Maps come back as the HashMap that callers ask for, as the real client builds them.
        return (T) (value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value);
    }
}
