/*
 * Contract for a readable, writable value whose changes listeners can watch.
 */
package com.quameria.java.obs;

public interface Observable<T> {

    T get();

    void set(T value);

    void addListener(ChangeListener<T> changeListener);

    void removeListener(ChangeListener<T> changeListener);
}
