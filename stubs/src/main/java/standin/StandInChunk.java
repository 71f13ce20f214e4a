/* Stand-in server (the host's part only): not the real server. */
package standin;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.ChunkGenerator;

/**
 * One 16 x 256 x 16 chunk held in memory; as ChunkData it ignores writes outside the chunk and
 * reads air there.
 */
public class StandInChunk implements org.bukkit.Chunk, ChunkGenerator.ChunkData, ChunkGenerator.BiomeGrid {
    private final StandInWorld world;
    private final int x;
    private final int z;
    private final BlockData[] blocks = new BlockData[16 * 256 * 16];
    private final Biome[] biomes = new Biome[16 * 16];
    boolean populated;

    StandInChunk(StandInWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    private static boolean inside(int x, int y, int z) {
        return x >= 0 && x < 16 && y >= 0 && y < 256 && z >= 0 && z < 16;
    }

    private static int index(int x, int y, int z) {
        return (y * 16 + z) * 16 + x;
    }

    void copyBlocks(StandInChunk data) {
        System.arraycopy(data.blocks, 0, blocks, 0, blocks.length);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public boolean load() {
        // Returns true after every load here, whereas the server's load reports whether the chunk
        // actually ended up loaded.
        world.load(x, z);
        return true;
    }

    @Override
    public void setBlock(int x, int y, int z, Material material) {
        setBlock(x, y, z, StandInBlockData.of(material));
    }

    @Override
    public void setBlock(int x, int y, int z, BlockData blockData) {
        if (inside(x, y, z)) {
            blocks[index(x, y, z)] = blockData;
        }
    }

    @Override
    public Material getType(int x, int y, int z) {
        BlockData data = inside(x, y, z) ? blocks[index(x, y, z)] : null;
        return data == null ? Material.AIR : data.getMaterial();
    }

    @Override
    public BlockData getBlockData(int x, int y, int z) {
        BlockData data = inside(x, y, z) ? blocks[index(x, y, z)] : null;
        return (data == null ? StandInBlockData.of(Material.AIR) : data).clone();
    }

    public Biome getBiome(int x, int z) {
        return biomes[z * 16 + x];
    }

    @Override
    public void setBiome(int x, int z, Biome bio) {
        if (x >= 0 && x < 16 && z >= 0 && z < 16) {
            biomes[z * 16 + x] = bio;
        }
    }
}
