/*
 * Generates one column at a time of a netherrack biome whose upper surface carries occasional
 * magma blocks. Heights come from seeded noise passed through a private sigmoid curve.
 * generateUpper and generateLower instead use BiomeBlender's blended heights and write into the
 * shared ChunkData column, tagging it with the server's default biome. isCavernous reports true.
 */
package com.jalretia.nethergenerator.biome2;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.NoiseSampler;
import com.jalretia.nethergenerator.util.ServerVersion;
import com.jalretia.nethergenerator.util.SurfaceFeatures;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator;

public class MagmaPlainsBiome extends NetherBiome {

    public MagmaPlainsBiome(double temperature, double humidity, int seed, BiomeContext settings) {
        super(temperature, humidity, "MagmaPlains", seed, settings);
    }

    /**
     * Divides by 1.5 like CavernBiome, but takes the sigmoid sample with 0.4f at the unshifted
     * point. With all samples at 0, 0.0367 / 1.5 * 255 ≈ 6.23 rounds to 6, plus toAbsoluteY(92).
     */
    @Override
    public double getCeilingHeight(int worldX, int worldZ) {
        return (int) Math.round((sigmoid(NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 6f))/1.5 * 255)
                + SurfaceFeatures.toAbsoluteY(92);
    }

    /**
     * Shifts both coordinates by 55555 so the floor's noise field differs from the ceiling's. With
     * all samples at 0 the result is 255 - 6 = 249 plus toAbsoluteY(-60).
     */
    @Override
    public double getFloorHeight(int worldX, int worldZ) {
        return (int) (255 - Math.round((sigmoid(NoiseSampler.sample(worldX + seed + 55555, worldZ + seed + 55555, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed + 55555, worldZ + seed + 55555, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed + 55555, worldZ + seed + 55555, 4, 6f))/1.5 * 255)
                + SurfaceFeatures.toAbsoluteY(-60));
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
        // configuredOffset, with no magma.
        if (topY < SurfaceFeatures.configuredOffset) {
            chunk.setBlock(x, topY, z, Material.NETHERRACK);

            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);

            SurfaceFeatures.fillLavaOrObsidian(x, SurfaceFeatures.configuredOffset, z, chunk);
        } else {
            // The top block is magma with chance 0.01, otherwise netherrack. Only one random draw
            // is made per column here, unlike the forest biomes.
            if (random.nextDouble() < 0.99) {
                chunk.setBlock(x, topY, z, Material.NETHERRACK);
            } else {
                chunk.setBlock(x, topY, z, Material.MAGMA_BLOCK);
            }

            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
        }

        // The biome comes from ServerVersion rather than a named Biome constant.
        biomes.setBiome(x, z, ServerVersion.getDefaultBiome());

        // The downward fill starts at topY - 5 but never above 214.
        SurfaceFeatures.fillNetherrackDown(x, Math.min(topY - 5, 214), z, chunk);
    }

    @Override
    public void generateLower(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int bottomY = BiomeBlender.blendFloorHeight(worldX, worldZ, settings);


        // The floor's first block is glowstone with chance 0.01, otherwise netherrack. Two
        // netherrack blocks follow, then fillNetherrackUp from bottomY + 3.
        if (random.nextDouble() < .99) {
            chunk.setBlock(x, bottomY, z, Material.NETHERRACK);
        } else {
            chunk.setBlock(x, bottomY, z, Material.GLOWSTONE);
        }
        chunk.setBlock(x, bottomY + 1, z, Material.NETHERRACK);
        chunk.setBlock(x, bottomY + 2, z, Material.NETHERRACK);
        SurfaceFeatures.fillNetherrackUp(x, bottomY + 3, z, chunk);
    }

    @Override
    public boolean isCavernous() {
        return true;
    }
}
