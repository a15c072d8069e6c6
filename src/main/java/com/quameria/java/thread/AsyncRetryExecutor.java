/*
 * Runs a callback on its own thread, repeating it after each exception until it succeeds, reaches
 * a retry limit or is interrupted. The constructor checks the Task and builds the worker, whose
 * loop reads maxRetry, retryInterval and onRetryExhausted; start() launches it once and
 * interrupt() stops it. Worker and callers share the volatile isRunning and isSuccess flags, which
 * callers poll for the outcome. The create overloads leave unset Task fields at the builder
 * defaults: unlimited retries and no wait.
 */
package com.quameria.java.thread;

import com.quameria.java.bean.Callback;
import com.quameria.java.bean.CallbackArg;
import com.quameria.java.bean.timi.TimiException;

import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * 异步重试执行器
 * <p>
 * 单次使用
 */
public class AsyncRetryExecutor {

    /**
     * 默认最大重试次数
     *
     * <p> -1 表示无限重试直到成功
     */
    private static final int DEFAULT_MAX_RETRY = -1;
    /**
     * 默认两次重试间隔 (单位毫秒)
     *
     * <p> -1 表示不间隔
     */
    private static final long DEFAULT_RETRY_INTERVAL = -1;
    /**
     * 默认线程名前缀
     */
    private static final String DEFAULT_THREAD_NAME_PREFIX = "AsyncRetryThread-";
    /**
     * 默认是否为守护线程
     */
    private static final boolean DEFAULT_DAEMON = false;

    /**
     * Built in the constructor; a Thread starts only once, so each executor runs its task at most
     * once.
     */
    private final Thread thread;
    /**
     * Volatile because the worker writes these flags while callers read them from other threads.
     */
    @Getter
    private volatile boolean isSuccess = false;
    @Getter
    private volatile boolean isRunning = false;

    private AsyncRetryExecutor(Task task) {
        TimiException.required(task, "not found task");
        TimiException.required(task.getCallback(), "not found task.callback");
        // The thread name appends the id of the thread calling the constructor, not the worker's
        // own id.
        this.thread = new Thread(() -> {
            int retryCount = 0;
            while (isRunning && !isSuccess) {
                // Stops a new attempt once past the limit; with maxRetry -1 no limit applies.
                if (task.maxRetry >= 0 && retryCount > task.maxRetry) {
                    break;
                }
                try {
                    task.callback.handler();
                    isSuccess = true;
                } catch (Exception e) {
                    // For maxRetry 2, failures raise the count to 1 and 2 with waits, a third
                    // makes 3, which exceeds 2, so three calls run in all; maxRetry 0 allows one
                    // call.
                    retryCount++;
                    // After interrupt() a failure neither reports exhaustion nor waits; the loop
                    // condition then ends the worker.
                    if (isRunning) {
                        if (0 <= task.maxRetry && task.maxRetry < retryCount) {
                            if (task.onRetryExhausted != null) {
                                // Optional, and given the last exception; a success never reaches
                                // it.
                                task.onRetryExhausted.handler(e);
                            }
                            break;
                        } else {
                            try {
                                // TimeUnit.sleep does nothing for a non-positive duration, so the
                                // default -1 retries at once.
                                TimeUnit.MILLISECONDS.sleep(task.retryInterval);
                            } catch (InterruptedException ex) {
                                // Restores the interrupt flag, then stops with no further
                                // attempts.
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    }
                }
            }
            // Reached when the loop ends by success, exhaustion or interruption, so callers see
            // the run is over.
            isRunning = false;
        }, task.threadNamePrefix + Thread.currentThread().threadId());
        // Must be set before start; a daemon worker does not keep the JVM alive.
        this.thread.setDaemon(task.daemon);
    }

    /**
     * 创建异步任务
     *
     * @param task 任务
     * @return 异步执行器
     */
    public static AsyncRetryExecutor create(Task task) {
        return new AsyncRetryExecutor(task);
    }

    /**
     * 创建异步任务
     *
     * @param callback 任务回调
     * @return 异步执行器
     */
    public static AsyncRetryExecutor create(Callback callback) {
        return new AsyncRetryExecutor(Task.builder()
                .callback(callback)
                .build());
    }

    /**
     * 创建异步任务
     *
     * @param callback 任务回调
     * @param maxRetry 最大重试次数
     * @return 异步执行器
     */
    public static AsyncRetryExecutor create(Callback callback, int maxRetry) {
        // An int argument such as 3 binds here as maxRetry.
        return new AsyncRetryExecutor(Task.builder()
                .callback(callback)
                .maxRetry(maxRetry)
                .build());
    }

    /**
     * 创建异步任务
     *
     * @param callback      任务回调
     * @param retryInterval 重试间隔
     * @return 异步执行器
     */
    public static AsyncRetryExecutor create(Callback callback, long retryInterval) {
        // Chosen only for a long argument such as 500L; an int literal goes to the maxRetry
        // overload.
        return new AsyncRetryExecutor(Task.builder()
                .callback(callback)
                .retryInterval(retryInterval)
                .build());
    }

    /**
     * 开始执行
     */
    public void start() {
        // Acts only while the thread is NEW, so a second call does nothing; isRunning is set
        // before thread.start so the worker's first loop check sees true.
        if (!isRunning && thread.getState() == Thread.State.NEW) {
            isRunning = true;
            isSuccess = false;
            thread.start();
        }
    }

    /**
     * 中断执行
     */
    public void interrupt() {
        // Clearing the flag first makes the worker stop at its next check; the interrupt also
        // wakes it from a sleep.
        isRunning = false;
        if (thread.isAlive() && !thread.isInterrupted()) {
            thread.interrupt();
        }
    }

    /**
     * 异步执行任务
     *
     * <p> 参数可省, 会使用指定默认值
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Task {

        /**
         * 回调, 必须参数
         */
        private Callback callback;
        /**
         * 最大重试次数，默认 -1: 无限重试直到成功
         */
        @Builder.Default
        private int maxRetry = DEFAULT_MAX_RETRY;
        /**
         * 重试间隔 (单位: 毫秒)， 默认 -1 毫秒
         */
        @Builder.Default
        private long retryInterval = DEFAULT_RETRY_INTERVAL;
        /**
         * 线程名前缀
         */
        @Builder.Default
        private String threadNamePrefix = DEFAULT_THREAD_NAME_PREFIX;
        /**
         * 是否为守护线程
         */
        @Builder.Default
        private boolean daemon = DEFAULT_DAEMON;
        /**
         * 回调，当且仅当重试次数达到上限时调用
         */
        private CallbackArg<Exception> onRetryExhausted;
    }
}
