/*
 * Generates one column at a time of a nether biome with a soul sand and soul soil surface and
 * occasional mushrooms. Heights come from seeded noise through a private sigmoid curve.
 * generateUpper and generateLower instead use BiomeBlender's blended heights and write into the
 * shared ChunkData column. Unlike the other biomes, the lower layer here is soul soil rather than
 * netherrack. isCavernous reports false.
 */
package com.jalretia.nethergenerator.biome2;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.NoiseSampler;
import com.jalretia.nethergenerator.util.SurfaceFeatures;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;

public class SoulValleyBiome extends NetherBiome {

    public SoulValleyBiome(double temperature, double humidity, int seed, BiomeContext settings) {
        super(temperature, humidity, "SoulValley", seed, settings);
    }

    /**
     * Samples at the unshifted seed point and halves the sum. With all samples at 0 the result is
     * 0.0367 / 2 * 255 ≈ 4.67, rounded to 5, plus toAbsoluteY(92).
     */
    @Override
    public double getCeilingHeight(int worldX, int worldZ) {
        return (int) Math.round((sigmoid(NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 6f))/2 * 255)
                + SurfaceFeatures.toAbsoluteY(92);
    }

    /**
     * Shifts both coordinates by 155555 so the floor's noise differs from the ceiling's. With all
     * samples at 0 the result is 255 - 5 = 250 plus toAbsoluteY(-75).
     */
    @Override
    public double getFloorHeight(int worldX, int worldZ) {
        return (int) (255 - Math.round((sigmoid(NoiseSampler.sample(worldX + seed + 155555, worldZ + seed + 155555, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed + 155555, worldZ + seed + 155555, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed + 155555, worldZ + seed + 155555, 4, 6f))/2 * 255)
                + SurfaceFeatures.toAbsoluteY(-75));
    }

    // Logistic-style curve shaping the raw noise value
    private double sigmoid(double x) {
        // Computes l + k / (1 + (x / x_0)^v). At x = 0 this is l + k ≈ 0.0367, and it rises toward
        // l as positive x grows.
        double l = 358595.9;
        double k = -358595.86334882;
        double x_0 = 46.17890000000;
        double v = 3.3472590000000;

        return l + (k / (1 + Math.pow(x / x_0, v)));
    }


    @Override
    public void generateUpper(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int topY = BiomeBlender.blendCeilingHeight(worldX, worldZ, settings);

        // Below configuredOffset the column gets a netherrack cap and lava or obsidian at
        // configuredOffset, with no soul blocks.
        if (topY < SurfaceFeatures.configuredOffset) {
            chunk.setBlock(x, topY, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
            SurfaceFeatures.fillLavaOrObsidian(x, SurfaceFeatures.configuredOffset, z, chunk);
        } else {
            // Averages three samples at the unshifted point; below 0.4 gives soul sand, otherwise
            // soul soil. The 3f call has the same arguments as the ceiling's 0.1-weighted sample.
            if ((NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 3f) +
                    NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 4f) +
                    NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 2f))/3 < 0.4) {
                chunk.setBlock(x, topY, z, Material.SOUL_SAND);
            } else {
                // valueOf resolves the name at run time and throws IllegalArgumentException if the
                // server's Material enum lacks it.
                chunk.setBlock(x, topY, z, Material.valueOf("SOUL_SOIL"));
            }

            // Chained draws overwrite the top block: soul soil with chance 0.01, then a red
            // mushroom with about 0.99 * 0.005 ≈ 0.00495, then a brown mushroom with about 0.99 *
            // 0.995 * 0.005 ≈ 0.00493. One to three values are taken from random depending on
            // earlier draws.
            if (random.nextDouble() < 0.01){
                chunk.setBlock(x, topY, z, Material.valueOf("SOUL_SOIL"));
            } else if (random.nextDouble() < 0.005) {
                chunk.setBlock(x, topY, z, Material.RED_MUSHROOM);
            } else if (random.nextDouble() < 0.005) {
                chunk.setBlock(x, topY, z, Material.BROWN_MUSHROOM);
            }

            // In this branch the block under the top is always soul soil.
            chunk.setBlock(x, topY - 1, z, Material.valueOf("SOUL_SOIL"));
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
        }

        biomes.setBiome(x, z, Biome.valueOf("SOUL_SAND_VALLEY"));

        // The downward fill starts at topY - 5, capped at 214.
        SurfaceFeatures.fillNetherrackDown(x, Math.min(topY - 5, 214), z, chunk);
    }

    @Override
    public void generateLower(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int bottomY = BiomeBlender.blendFloorHeight(worldX, worldZ, settings);


        // The floor's first block is soul soil with chance 0.99, otherwise glowstone. One more
        // soul soil block and one netherrack block follow, then fillNetherrackUp from bottomY + 3.
        if (random.nextDouble() < .99) {
            chunk.setBlock(x, bottomY, z, Material.valueOf("SOUL_SOIL"));
        } else {
            chunk.setBlock(x, bottomY, z, Material.GLOWSTONE);
        }
        chunk.setBlock(x, bottomY + 1, z, Material.valueOf("SOUL_SOIL"));
        chunk.setBlock(x, bottomY + 2, z, Material.NETHERRACK);
        SurfaceFeatures.fillNetherrackUp(x, bottomY + 3, z, chunk);
    }

    @Override
    public boolean isCavernous() {
        return false;
    }
}
