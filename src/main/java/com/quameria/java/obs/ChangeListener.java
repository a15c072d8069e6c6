/*
 * Defines a listener given the old and new value, plus a helper that calls each listener in list
 * order.
 */
package com.quameria.java.obs;

import java.util.List;

/**
 * 数据改变监听器
 *
 * @param <T> 监听中的对象
 */
public interface ChangeListener<T> {

    void handler(T o, T n);

    static <T> void notifyListener(List<ChangeListener<T>> changeListenerList, T from, T to) {
        for (ChangeListener<T> listener : changeListenerList) {
            listener.handler(from, to);
        }
    }
}
