package com.jalretia.nethergenerator.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An implementation for an LRU cache
 *
 * An efficiently sized LRU cache can be used to
 * quickly access recently used objects instead of having to
 * re-fetch them from the main 'storage' all the time.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V> {

    private int maxSize;

    /**
     * LinkedHashMap's default constructor keeps insertion order, so the entry removed is the
     * oldest put; reads do not reorder.
     */
    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        // Runs after each put, so size never stays above maxSize.
        return size() > maxSize;
    }

    /**
     * Helper function to enable lookup of
     * base keys (and not equal duplicates).
     * In order to acquire the instance to which the key equals
     *  from a valid 'equals' implementation. So if you
     *  have in the cache a key('a', 2)
     *  then you can insert a key('a', 2), use this method
     *  to get the instance which is correctly
     *  inserted in the cache.
     * If no base key is found, null is returned
     * @param key The key to search for
     * @return Returns the instance of the key, otherwise null
     */
    public K findKey(K key) {
        // Linear scan using equals only, so it works without hashCode; a null key throws
        // NullPointerException.
        for(K k : this.keySet()) {
            if(key.equals(k)) {
                return k;
            }
        }
        return null;
    }
}
