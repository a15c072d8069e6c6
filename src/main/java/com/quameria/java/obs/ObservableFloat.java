/*
 * Float observable holder; either constructor may leave the value null.
 */
package com.quameria.java.obs;

import lombok.NoArgsConstructor;

/**
 * 可监听 Float
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableFloat extends ObservableObject<Float> {

    public ObservableFloat(Float value) {
        super(value);
    }
}
