/*
 * Generates one column at a time of a nether biome with bare netherrack surfaces, tagged with the
 * server's default biome. getCeilingHeight and getFloorHeight shape seeded noise through a private
 * sigmoid curve. generateUpper and generateLower take blended heights from BiomeBlender and write
 * into the shared ChunkData column. isCavernous reports true.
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

public class CavernBiome extends NetherBiome {

    public CavernBiome(double temperature, double humidity, int seed, BiomeContext settings) {
        super(temperature, humidity, "Cavern", seed, settings);
    }

    /**
     * Samples at the unshifted seed point and divides by 1.5 rather than 2, so the same noise
     * moves the height a third more than in the forest biomes. With all samples at 0, 0.0367 / 1.5
     * * 255 ≈ 6.23 rounds to 6, plus toAbsoluteY(62).
     */
    @Override
    public double getCeilingHeight(int worldX, int worldZ) {
        return (int) Math.round((sigmoid(NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 2f)) + 0.1*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 6f))/1.5 * 255)
                + SurfaceFeatures.toAbsoluteY(62);
    }

    /**
     * Uses the same point and the same 0.1 and 0.05 weighted samples as the ceiling; only the
     * sigmoid's sample differs, with 1f instead of 2f. With all samples at 0 the result is 255 - 6
     * = 249 plus toAbsoluteY(-75).
     */
    @Override
    public double getFloorHeight(int worldX, int worldZ) {
        return (int) (255 - Math.round((sigmoid(NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 1f)) + 0.1*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed, worldZ + seed, 4, 6f))/1.5 * 255)
                + SurfaceFeatures.toAbsoluteY(-75));
    }

    // Logistic-style curve shaping the raw noise value
    private double sigmoid(double x) {
        // Same curve as in the other biomes: l + k / (1 + (x / x_0)^v), about 0.0367 at x = 0.
        double l = 358595.9;
        double k = -358595.86334882;
        double x_0 = 46.17890000000;
        double v = 3.3472590000000;

        return l + (k / (1 + Math.pow(x / x_0, v)));
    }


    @Override
    public void generateUpper(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int topY = BiomeBlender.blendCeilingHeight(worldX, worldZ, settings);

        // Below configuredOffset the netherrack cap is followed by fillLavaOrObsidian at
        // configuredOffset.
        if (topY < SurfaceFeatures.configuredOffset) {
            chunk.setBlock(x, topY, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
            SurfaceFeatures.fillLavaOrObsidian(x, SurfaceFeatures.configuredOffset, z, chunk);
            // Runs after fillLavaOrObsidian, so obsidian placed here with chance 0.35 overwrites
            // whatever that call left at configuredOffset.
            if (random.nextDouble() < 0.35) {
                chunk.setBlock(x, SurfaceFeatures.configuredOffset, z, Material.OBSIDIAN);
            }

        } else {
            // Above configuredOffset the cap is five netherrack blocks with no surface variation.
            chunk.setBlock(x, topY, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
        }

        // The biome comes from ServerVersion rather than a named Biome constant.
        biomes.setBiome(x, z, ServerVersion.getDefaultBiome());

        // The downward fill starts at topY - 5, capped at 214.
        SurfaceFeatures.fillNetherrackDown(x, Math.min(topY - 5, 214), z, chunk);
    }

    @Override
    public void generateLower(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int bottomY = BiomeBlender.blendFloorHeight(worldX, worldZ, settings);

        // Same floor layering as the other biomes: netherrack with chance 0.99 or glowstone, two
        // netherrack blocks, then fillNetherrackUp from bottomY + 3.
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
