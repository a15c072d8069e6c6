/*
 * Boolean observable holder; the no-argument constructor leaves the value null until set is
 * called.
 */
package com.quameria.java.obs;

import lombok.NoArgsConstructor;

/**
 * 可监听布尔
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableBoolean extends ObservableObject<Boolean> {

    public ObservableBoolean(Boolean value) {
        super(value);
    }
}
