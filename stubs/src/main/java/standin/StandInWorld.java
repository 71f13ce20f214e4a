/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

/**
 * A world held in memory. A chunk's terrain comes from the generator the first time it is
 * touched; a loaded chunk is populated once, after its neighbours' terrain exists. Its blocks
 * are refused to an async task, as the server's are only safe on the main thread.
 */
public class StandInWorld implements World, WorldBorder {
    private final String name;
    private final long seed;
    private final ChunkGenerator generator;
    private final List<BlockPopulator> populators = new ArrayList<>();
    private final Map<Long, StandInChunk> chunks = new HashMap<>();
    private final Map<List<Integer>, Object> tiles = new HashMap<>();
    private Location spawn;
    private double borderSize = 6.0E7;
    private double borderX;
    private double borderZ;

    StandInWorld(String name, long seed, ChunkGenerator generator) {
        this.name = name;
        this.seed = seed;
        this.generator = generator;
    }

    /**
     * Asks the generator for its populators, then places the spawn and loads the chunks around it.
     */
    void create() {
        if (generator != null) {
            populators.addAll(generator.getDefaultPopulators(this));
            spawn = generator.getFixedSpawnLocation(this, new Random(seed));
        }
        if (spawn == null) {
            spawn = new Location(this, 0, getHighestBlockYAt(0, 0) + 1, 0);
        }
        System.out.println("Spawn of " + name + " at " + spawn.getBlockX() + ", " + spawn.getBlockY() + ", " + spawn.getBlockZ());
        loadAround(spawn);
    }

    public Location getSpawnLocation() {
        return spawn.clone();
    }

    void loadAround(Location location) {
        int cx = location.getBlockX() >> 4;
        int cz = location.getBlockZ() >> 4;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                load(cx + dx, cz + dz);
            }
        }
    }

    private static long key(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    private Random chunkRandom(int x, int z) {
        return new Random(seed ^ ((long) x * 341873128712L + (long) z * 132897987541L));
    }

    synchronized StandInChunk terrain(int x, int z) {
        if (Thread.currentThread().getName().equals(StandInServer.ASYNC)) {
            throw new IllegalStateException("Asynchronous world access: the server's worlds are not thread-safe");
        }
        StandInChunk chunk = chunks.get(key(x, z));
        if (chunk == null) {
            chunk = new StandInChunk(this, x, z);
            chunks.put(key(x, z), chunk);
            if (generator != null) {
                chunk.copyBlocks((StandInChunk) generator.generateChunkData(this, chunkRandom(x, z), x, z, chunk));
            }
        }
        return chunk;
    }

    synchronized StandInChunk load(int x, int z) {
        StandInChunk chunk = terrain(x, z);
        if (!chunk.populated) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    terrain(x + dx, z + dz);
                }
            }
            chunk.populated = true;
            for (BlockPopulator populator : populators) {
                populator.populate(this, chunkRandom(x, z), chunk);
            }
            System.out.println("Loaded chunk " + x + ", " + z + " of " + name);
        }
        return chunk;
    }

    synchronized Material getType(int x, int y, int z) {
        return terrain(x >> 4, z >> 4).getType(x & 15, y, z & 15);
    }

    synchronized BlockData getBlockData(int x, int y, int z) {
        return terrain(x >> 4, z >> 4).getBlockData(x & 15, y, z & 15);
    }

    synchronized void setBlockData(int x, int y, int z, BlockData data) {
        StandInChunk chunk = terrain(x >> 4, z >> 4);
        if (chunk.getType(x & 15, y, z & 15) != data.getMaterial()) {
            tiles.remove(Arrays.asList(x, y, z));
        }
        chunk.setBlock(x & 15, y, z & 15, data);
    }

    synchronized void setTile(int x, int y, int z, Object tile) {
        tiles.put(Arrays.asList(x, y, z), tile);
    }

    /**
     * The chest's inventory or the spawner's settings at that position, or null.
     */
    public synchronized Object getTile(int x, int y, int z) {
        return tiles.get(Arrays.asList(x, y, z));
    }

    synchronized BlockState getState(StandInBlock block) {
        Material type = getType(block.x, block.y, block.z);
        if (type == Material.CHEST) {
            List<Integer> position = Arrays.asList(block.x, block.y, block.z);
            Object inventory = tiles.computeIfAbsent(position, p -> new StandInInventory());
            return new StandInState.ChestState(this, block, (StandInInventory) inventory);
        } else if (type == Material.SPAWNER) {
            // Each call builds a fresh snapshot with the fixed starting settings, so what an
            // earlier update stored in the tiles is never read back, unlike Bukkit, whose spawner
            // snapshot carries the block's current settings.
            return new StandInState.SpawnerState(this, block);
        }
        return new StandInState(this, block);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public ChunkGenerator getGenerator() {
        return generator;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public synchronized int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y > 0; y--) {
            if (getType(x, y, z) != Material.AIR) {
                return y;
            }
        }
        return 0;
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return load(x, z);
    }

    @Override
    public Chunk getChunkAt(Location location) {
        return load(location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this;
    }

    @Override
    public void setSize(double size) {
        borderSize = size;
    }

    @Override
    public void setCenter(double x, double z) {
        borderX = x;
        borderZ = z;
    }

    @Override
    public boolean isInside(Location location) {
        return Math.abs(location.getBlockX() - borderX) <= borderSize / 2 && Math.abs(location.getBlockZ() - borderZ) <= borderSize / 2;
    }
}
