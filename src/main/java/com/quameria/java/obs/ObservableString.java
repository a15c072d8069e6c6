package com.quameria.java.obs;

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
        // A whitespace-only value such as "  " counts as empty because of trim(), and so does null.
        return get() == null || get().isEmpty() || get().trim().isEmpty();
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
