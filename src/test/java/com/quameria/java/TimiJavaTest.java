/*
 * Pins down the emptiness rule that TimiJava's helpers share: null, blank text (String or
 * StringBuilder), and zero-length arrays, collections and maps are empty, while other values such
 * as the number 0 are not. The same rule drives the checks over several values, the fallback
 * pickers, nullIfEmpty and the null-safe list helpers. The last test checks that a serialized
 * throwable keeps its cause chain.
 */
package com.quameria.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TimiJavaTest {

    @Test
    void emptyChecks() {
        assertTrue(TimiJava.isEmpty(null));
        assertTrue(TimiJava.isEmpty(""));
        assertTrue(TimiJava.isEmpty(" \t "));
        // Text other than String is judged by its content too, so a StringBuilder holding only
        // spaces counts as empty.
        assertTrue(TimiJava.isEmpty(new StringBuilder("  ")));
        assertFalse(TimiJava.isEmpty(new StringBuilder("a")));
        assertTrue(TimiJava.isEmpty(new int[0]));
        // Only the array length counts, so an array whose one element is 0 is not empty.
        assertFalse(TimiJava.isEmpty(new int[] {0}));
        assertTrue(TimiJava.isEmpty(List.of()));
        assertFalse(TimiJava.isEmpty(List.of(1)));
        assertTrue(TimiJava.isEmpty(Map.of()));
        assertFalse(TimiJava.isEmpty(Map.of(1, 1)));
        // A zero-valued number is not treated as empty.
        assertFalse(TimiJava.isEmpty(0));
        assertTrue(TimiJava.isNotEmpty("a"));
    }

    @Test
    void emptyChecksOverSeveralValues() {
        assertTrue(TimiJava.hasEmpty("a", ""));
        // This is false because 0 is not empty, as shown above.
        assertFalse(TimiJava.hasEmpty("a", 0));
        assertTrue(TimiJava.allEmpty(null, "", List.of()));
        assertFalse(TimiJava.allEmpty("", "a"));
        assertTrue(TimiJava.allNotEmpty("a", 0));
        assertFalse(TimiJava.allNotEmpty("a", null));
        // With no arguments, hasEmpty finds nothing empty, while allEmpty and allNotEmpty are both
        // vacuously true.
        assertFalse(TimiJava.hasEmpty());
        assertTrue(TimiJava.allEmpty());
        assertTrue(TimiJava.allNotEmpty());
        // Whitespace-only text counts as empty here as well, so " " becomes null.
        assertNull(TimiJava.nullIfEmpty(" "));
        assertEquals("a", TimiJava.nullIfEmpty("a"));
    }

    @Test
    void fallbackValues() {
        assertEquals("", TimiJava.defaultIfNull("", "d"));
        assertEquals("d", TimiJava.defaultIfNull(null, "d"));
        assertEquals("d", TimiJava.defaultIfEmpty("", "d"));
        assertEquals("a", TimiJava.defaultIfEmpty("a", "d"));
        // firstNotNull skips only null, so it returns "" ahead of "b", while firstNotEmpty skips
        // "" as well and reaches "b".
        assertEquals("", TimiJava.firstNotNull(null, "", "b"));
        assertEquals("b", TimiJava.firstNotEmpty(null, "", "b"));
        assertNull(TimiJava.firstNotNull(null, null));
        // When no argument qualifies the result is null, and blank " " is skipped as empty.
        assertNull(TimiJava.firstNotEmpty(null, " "));
    }

    @Test
    void nullSafeCollections() {
        Iterable<String> none = TimiJava.safeIterable(null);
        // Two passes check that each call to iterator() gives a fresh empty iterator, so the
        // iterable can be used more than once.
        for (int pass = 0; pass < 2; pass++) {
            assertFalse(none.iterator().hasNext());
        }
        List<String> list = List.of("x");
        // This compares by equality only and does not check identity.
        assertEquals(list, TimiJava.safeIterable(list));

        List<String> kept = TimiJava.ofList("a", null, "b");
        assertEquals(List.of("a", "b"), kept);
        // The returned list is unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> kept.add("c"));
        // The cast passes null as the varargs array itself rather than as a single null element,
        // and the result is an empty list.
        assertEquals(List.of(), TimiJava.ofList((String[]) null));
    }

    @Test
    void serializeThrowableHoldsTheCauseChain() {
        // The message layout asserted below ("Type: message" followed by "Caused by:") matches the
        // standard stack trace format.
        var e = new IllegalStateException("outer", new IllegalArgumentException("inner"));
        String text = TimiJava.serializeThrowable(e);
        assertTrue(text.contains("java.lang.IllegalStateException: outer"));
        assertTrue(text.contains("Caused by: java.lang.IllegalArgumentException: inner"));
    }
}
