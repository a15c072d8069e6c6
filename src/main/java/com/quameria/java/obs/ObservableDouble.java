/*
 * Double observable holder that can be built from any Number.
 */
package com.quameria.java.obs;

import lombok.NoArgsConstructor;

/**
 * 可监听 Double
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableDouble extends ObservableObject<Double> {

    public ObservableDouble(Number value) {
        // Integer 3 is stored as 3.0; a null argument throws NullPointerException here.
        super(value.doubleValue());
    }
}
