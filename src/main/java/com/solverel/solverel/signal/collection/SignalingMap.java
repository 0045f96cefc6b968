package com.solverel.solverel.signal.collection;

import com.solverel.solverel.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that dispatches the values it gains and loses.
 */
public interface SignalingMap<K, V> extends Map<K, V> {
    Signal<List<V>> getAddSignal();

    Signal<List<V>> getRemoveSignal();

    /**
     * @return a plain copy, safe to iterate while the map changes.
     */
    Map<K, V> clone();
}
