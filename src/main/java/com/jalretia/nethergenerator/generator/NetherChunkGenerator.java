/*
 * Builds nether chunks by running biome, ore, structure and feature passes in that order over one
 * ChunkData, then every registered extension, then a bedrock floor and ceiling. A seed and
 * BiomeContext derived from the world seed are shared by every pass and by the block populators,
 * so generation relies on getDefaultPopulators having run first. Spawn is placed at a random
 * column near the origin.
 */
package com.jalretia.nethergenerator.generator;

import com.jalretia.nethergenerator.api.StratosExtension;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.chunk.BiomeChunkTask;
import com.jalretia.nethergenerator.chunk.NetherFeatureTask;
import com.jalretia.nethergenerator.chunk.OreGenerator;
import com.jalretia.nethergenerator.chunk.StructureChunkTask;
import com.jalretia.nethergenerator.command.LocateCommand;
import com.jalretia.nethergenerator.extension.ExtensionRegistry;
import com.jalretia.nethergenerator.populator.CavePopulator;
import com.jalretia.nethergenerator.populator.DungeonPopulator;
import com.jalretia.nethergenerator.populator.TreePopulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class NetherChunkGenerator extends ChunkGenerator {
    /**
     * seed and biomeContext stay 0 and null until getDefaultPopulators calls initialize.
     */
    private int seed;
    private BiomeContext biomeContext;

    private void initialize(long seed, World world) {
        // The world seed is passed through Random to get an int, so the same world seed always
        // gives the same generator seed.
        this.seed = new Random(seed).nextInt();

        this.biomeContext = new BiomeContext(this.seed, world);
    }

    @SuppressWarnings("deprecation")
    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biomeGrid) {
        ChunkData chunkData = createChunkData(world);

        // Every task writes into the same chunkData, so each later pass runs over the blocks that
        // earlier ones placed.
        new BiomeChunkTask(x, z, this.seed, chunkData, biomeContext, random, biomeGrid).generate();
        new OreGenerator(x, z, this.seed, chunkData, random, biomeContext).generate();
        new StructureChunkTask(x, z, this.seed, chunkData, biomeContext).generate();
        new NetherFeatureTask(x, z, this.seed, chunkData, biomeContext).generate();

        // Extensions run after the built-in passes and receive the derived int seed, not the
        // world's long seed.
        for (StratosExtension extension : ExtensionRegistry.getInstance().getExtensions()) {
            extension.activate(x, z, chunkData, seed, world);
        }

        // Bedrock floor and ceiling
        for (int s = 0; s < 16; s++) {
            for (int t = 0; t < 16; t++) {
                // This runs last, so in all 256 columns bedrock at y 0 and y 128 replaces whatever
                // a pass or extension left there.
                chunkData.setBlock(s, 0, t, Material.BEDROCK);
                chunkData.setBlock(s, 128, t, Material.BEDROCK);
            }
        }

        return chunkData;
    }

    public BiomeContext getBiomeContext() {
        return biomeContext;
    }

    public Location getFixedSpawnLocation(World world, Random random) {
        // x and z fall in -100..99; y is the first air block above the ground, below the roof.
        int x = random.nextInt(200) - 100;
        int z = random.nextInt(200) - 100;
        // Only x and z come from the supplied random; y follows the terrain already generated at
        // that column.
        int y = LocateCommand.findFirstAirY(x, z, world);

        return new Location(world, x, y, z);
    }

    @Override
    public List<BlockPopulator> getDefaultPopulators(World world) {
        // This is the only place seed and biomeContext are set; the populators share this
        // biomeContext.
        this.initialize(world.getSeed(), world);

        // All three populators share this.biomeContext, and the tree populator also receives the
        // derived seed.
        List<BlockPopulator> populators = new ArrayList<>();
        populators.add(new CavePopulator(this.biomeContext));
        populators.add(new TreePopulator(seed, this.biomeContext));
        populators.add(new DungeonPopulator(this.biomeContext));

        return populators;
    }

    /**
     * Returning true lets the server spawn its usual mobs in these chunks.
     */
    public boolean shouldGenerateMobs() {
        return true;
    }
}
