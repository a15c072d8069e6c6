/*
 * Defines a listener told that a key was added, updated or removed, with its value, and a helper
 * that calls listeners in list order.
 */
package com.quameria.java.obs;

import java.util.List;

/**
 * 数据改变监听器
 *
 * @param <K> Key
 * @param <V> Value
 */
public interface MapChangeListener<K, V> {

    enum ChangeType {
        ADD, UPDATE, REMOVE
    }

    void handler(ChangeType type, K key, V value);

    static <K, V> void notifyListener(List<MapChangeListener<K, V>> changeListenerList, ChangeType type, Object key, V value) {
        for (MapChangeListener<K, V> listener : changeListenerList) {
            // Under erasure the cast to K is unchecked, so a wrongly typed key fails only where
            // the listener uses it.
            listener.handler(type, (K) key, value);
        }
    }
}
