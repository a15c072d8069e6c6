/*
 * Exercises the library the way a caller would: empty checks with fallbacks, an observable integer
 * that prints each change, turning a key name into a field name and reading a private field by
 * name, and a retrying task run on another thread. The main thread ends by waiting on a latch that
 * only the successful third attempt releases.
 */
import com.quameria.java.TimiJava;
import com.quameria.java.obs.ObservableInteger;
import com.quameria.java.ref.Ref;
import com.quameria.java.thread.AsyncRetryExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uses the library as a caller would; run it after the build with
 * {@code java -cp target/classes example/Example.java}.
 */
public class Example {

    /**
     * Its private field is read by name at the Ref.getFieldValue call below, so no getter is
     * needed.
     */
    static class User {
        private String userName = "timi";
    }

    public static void main(String[] args) throws Exception {
        System.out.println("isEmpty(\"  \") = " + TimiJava.isEmpty("  "));
        System.out.println("isEmpty(List.of()) = " + TimiJava.isEmpty(List.of()));
        System.out.println("defaultIfEmpty(\"\", \"fallback\") = " + TimiJava.defaultIfEmpty("", "fallback"));

        var counter = new ObservableInteger(0);
        // The listener gets the old value and then the new one, so a change from 0 to 1 prints
        // "counter changed 0 -> 1".
        counter.addListener((o, n) -> System.out.println("counter changed " + o + " -> " + n));
        counter.set(1);
        // This repeats the current value, and ObservableTest expects a set that leaves the value
        // unchanged to skip the listeners.
        counter.set(1);
        counter.set(2);

        // By the key rules in RefTest, "USER_NAME" becomes "userName", the same name this line
        // then reads from User.
        System.out.println("USER_NAME field = " + Ref.getFieldName("USER_NAME")
                + ", value " + Ref.getFieldValue(new User(), "userName", String.class));

        var attempts = new AtomicInteger();
        var done = new CountDownLatch(1);
        var executor = AsyncRetryExecutor.create(AsyncRetryExecutor.Task.builder()
                .callback(() -> {
                    // The callback runs on the executor's worker thread, so the count is kept in
                    // an AtomicInteger that main can read afterwards.
                    int attempt = attempts.incrementAndGet();
                    System.out.println("attempt " + attempt);
                    // Attempts 1 and 2 throw and are retried after the interval, and attempt 3
                    // returns normally.
                    if (attempt < 3) {
                        throw new IllegalStateException("attempt " + attempt + " failed");
                    }
                    done.countDown();
                })
                .retryInterval(100)
                .build());
        executor.start();
        // This waits at most 10 seconds. If the third attempt never happens it returns false and
        // main prints "gave up waiting", without stopping the executor.
        boolean finished = done.await(10, TimeUnit.SECONDS);
        System.out.println(finished ? "succeeded after " + attempts.get() + " attempts" : "gave up waiting");
    }
}
