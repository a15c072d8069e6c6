package com.quameria.java.ref;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 反射工具
 */
@SuppressWarnings("unused")
public class Ref {

    /**
     * 列出当前类的所有字段
     *
     * @param clazz Class
     * @return List
     */
    public static List<Field> listFields(Class<?> clazz) {
        // Only fields declared on this class, private and static ones included; the returned list
        // is unmodifiable.
        return List.of(clazz.getDeclaredFields());
    }

    /**
     * 列出所有父对象和当前类的所有字段
     *
     * @param clazz Class
     * @return List
     */
    public static List<Field> listAllFields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        // Subclass fields come first; the walk stops before Object and ends on null for
        // interfaces.
        while (clazz != null && clazz != Object.class) {
            Collections.addAll(result, clazz.getDeclaredFields());
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /**
     * 根据 JSON 键名获取字段名
     * <ul>
     *     <li>ABC_DEF -> abcDef</li>
     *     <li>Abc_def -> abcDef</li>
     *     <li>abc_def -> abcDef</li>
     *     <li>ABC-DEF -> abcDef</li>
     * </ul>
     *
     * @param keyName 键名
     * @return 字段名
     */
    public static String getFieldName(String keyName) {
        // Only the first separator found, in this order, splits the key, e.g. "a-b_c" becomes
        // "aB_c".
        final String[] separators = new String[] {"-", "_", " "};
        // keyName must not be empty, or substring throws.
        StringBuilder full = new StringBuilder(keyName.substring(0, 1)
                .toUpperCase() + keyName.substring(1));
        for (String separator : separators) {
            if (keyName.contains(separator)) {
                full.setLength(0);
                // Each word must be non-empty, so a leading or doubled separator throws
                // StringIndexOutOfBoundsException.
                String[] words = keyName.split(separator);
                for (String word : words) {
                    full.append(word.substring(0, 1)
                            .toUpperCase()).append(word.substring(1).toLowerCase());
                }
                break;
            }
        }
        // Only the first character is lowered, e.g. "abc_def" becomes "AbcDef" then "abcDef".
        return String.valueOf(full.charAt(0)).toLowerCase()
                + full.substring(1);
    }

    /**
     * 获取字段
     *
     * @param clazz     Class
     * @param fieldName 字段名
     * @return 字段
     * @throws NullPointerException 目标字段不存在
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        // Searches the class and then its superclasses, returning the first declared match made
        // accessible.
        while (true) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
                // Reaching Object ends the search with NullPointerException rather than
                // NoSuchFieldException.
                if (clazz == Object.class) {
                    throw new NullPointerException("not found field: %s in %s".formatted(fieldName, clazz));
                }
            }
        }
    }

    /**
     * 获取字段值
     *
     * @param object    对象
     * @param fieldName 字段名
     * @param castClass 值转换类型
     * @return 字段值
     * @throws IllegalAccessException 无权限
     * @throws NullPointerException   目标字段不存在
     */
    public static <T> T getFieldValue(Object object, String fieldName, Class<? extends T> castClass)
            throws IllegalAccessException, NullPointerException {
        Field field = getField(object.getClass(), fieldName);
        return getFieldValue(object, field, castClass);
    }

    /**
     * 获取字段值
     *
     * @param object 对象
     * @param field  字段
     * @return 字段值
     * @throws IllegalAccessException 无权限
     * @throws NullPointerException   目标字段不存在
     */
    public static <T> T getFieldValue(Object object, Field field, Class<? extends T> castClass)
            throws IllegalAccessException, NullPointerException {
        if (field == null) {
            throw new NullPointerException("field can not be null");
        }
        field.setAccessible(true);
        // castClass.cast throws ClassCastException when the stored value is not of that type.
        return castClass.cast(field.get(object));
    }

    /**
     * 获取目标 Class 字段
     *
     * @param objectClass Class
     * @param fieldName   字段名
     * @return 字段或 null
     */
    public static Field getClassField(Class<?> objectClass, String fieldName) {
        try {
            // Looks only at fields declared on objectClass itself, not its superclasses, and
            // returns null when missing.
            Field field = objectClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * 获取目标 Class 静态字段值
     *
     * @param object      Class对象
     * @param objectClass Class
     * @param fieldName   字段名
     * @return 字段值
     * @throws IllegalAccessException 无权限
     * @throws NoSuchFieldException   目标字段不存在
     */
    public static <T> T getClassFieldValue(Object object, Class<?> objectClass, String fieldName, Class<T> fieldClass)
            throws IllegalAccessException, NoSuchFieldException {
        // For a static field object may be null, since Field.get ignores the instance then.
        Field field = getClassField(objectClass, fieldName);
        if (field == null) {
            throw new NoSuchFieldException("not found " + fieldName + " field in " + objectClass.getSimpleName());
        }
        field.setAccessible(true);
        return fieldClass.cast(field.get(object));
    }

    /**
     * 设置字段值
     *
     * @param object    对象
     * @param fieldName 字段名
     * @param value     字段值
     * @throws IllegalAccessException 无权限
     */
    public static void setFieldValue(Object object, String fieldName, Object value) throws IllegalAccessException {
        Field field = getField(object.getClass(), fieldName);
        setFieldValue(object, field, value);
    }

    /**
     * 设置字段值
     *
     * @param object 对象
     * @param field  字段
     * @param value  字段值
     * @throws IllegalAccessException 无权限
     */
    public static void setFieldValue(Object object, Field field, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * 设置目标 Class 静态字段值
     *
     * @param object      Class 对象
     * @param objectClass Class
     * @param fieldName   字段名
     * @param value       字段值
     * @throws IllegalAccessException 无权限
     * @throws NullPointerException   目标字段不存在
     */
    public static void setClassFieldValue(Object object, Class<?> objectClass, String fieldName, Object value)
            throws IllegalAccessException, NullPointerException {
        // Missing field is reported as NullPointerException here, unlike getClassFieldValue.
        Field field = getClassField(objectClass, fieldName);
        if (field == null) {
            throw new NullPointerException("not found " + fieldName + " field in " + objectClass.getSimpleName() + " class");
        }
        field.setAccessible(true);
        field.set(object, value);
    }

    /**
     * 获取方法
     *
     * @param clazz          Class
     * @param methodName     方法名
     * @param parameterTypes 形参类型
     * @return 方法或 null
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (clazz == null) {
            throw new NullPointerException("class can not be null");
        }
        // Walks up from clazz; parameter types must match the declaration exactly.
        while (true) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
                // The search stops before Object, so methods declared only on Object yield null;
                // an interface has no superclass and ends on null.
                if (clazz == null || clazz == Object.class) {
                    return null;
                }
            }
        }
    }

    /**
     * String 转枚举
     *
     * @param clazz  枚举 Class
     * @param string 字符串
     * @param <T>    枚举泛型
     * @return 枚举
     */
    @SuppressWarnings("ALL")
    public static <T extends Enum<?>> T toType(Class<T> clazz, String string) {
        if (string == null) {
            return null;
        }
        T[] constants = clazz.getEnumConstants();
        if (constants == null) {
            throw new IllegalArgumentException(clazz.getName() + " is not an enum type");
        }
        for (T constant : constants) {
            // Matching ignores case; an unmatched or null string yields null instead of throwing.
            if (constant.name().equalsIgnoreCase(string)) {
                return constant;
            }
        }
        return null;
    }

    /**
     * 获取 Field 引用工具
     *
     * @param owner   拥有该字段的对象 Class
     * @param keyName 字段名
     * @return 包装好后的 Field 引用信息
     */
    public static RefField field(Class<?> owner, String keyName) {
        return new RefField(owner, keyName);
    }

    /**
     * 获取无参实例
     *
     * @param type 实例类型
     * @param <T>  实例类型
     * @return 实例对象
     * @throws Exception 实例化或构造函数错误
     */
    public static <T> T newInstance(Class<T> type) throws Exception {
        // Requires a no-argument constructor declared on type itself; constructor failures
        // propagate.
        return type.getDeclaredConstructor().newInstance();
    }
}
