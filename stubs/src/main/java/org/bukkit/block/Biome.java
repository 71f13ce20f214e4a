/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block;

/**
 * The 1.16 biomes; 1.15 named the nether NETHER instead of NETHER_WASTES.
 */
public enum Biome {
    NETHER_WASTES, SOUL_SAND_VALLEY, CRIMSON_FOREST, WARPED_FOREST, BASALT_DELTAS,
    PLAINS, FOREST, DESERT, TAIGA, SWAMP, JUNGLE, SAVANNA, BADLANDS, RIVER, BEACH, OCEAN
}
