/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

public interface World {
    String getName();

    long getSeed();

    ChunkGenerator getGenerator();

    Block getBlockAt(Location location);

    int getHighestBlockYAt(int x, int z);

    Chunk getChunkAt(int x, int z);

    Chunk getChunkAt(Location location);

    WorldBorder getWorldBorder();
}
