/*
 * Holds one value and tells listeners of changes: set swaps the value, then calls every listener
 * with old and new values in registration order when they differ by Objects.equals.
 */
package com.quameria.java.obs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NoArgsConstructor;

/**
 * 可监听对象
 *
 * @param <T> 对象泛型
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public abstract class ObservableObject<T> implements Observable<T> {

    private final List<ChangeListener<T>> changeListenerList = new ArrayList<>();
    private T value;

    public ObservableObject(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final void set(T toValue) {
        // Storing before notifying lets a listener's get() see the new value; setting 5 over 5, or
        // null over null, notifies nobody.
        T from = value;
        this.value = toValue;

        if (!Objects.equals(from, toValue)) {
            ChangeListener.notifyListener(changeListenerList, from, toValue);
        }
    }

    @Override
    public void addListener(ChangeListener<T> changeListener) {
        this.changeListenerList.add(changeListener);
    }

    @Override
    public void removeListener(ChangeListener<T> changeListener) {
        this.changeListenerList.remove(changeListener);
    }
}
