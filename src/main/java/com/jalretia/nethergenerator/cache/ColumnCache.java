/*
 * Keeps up to CAPACITY fortress network grids keyed by column x and z, and builds a new
 * FortressNetworkGrid on a miss. LruCache is an insertion-ordered LinkedHashMap, so once more than
 * 15 grids are held, the oldest inserted one is evicted; reads do not refresh an entry.
 */
package com.jalretia.nethergenerator.cache;

import com.jalretia.nethergenerator.terrain.fortress.FortressNetworkGrid;
import com.jalretia.nethergenerator.biome.BiomeContext;

/**
 * Cache pieces of the fortress network
 * for quick access instead of calculating them
 * all the time
 */
public class ColumnCache {

    public static final int CAPACITY = 15;

    private LruCache<CacheKey, FortressNetworkGrid> cache;

    public ColumnCache() {
        cache = new LruCache<>(CAPACITY);
    }

    public FortressNetworkGrid getColumn(int x, int z, BiomeContext context) {
        CacheKey ckey = new CacheKey(x, z);
        // CacheKey overrides equals but not hashCode, so a fresh key cannot find its entry by
        // hash. findKey scans the keys linearly with equals and returns the stored instance, which
        // get then finds by its identity hash.
        CacheKey basekey = cache.findKey(ckey);
        if(basekey != null) {
            return cache.get(basekey);
        }

        //cache miss
        FortressNetworkGrid col = new FortressNetworkGrid(x, z, context);
        // Two lookups of the same new column in a row both miss until this put runs.
        cache.put(ckey, col);
        return col;
    }

    private static class CacheKey {
        private int posX;
        private int posZ;

        public CacheKey(int posX, int posZ) {
            this.posX = posX;
            this.posZ = posZ;
        }

        @Override
        public boolean equals(Object o) {
            if(o instanceof CacheKey) {
                CacheKey k = (CacheKey) o;
                return k.posX == posX && k.posZ == posZ;
            }
            return false;
        }
    }
}
