/*
 * Long observable holder; either constructor may leave the value null.
 */
package com.quameria.java.obs;

import lombok.NoArgsConstructor;

/**
 * 可监听 Long
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableLong extends ObservableObject<Long> {

    public ObservableLong(Long value) {
        super(value);
    }
}
