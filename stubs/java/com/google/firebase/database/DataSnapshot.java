package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot: a node of the local JSON document (see
 * Query). Children come ordered by the value of their orderKey child when one is given (missing
 * first, then booleans, numbers, strings, objects), ties and the rest by key.
 */
public class DataSnapshot {

    final String key;
    final Object value;
    private final String orderKey;

    DataSnapshot(String key, Object value, String orderKey) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
        this.orderKey = orderKey;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(name, value instanceof JSONObject ? ((JSONObject) value).opt(name) : null, null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                children.add(child(it.next()));
            }
        }
        Comparator<DataSnapshot> byKey = Comparator.comparing(s -> s.key);
        children.sort(orderKey == null ? byKey : ((Comparator<DataSnapshot>) (a, b) ->
                compare(a.child(orderKey).value, b.child(orderKey).value)).thenComparing(byKey));
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }

    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb || ra == 0 || ra == 4) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? ((Boolean) a).compareTo((Boolean) b) : ((String) a).compareTo((String) b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
