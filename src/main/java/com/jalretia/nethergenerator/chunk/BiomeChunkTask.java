/*
 * Fills each column of one 16×16 chunk with biome blocks. Each column is turned into world
 * coordinates and a biome is chosen for it. That biome then writes its upper layers and then its
 * lower layers into the shared chunk data and biome grid. A per-world setting, read once in the
 * constructor, decides between a jittered biome choice and the plain nearest biome.
 */
package com.jalretia.nethergenerator.chunk;

import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.util.BiomeBlender;

import java.util.Random;

import org.bukkit.generator.ChunkGenerator;

public class BiomeChunkTask extends ChunkTask {

    private Random random;
    private boolean biomeSpreading;
    private ChunkGenerator.BiomeGrid biomeGrid;

    public BiomeChunkTask(int chunkX, int chunkZ, int seed, ChunkGenerator.ChunkData chunkData, BiomeContext world, Random random, ChunkGenerator.BiomeGrid biomeGrid) {
        super(chunkX, chunkZ, seed, chunkData, world);
        this.random = random;
        this.biomeGrid = biomeGrid;
        biomeSpreading = Settings.getInstance().isBiomeSpreading(world.getWorld().getName());
    }

    @Override
    public void generate() {
        for(int x = 0; x < 16; x++) {
            for(int z = 0; z < 16; z++) {
                // Local to world conversion. For example, chunkX -2 and x 3 give posX 3 - 32 =
                // -29.
                int posX = x + 16 * chunkX;
                int posZ = z + 16 * chunkZ;

                NetherBiome biome;
                // The jittered choice draws from the task's Random, while the nearest lookup uses
                // only the position and the context.
                if(biomeSpreading) {
                    biome = BiomeBlender.getJitteredBiome(posX, posZ, world, random);
                    biome.generateUpper(chunkData, posX, posZ, x, z, random, biomeGrid);
                    biome.generateLower(chunkData,posX, posZ, x, z, random, biomeGrid);
                }else {
                    biome = BiomeBlender.getNearestBiome(posX, posZ, world);
                    biome.generateUpper(chunkData, posX, posZ, x, z, random, biomeGrid);
                    biome.generateLower(chunkData,posX, posZ, x, z, random, biomeGrid);
                }
            }
        }
    }

}
