/*
 * Runs AsyncRetryExecutor against callbacks that count their calls. The tests check that it
 * retries until the callback succeeds, that maxRetry limits the runs and hands the last exception
 * to the exhaustion hook, that interrupt ends unlimited retrying without calling that hook, and
 * that a missing task or callback is rejected. Each callback goes through call(), which records
 * the worker thread and releases started. awaitEnd then joins that thread, so the executor's state
 * is asserted only after its thread has ended.
 */
package com.quameria.java.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quameria.java.bean.timi.TimiException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class AsyncRetryExecutorTest {

    private final AtomicInteger calls = new AtomicInteger();
    private final AtomicReference<Thread> worker = new AtomicReference<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private int call() {
        // The thread is recorded on every call, so awaitEnd joins the thread of the latest
        // recorded call.
        worker.set(Thread.currentThread());
        started.countDown();
        return calls.incrementAndGet();
    }

    private void awaitEnd() throws InterruptedException {
        // Waiting on started first guarantees that worker is set before it is joined.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // The join is limited to 10 seconds, and the isAlive check then tells a thread that ended
        // apart from a join that timed out.
        worker.get().join(10_000);
        assertFalse(worker.get().isAlive());
    }

    @Test
    void retriesUntilTheCallbackSucceeds() throws Exception {
        // Created from a bare callback with no limit set, the executor keeps retrying until a run
        // succeeds.
        var executor = AsyncRetryExecutor.create(() -> {
            // Calls 1 and 2 throw and call 3 succeeds, so the run count is 3.
            if (call() < 3) {
                throw new IllegalStateException("fail");
            }
        });
        executor.start();
        awaitEnd();
        assertTrue(executor.isSuccess());
        assertFalse(executor.isRunning());
        assertEquals(3, calls.get());
    }

    @Test
    void maxRetryBoundsTheRunsAndReportsTheLastException() throws Exception {
        var last = new AtomicReference<Exception>();
        var exhausted = new AtomicReference<Exception>();
        var executor = AsyncRetryExecutor.create(AsyncRetryExecutor.Task.builder()
                .callback(() -> {
                    last.set(new IllegalStateException("fail " + call()));
                    throw last.get();
                })
                .maxRetry(2)
                .onRetryExhausted(exhausted::set)
                .build());
        executor.start();
        awaitEnd();
        assertEquals(3, calls.get());
        // The exhaustion hook receives the exact exception thrown by the final run.
        assertSame(last.get(), exhausted.get());
        assertFalse(executor.isSuccess());
    }

    @Test
    void interruptStopsAnUnlimitedRetryWithoutExhaustion() throws Exception {
        var twice = new CountDownLatch(2);
        var exhausted = new AtomicInteger();
        var executor = AsyncRetryExecutor.create(AsyncRetryExecutor.Task.builder()
                .callback(() -> {
                    call();
                    twice.countDown();
                    throw new IllegalStateException("always");
                })
                .retryInterval(50)
                .onRetryExhausted(e -> exhausted.incrementAndGet())
                .build());
        executor.start();
        // This waits for at least two failed runs so that the interrupt arrives while retrying is
        // under way.
        assertTrue(twice.await(10, TimeUnit.SECONDS));
        executor.interrupt();
        awaitEnd();
        // An interrupt does not count as running out of retries, so the hook is never called.
        assertEquals(0, exhausted.get());
        assertFalse(executor.isSuccess());
    }

    @Test
    void missingTaskOrCallbackIsRejected() {
        // The cast selects the Task overload of create, and a null task is rejected with
        // TimiException "not found task".
        var noTask = assertThrows(TimiException.class, () -> AsyncRetryExecutor.create((AsyncRetryExecutor.Task) null));
        assertEquals("not found task", noTask.getMessage());
        // A Task with no callback fails with its own message, "not found task.callback".
        var noCallback = assertThrows(TimiException.class, () -> AsyncRetryExecutor.create(new AsyncRetryExecutor.Task()));
        assertEquals("not found task.callback", noCallback.getMessage());
    }
}
