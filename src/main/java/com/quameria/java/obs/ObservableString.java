package com.quameria.java.obs;

import com.quameria.java.TimiJava;

import lombok.NoArgsConstructor;

/**
 * 可监听字符串
 *
 * @see com.quameria.java.obs.ChangeListener 数据改变监听器
 */
@NoArgsConstructor
public class ObservableString extends ObservableObject<String> {

    public ObservableString(String value) {
        super(value);
    }

    public boolean isEmpty() {
        // Same rule as TimiJava.isEmpty: null, "" and a whitespace-only value such as "  " are empty.
        return TimiJava.isEmpty(get());
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    @Override
    public String toString() {
        // Returns the raw value, so this is null when nothing was set.
        return get();
    }
}
