package com.quameria.java;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Java 工具类
 */
public interface TimiJava {

    /**
     * 零值 UUID
     */
    String ZERO_UUID = "00000000-0000-0000-0000-000000000000";

    /**
     * 判断值是否为空
     *
     * @param object 判断的值
     * @return 为空返回 {@code true}
     */
    static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence charSequence) {
            if (charSequence instanceof String string) {
                // Whitespace-only strings count as empty. String.trim strips only characters up to
                // U+0020, so a string holding other Unicode spaces is not empty.
                return (string.isEmpty() || string.trim().isEmpty());
            }
            return charSequence.toString().trim().isEmpty();
        }
        if (object.getClass().isArray()) {
            // Array.getLength also covers primitive arrays, which a cast to Object[] would not.
            return Array.getLength(object) == 0;
        }
        if (object instanceof Collection<?> collection) {
            return collection.isEmpty();
        }
        if (object instanceof Map<?, ?> map) {
            return map.isEmpty();
        }
        // Any other type, including a zero number or a blank object, is never empty.
        return false;
    }

    /**
     * 判断值是否不为空
     *
     * @param object 判断的值
     * @return 不为空返回 {@code true}
     */
    static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    /**
     * 判断是否存在一个为空值
     *
     * @param objects 判断的多个值
     * @return 存在一个为空值返回 {@code true}
     */
    static boolean hasEmpty(Object... objects) {
        // With no arguments this returns false, while allEmpty and allNotEmpty return true. A null
        // array throws NullPointerException.
        for (var object : objects) {
            if (isEmpty(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断全部是否为空
     *
     * @param objects 判断的多个值
     * @return 存在一个不为空值返回 {@code false}
     */
    static boolean allEmpty(Object... objects) {
        for (var object : objects) {
            if (isNotEmpty(object)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断全部是否不为空
     *
     * @param objects 判断的多个值
     * @return 存在一个为空值返回 {@code false}
     */
    static boolean allNotEmpty(Object... objects) {
        for (var object : objects) {
            if (isEmpty(object)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为空返回空
     *
     * @param object 判断的值
     * @param <T>    任意类型
     * @return 为空返回 {@code null}
     */
    static <T> T nullIfEmpty(T object) {
        if (isEmpty(object)) {
            return null;
        }
        return object;
    }

    /**
     * 空对象替换默认值
     *
     * <p>常用于空对象默认值填充</p>
     *
     * @param obj        需要判断的对象
     * @param defaultObj 默认值
     * @param <T>        Object 任意类型
     * @return 原值或默认值
     */
    static <T> T defaultIfNull(T obj, T defaultObj) {
        return (obj != null) ? obj : defaultObj;
    }

    /**
     * 空值默认替换
     *
     * <p>常用于空值默认值填充</p>
     *
     * @param obj        判断的值
     * @param defaultObj 默认值
     * @param <T>        任意类型
     * @return 原值或默认值
     */
    static <T> T defaultIfEmpty(T obj, T defaultObj) {
        if (isEmpty(obj)) {
            return defaultObj;
        }
        return obj;
    }

    /**
     * 返回第一个不为空对象
     *
     * @param objects 指定多个对象
     * @param <T>     Object 任意类型
     * @return 第一个不为空的对象，若全为空则返回 {@code null}
     */
    @SafeVarargs
    static <T> T firstNotNull(T... objects) {
        for (var object : objects) {
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    /**
     * 返回第一个非空值
     *
     * @param objects 指定多个值
     * @param <T>     任意类型
     * @return 第一个非空值，若全为空则返回 {@code null}
     */
    @SafeVarargs
    static <T> T firstNotEmpty(T... objects) {
        for (var object : objects) {
            if (isNotEmpty(object)) {
                return object;
            }
        }
        return null;
    }

    /**
     * 序列化 Throwable 到完整的堆栈日志
     *
     * @param e 异常，包括检查或未检查异常
     * @return 堆栈日志
     */
    static String serializeThrowable(Throwable e) {
        var sw = new StringWriter();
        var pw = new PrintWriter(sw);
        // The trace includes the cause chain and suppressed exceptions. A null argument throws
        // NullPointerException.
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 安全的迭代器
     *
     * @param iterable 原本的迭代
     * @param <T>      类型
     * @return 若原本为空，返回空迭代
     */
    static <T> Iterable<T> safeIterable(Iterable<T> iterable) {
        // The method reference forms an Iterable whose every iterator() call returns a new empty
        // iterator, so the result can be looped over repeatedly.
        return defaultIfNull(iterable, Collections::emptyIterator);
    }

    /**
     * 空过滤的 List 的 {@link List#of(Object[])}
     *
     * @param objs 内容
     * @param <T>  任意类型
     * @return 含值的 List
     */
    @SafeVarargs
    static <T> List<T> ofList(T... objs) {
        // An explicit null array gives an empty list, and null elements are dropped. Both branches
        // return an unmodifiable list.
        return objs == null ? List.of() : Arrays.stream(objs).filter(Objects::nonNull).toList();
    }
}
