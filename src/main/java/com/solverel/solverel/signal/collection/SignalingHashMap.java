package com.solverel.solverel.signal.collection;

import android.content.Context;

import com.solverel.solverel.signal.Signal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A HashMap whose put of a new key dispatches the add signal and whose remove of a present key
 * dispatches the remove signal. Replacing the value of a key dispatches neither.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> implements SignalingMap<K, V> {
    // Listed in the module's staticInjections, which needs at least one static field to fill.
    @Inject static Context _context;

    private final Signal<List<V>> _addSignal = new Signal<>();
    private final Signal<List<V>> _removeSignal = new Signal<>();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public synchronized V put(K key, V value) {
        boolean added = !containsKey(key);
        V old = super.put(key, value);
        if (added) {
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public synchronized V remove(Object key) {
        boolean present = containsKey(key);
        V old = super.remove(key);
        if (present) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public synchronized Map<K, V> clone() {
        return new HashMap<>(this);
    }
}
