package com.quameria.java.bean;

/**
 * 无参回调
 */
@FunctionalInterface
public interface Callback {

    /**
     * 执行回调
     *
     * @throws Exception 回调失败
     */
    void handler() throws Exception;
}
