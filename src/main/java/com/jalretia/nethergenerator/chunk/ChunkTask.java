/*
 * Shared base for per-chunk generation steps: it holds the chunk coordinates, seed, chunk data and
 * biome context, and each subclass writes its blocks into that chunk data in generate().
 */
package com.jalretia.nethergenerator.chunk;

import com.jalretia.nethergenerator.biome.BiomeContext;

import org.bukkit.generator.ChunkGenerator;

public abstract class ChunkTask {

    protected int chunkX;
    protected int chunkZ;

    protected int seed;

    protected ChunkGenerator.ChunkData chunkData;

    protected BiomeContext world;

    public ChunkTask(int chunkX, int chunkZ, int seed, ChunkGenerator.ChunkData chunkData, BiomeContext world) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.seed = seed;
        this.chunkData = chunkData;
        this.world = world;
    }

    public abstract void generate();

}
