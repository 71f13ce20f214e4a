/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;

public abstract class ChunkGenerator {

    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        throw new UnsupportedOperationException("Custom generator is missing required method generateChunkData");
    }

    protected final ChunkData createChunkData(World world) {
        return Bukkit.getServer().createChunkData(world);
    }

    public List<BlockPopulator> getDefaultPopulators(World world) {
        return new ArrayList<BlockPopulator>();
    }

    public Location getFixedSpawnLocation(World world, Random random) {
        return null;
    }

    public interface BiomeGrid {
        @Deprecated
        void setBiome(int x, int z, Biome bio);
    }

    public interface ChunkData {
        void setBlock(int x, int y, int z, Material material);

        void setBlock(int x, int y, int z, BlockData blockData);

        Material getType(int x, int y, int z);

        BlockData getBlockData(int x, int y, int z);
    }
}
