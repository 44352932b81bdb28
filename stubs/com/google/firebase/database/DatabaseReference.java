/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the
 * in-memory tree of paths.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final DatabaseReference parent;
    private final String key;
    private final Map<String, DatabaseReference> children = new LinkedHashMap<>();
    private final List<ChildEventListener> listeners = new ArrayList<>();
    private Object value;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String path) {
        DatabaseReference node = this;
        for (String name : path.split("/")) {
            DatabaseReference next = node.children.get(name);
            if (next == null) {
                next = new DatabaseReference(node, name);
                node.children.put(name, next);
            }
            node = next;
        }
        return node;
    }

    // Everything is held in memory already.
    public void keepSynced(boolean keepSynced) {
    }

    /** Stores the value and tells the parent's listeners that this child was added or changed. */
    public void setValue(Object value) {
        boolean added = this.value == null;
        this.value = value;
        if (parent == null) {
            return;
        }
        String previous = parent.previousKey(key);
        for (ChildEventListener listener : new ArrayList<>(parent.listeners)) {
            if (added) {
                listener.onChildAdded(new DataSnapshot(value), previous);
            } else {
                listener.onChildChanged(new DataSnapshot(value), previous);
            }
        }
    }

    /** The listener first hears of each child that already holds a value, then of later ones. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listeners.add(listener);
        String previous = null;
        for (DatabaseReference child : new ArrayList<>(children.values())) {
            if (child.value != null) {
                listener.onChildAdded(new DataSnapshot(child.value), previous);
                previous = child.key;
            }
        }
        return listener;
    }

    private String previousKey(String childKey) {
        String previous = null;
        for (DatabaseReference child : children.values()) {
            if (child.key.equals(childKey)) {
                break;
            }
            if (child.value != null) {
                previous = child.key;
            }
        }
        return previous;
    }
}
