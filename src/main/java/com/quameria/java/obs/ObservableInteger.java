/*
 * Integer observable holder; the no-argument constructor leaves the value null until set is
 * called.
 */
package com.quameria.java.obs;

import lombok.NoArgsConstructor;

/**
 * 可监听 Integer
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableInteger extends ObservableObject<Integer> {

    public ObservableInteger(Integer value) {
        super(value);
    }
}
