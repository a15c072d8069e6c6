/*
 * Defines a listener told that one element was added or removed; the helper calls listeners in
 * list order, and an exception from one skips the rest.
 */
package com.quameria.java.obs;

import java.util.List;

/**
 * 数据改变监听器
 *
 * @param <E> 列表泛型
 */
public interface CollectionChangeListener<E> {

    enum ChangeType {
        ADD, REMOVE
    }

    void handler(ChangeType type, E element) throws RuntimeException;

    static <E> void notifyListener(List<CollectionChangeListener<E>> changeListenerList, ChangeType type, E element) {
        for (CollectionChangeListener<E> listener : changeListenerList) {
            listener.handler(type, element);
        }
    }
}
