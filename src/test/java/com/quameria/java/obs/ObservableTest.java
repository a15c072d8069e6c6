/*
 * Checks that observable values store the new value first and then call listeners in the order
 * they were added, passing the old and new value. Listeners are skipped when the value does not
 * change or after they are removed. The static notifyListener helpers for collection and map
 * listeners are also covered, including a throw that stops delivery. The listeners append to the
 * shared log, which starts empty in each test because JUnit's default lifecycle makes a new
 * instance per test method.
 */
package com.quameria.java.obs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObservableTest {

    private final List<String> log = new ArrayList<>();

    @Test
    void setNotifiesEachListenerInOrderWithTheNewValueStored() {
        var value = new ObservableInteger(1);
        // Reading value.get() inside the listener shows that the new value is already stored when
        // listeners run, which is why the log line ends "get 2".
        value.addListener((o, n) -> log.add("first " + o + "->" + n + " get " + value.get()));
        value.addListener((o, n) -> log.add("second " + o + "->" + n));
        value.set(2);
        assertEquals(List.of("first 1->2 get 2", "second 1->2"), log);
    }

    @Test
    void unchangedOrRemovedListenersAreNotCalled() {
        // The no-argument constructor starts at null, so the set(null) below changes nothing and
        // logs nothing.
        var value = new ObservableString();
        ChangeListener<String> listener = (o, n) -> log.add(o + "->" + n);
        value.addListener(listener);
        value.set(null);
        value.set("a");
        // A second "a" is unchanged and is not logged.
        value.set("a");
        value.removeListener(listener);
        // After removal the value still changes to "b", but nothing is logged.
        value.set("b");
        assertEquals(List.of("null->a"), log);
        assertEquals("b", value.get());
    }

    @Test
    void concreteKinds() {
        // The int argument comes back from get() as the double 3.0.
        assertEquals(3.0, new ObservableDouble(3).get());
        assertTrue(new ObservableString().isEmpty());
        assertTrue(new ObservableString("").isEmpty());
        // isEmpty uses the blank rule, so null, "" and spaces all count as empty.
        assertTrue(new ObservableString("  ").isEmpty());
        var text = new ObservableString("text");
        assertTrue(text.isNotEmpty());
        assertEquals("text", text.toString());
    }

    @Test
    void collectionListenersGetTypeAndElementInOrder() {
        List<CollectionChangeListener<String>> listeners = List.of(
                (type, e) -> log.add("1 " + type + " " + e),
                (type, e) -> log.add("2 " + type + " " + e));
        // Every listener receives one event before the next event is sent, which gives the
        // interleaved order asserted below.
        CollectionChangeListener.notifyListener(listeners, CollectionChangeListener.ChangeType.ADD, "x");
        CollectionChangeListener.notifyListener(listeners, CollectionChangeListener.ChangeType.REMOVE, "y");
        assertEquals(List.of("1 ADD x", "2 ADD x", "1 REMOVE y", "2 REMOVE y"), log);
    }

    @Test
    void mapListenersGetTypeKeyAndValueAndAThrowStopsTheRest() {
        // The same exception instance is expected back, so notifyListener must pass it through
        // unwrapped.
        var failure = new IllegalStateException("stop");
        List<MapChangeListener<String, Integer>> listeners = List.of(
                (type, k, v) -> log.add(type + " " + k + "=" + v),
                (type, k, v) -> {
                    throw failure;
                },
                (type, k, v) -> log.add("never"));
        // This loops over every map ChangeType. The second listener throws each time, so the third
        // never runs.
        for (var type : MapChangeListener.ChangeType.values()) {
            assertSame(failure, assertThrows(IllegalStateException.class,
                    () -> MapChangeListener.notifyListener(listeners, type, "k", type.ordinal())));
        }
        assertEquals(List.of("ADD k=0", "UPDATE k=1", "REMOVE k=2"), log);
    }
}
