/*
 * Resolves a key name on a class to its field and bean-style accessors: the key becomes a
 * camel-case field name, the field is found through superclasses, then setter and getter are
 * looked up by naming rule.
 */
package com.quameria.java.ref;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lombok.Getter;
import lombok.Setter;

/**
 * 组装的反射字段引用
 */
@Getter
@Setter
public class RefField {

    private Class<?> type;
    private Field field;
    /**
     * Setter and getter stay null when no matching method is declared in the class chain below
     * Object.
     */
    private Method setter;
    private Method getter;

    RefField(Class<?> owner, String keyName) {
        // For example user_name gives userName and fieldNameUpper UserName; a missing field makes
        // Ref.getField throw NullPointerException.
        String fieldName = Ref.getFieldName(keyName);
        String fieldNameUpper = String.valueOf(fieldName.charAt(0))
                .toUpperCase() + fieldName.substring(1);
        String setterName;
        String getterName;

        // 字段
        this.field = Ref.getField(owner, fieldName);
        this.type = field.getType();

        // Only primitive boolean fields use the is-style getter; Boolean ones use get-style.
        if (boolean.class.equals(field.getType())) {
            // Boolean isActive maps to setActive and isActive; boolean active maps to setActive
            // and isActive.
            if (fieldName.startsWith("is")) {
                setterName = "set" + fieldName.substring(2);
                getterName = fieldName;
            } else {
                setterName = "set" + fieldNameUpper;
                getterName = "is" + fieldNameUpper;
            }
        } else {
            setterName = "set" + fieldNameUpper;
            getterName = "get" + fieldNameUpper;
        }

        // Setter
        this.setter = Ref.getMethod(owner, setterName, field.getType());

        // Getter
        this.getter = Ref.getMethod(owner, getterName);
    }
}
