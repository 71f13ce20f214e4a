/*
 * Ore pass for one chunk: generate reads this world's ore settings by world name and calls
 * placeOre once per ore. Quartz is always placed, and gold and ancient debris are placed only when
 * the server is not 1.15. Each call scans the chunk's 16 by 16 columns over the inclusive height
 * range and turns netherrack into ore on one random roll per block. The ores run in the order
 * quartz, gold, debris, so a block taken by an earlier ore is no longer netherrack and later ores
 * skip it.
 */
package com.jalretia.nethergenerator.chunk;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.util.ServerVersion;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator;

/**
 * Turns netherrack of one chunk into ores, each block by the world's probability within the ore's
 * height range.
 */
public class OreGenerator extends ChunkTask {

    /**
     * Shared with the caller. Only netherrack blocks draw a number, because the test on the type
     * short-circuits first, so the layout depends on the loop order and the ore order.
     */
    private Random random;

    public OreGenerator(int chunkX, int chunkZ, int seed, ChunkGenerator.ChunkData chunkData, Random random, BiomeContext world) {
        super(chunkX, chunkZ, seed, chunkData, world);
        this.random = random;
    }

    @Override
    public void generate() {
        Settings settings = Settings.getInstance();
        String worldName = world.getWorld().getName();

        placeOre(Material.NETHER_QUARTZ_ORE, settings.getQuartzProbability(worldName), settings.getQuartzMinHeight(worldName), settings.getQuartzMaxHeight(worldName));
        // Gold ore and ancient debris only exist from 1.16 on, so they are looked up by name.
        if (ServerVersion.getVersion() != ServerVersion.Version.v1_15) {
            placeOre(Material.valueOf("NETHER_GOLD_ORE"), settings.getGoldProbability(worldName), settings.getGoldMinHeight(worldName), settings.getGoldMaxHeight(worldName));
            placeOre(Material.valueOf("ANCIENT_DEBRIS"), settings.getNetheriteProbability(worldName), settings.getNetheriteMinHeight(worldName), settings.getNetheriteMaxHeight(worldName));
        }
    }

    /**
     * With probability 0.05, about 5 in 100 netherrack blocks in the range become ore. A
     * probability of 0 places none, and 1 or more converts every one. When minHeight is above
     * maxHeight, nothing is placed.
     */
    private void placeOre(Material ore, double probability, int minHeight, int maxHeight) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = minHeight; y <= maxHeight; y++) {
                    if (chunkData.getType(x, y, z) == Material.NETHERRACK && random.nextDouble() < probability) {
                        chunkData.setBlock(x, y, z, ore);
                    }
                }
            }
        }
    }
}
