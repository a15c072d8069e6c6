package com.quameria.java.bean.timi;

import com.quameria.java.TimiJava;

/**
 * 运行时异常
 */
public class TimiException extends RuntimeException {

    public TimiException(String message) {
        super(message);
    }

    /**
     * 必须参数
     *
     * @param value   判断的值
     * @param message 为空时的异常信息
     * @throws TimiException 值为空
     * @see TimiJava#isEmpty(Object)
     */
    public static void required(Object value, String message) {
        if (TimiJava.isEmpty(value)) {
            throw new TimiException(message);
        }
    }
}
