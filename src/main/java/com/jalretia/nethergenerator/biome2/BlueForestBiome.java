/*
 * Generates one column at a time of a nether biome whose upper surface is warped nylium with
 * scattered warped roots and fungus. getCeilingHeight and getFloorHeight turn seeded noise into
 * heights by passing it through a private sigmoid curve. generateUpper and generateLower take
 * their heights from BiomeBlender instead, and write into the same ChunkData column at local x and
 * z. generateUpper lays a five-block cap and fills netherrack downward, while generateLower lays a
 * three-block layer and fills upward. isCavernous reports false.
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

public class BlueForestBiome extends NetherBiome {

    public BlueForestBiome(double temperature, double humidity, int seed, BiomeContext settings) {
        super(temperature, humidity, "BlueForest", seed, settings);
    }

    /**
     * Adds 955555 to both coordinates so this noise field differs from the floor's, which uses
     * 535555. The sigmoid term plus two small weighted samples is halved, scaled by 255, rounded
     * and cast to int. With all samples at 0, sigmoid gives about 0.0367, so 0.0367 / 2 * 255 ≈
     * 4.67 rounds to 5, plus toAbsoluteY(92).
     */
    @Override
    public double getCeilingHeight(int worldX, int worldZ) {
        return (int) Math.round((sigmoid(NoiseSampler.sample(worldX + seed + 955555, worldZ + seed + 955555, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed + 955555, worldZ + seed + 955555, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed + 955555, worldZ + seed + 955555, 4, 6f))/2 * 255)
                + SurfaceFeatures.toAbsoluteY(92);
    }

    /**
     * Subtracts the rounded value from 255 before adding toAbsoluteY(-60), so higher noise lowers
     * the result. With all samples at 0 it is 255 - 5 = 250 plus toAbsoluteY(-60).
     */
    @Override
    public double getFloorHeight(int worldX, int worldZ) {
        return (int) (255 - Math.round((sigmoid(NoiseSampler.sample(worldX + seed + 535555, worldZ + seed + 535555, 4, 0.4f)) + 0.1*NoiseSampler.sample(worldX + seed + 535555, worldZ + seed + 535555, 4, 3f) + 0.05*NoiseSampler.sample(worldX + seed + 535555, worldZ + seed + 535555, 4, 6f))/2 * 255)
                + SurfaceFeatures.toAbsoluteY(-60));
    }

    // Logistic-style curve shaping the raw noise value
    private double sigmoid(double x) {
        // Computes l + k / (1 + (x / x_0)^v). At x = 0 the power term is 0 and the result is l + k
        // ≈ 0.0367; as positive x grows the fraction shrinks toward 0 and the result rises toward
        // l.
        double l = 358595.9;
        double k = -358595.86334882;
        double x_0 = 46.17890000000;
        double v = 3.3472590000000;

        return l + (k / (1 + Math.pow(x / x_0, v)));
    }

    @Override
    public void generateUpper(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        // The height comes from BiomeBlender with this biome's context, not from getCeilingHeight.
        int topY = BiomeBlender.blendCeilingHeight(worldX, worldZ, settings);

        // Below configuredOffset the column gets a plain netherrack cap and lava or obsidian at
        // configuredOffset instead of a nylium surface.
        if (topY < SurfaceFeatures.configuredOffset) {
            chunk.setBlock(x, topY, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 1, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
            SurfaceFeatures.fillLavaOrObsidian(x, SurfaceFeatures.configuredOffset, z, chunk);

        } else {
            // Averages three samples at one shifted point that differ only in their last argument.
            // An average below 0.4 leaves bare netherrack on top, otherwise warped nylium.
            // RedForestBiome makes the same three calls.
            if ((NoiseSampler.sample(worldX + seed + 45673, worldZ + seed + 45673, 4, 3f) +
                    NoiseSampler.sample(worldX + seed + 45673, worldZ + seed + 45673, 4, 4f) +
                    NoiseSampler.sample(worldX + seed + 45673, worldZ + seed + 45673, 4, 2f)) / 3 < 0.4) {
                chunk.setBlock(x, topY, z, Material.NETHERRACK);
            } else {
                // valueOf looks the constant up by name, so it throws IllegalArgumentException on
                // a server whose Material enum lacks it; the same holds for every valueOf call
                // below.
                chunk.setBlock(x, topY, z, Material.valueOf("WARPED_NYLIUM"));
            }

            // Overwrites the top block chosen above. Roots come with chance 0.15; otherwise a
            // second draw gives fungus with chance 0.05, about 0.85 * 0.05 = 0.0425 overall. The
            // second draw happens only when the first fails, so the number of values taken from
            // random varies per column.
            if (random.nextDouble() < 0.15) {
                chunk.setBlock(x, topY, z, Material.valueOf("WARPED_ROOTS"));
            } else if (random.nextDouble() < 0.05){
                chunk.setBlock(x, topY, z, Material.valueOf("WARPED_FUNGUS"));
            }

            // In this branch the block under the top is always nylium, so roots or fungus still
            // sit on nylium.
            chunk.setBlock(x, topY - 1, z, Material.valueOf("WARPED_NYLIUM"));
            chunk.setBlock(x, topY - 2, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 3, z, Material.NETHERRACK);
            chunk.setBlock(x, topY - 4, z, Material.NETHERRACK);
        }

        biomes.setBiome(x, z, Biome.valueOf("WARPED_FOREST"));

        // The downward fill starts just below the cap at topY - 5 but never above 214; for topY =
        // 235 it starts at 214.
        SurfaceFeatures.fillNetherrackDown(x, Math.min(topY - 5, 214), z, chunk);
    }

    @Override
    public void generateLower(ChunkGenerator.ChunkData chunk, int worldX, int worldZ, int x, int z, Random random, ChunkGenerator.BiomeGrid biomes) {
        int bottomY = BiomeBlender.blendFloorHeight(worldX, worldZ, settings);


        // The floor's first block is netherrack with chance 0.99, otherwise glowstone. Two
        // netherrack blocks follow, and fillNetherrackUp continues from bottomY + 3.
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
        return false;
    }
}
