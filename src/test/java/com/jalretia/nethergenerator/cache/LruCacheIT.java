/*
 * Fills a cache of size two with three keys after one read, then checks which key was evicted and
 * that findKey returns the key instance the cache stored.
 */
package com.jalretia.nethergenerator.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LruCacheIT {

    @Test
    void dropsTheOldestPutPastItsSizeAndFindsKeysByEquality() {
        LruCache<List<Integer>, String> cache = new LruCache<>(2);
        List<Integer> first = Arrays.asList(1, 1);
        cache.put(first, "a");
        cache.put(Arrays.asList(2, 2), "b");
        cache.get(first);
        // This third put goes past the capacity of 2. [1,1] is still the oldest key, so it is
        // evicted, leaving [2,2] and [3,3].
        cache.put(Arrays.asList(3, 3), "c");

        assertEquals(2, cache.size());
        assertFalse(cache.containsKey(first), "reads do not reorder, so the first put goes");
        assertTrue(cache.containsKey(Arrays.asList(3, 3)));
        List<Integer> stored = cache.findKey(Arrays.asList(2, 2));
        // The test expects keySet to iterate from the oldest key, so [2,2] comes first.
        assertSame(cache.keySet().iterator().next(), stored);
        assertNull(cache.findKey(Arrays.asList(9, 9)));
    }
}
