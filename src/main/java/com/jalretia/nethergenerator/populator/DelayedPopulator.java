/*
 * Defers chunk processing until a chunk's whole 3×3 neighbourhood has passed through populate.
 * Each call records its chunk as seen and pending, then walks every pending chunk. Each pending
 * chunk whose eight neighbours are all seen goes to processChunk and is removed from pending. So a
 * chunk is processed at most once, possibly during a later call for a neighbour, and chunks at the
 * edge of the generated area stay pending.
 */
package com.jalretia.nethergenerator.populator;

import io.netty.util.internal.ConcurrentSet;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public abstract class DelayedPopulator extends BlockPopulator {

    private ConcurrentSet<ChunkCoord> readyChunks;
    private ConcurrentSet<ChunkCoord> pendingChunks;

    public DelayedPopulator() {
        this.readyChunks = new ConcurrentSet<>();
        this.pendingChunks = new ConcurrentSet<>();
    }

    @Override
    public void populate(World world, Random random, Chunk chunk) {
        int x = chunk.getX();
        int z = chunk.getZ();
        ChunkCoord coord = new ChunkCoord(x, z);

        // The seen check stops a repeated populate of the same chunk from making it pending again
        // after it was processed.
        if(!readyChunks.contains(coord)) {
            readyChunks.add(coord);
            pendingChunks.add(coord);
        }

        // A pending chunk is processed once all eight of its neighbours have been seen
        for(ChunkCoord readyCoord : pendingChunks) {

            if(
                    readyChunks.contains(readyCoord.west()) &&
                            readyChunks.contains(readyCoord.east()) &&
                            readyChunks.contains(readyCoord.north()) &&
                            readyChunks.contains(readyCoord.south()) &&
                            readyChunks.contains(readyCoord.northWest()) &&
                            readyChunks.contains(readyCoord.northEast()) &&
                            readyChunks.contains(readyCoord.southWest()) &&
                            readyChunks.contains(readyCoord.southEast())
            ) {
                // The chunk handed on is fetched from the world by the pending coordinate, not the
                // chunk given to this call.
                processChunk(world, random, world.getChunkAt(readyCoord.x, readyCoord.z));
                pendingChunks.remove(readyCoord);
            }
        }
    }

    public abstract void processChunk(World world, Random random, Chunk chunk);

    /**
     * Value key for both sets; equals and hashCode use only x and z, and north means negative z.
     */
    private class ChunkCoord {
        public final int x, z;

        public ChunkCoord(int x, int z) {
            this.x = x;
            this.z = z;
        }

        public ChunkCoord west() { return new ChunkCoord(x - 1, z); }
        public ChunkCoord east() { return new ChunkCoord(x + 1, z); }
        public ChunkCoord north() { return new ChunkCoord(x, z - 1); }
        public ChunkCoord south() { return new ChunkCoord(x, z + 1); }

        public ChunkCoord northWest() { return new ChunkCoord(x - 1, z - 1); }
        public ChunkCoord northEast() { return new ChunkCoord(x + 1, z - 1); }
        public ChunkCoord southWest() { return new ChunkCoord(x - 1, z + 1); }
        public ChunkCoord southEast() { return new ChunkCoord(x + 1, z + 1); }

        @Override
        public int hashCode() {
            // Cantor pairing of x and z; for example, (1, 2) gives 3·4/2 + 1 = 7. Coordinates with
            // equal hashes are told apart by equals.
            return (x + z) * (x + z + 1) / 2 + x;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChunkCoord that = (ChunkCoord) o;
            if (x != that.x) return false;
            if (z != that.z) return false;
            return true;

        }
    }

}
