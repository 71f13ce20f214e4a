/*
 * Read-only view of one Stratos world that answers biome and height queries from the BiomeContext
 * held by the world's NetherChunkGenerator. Biomes are converted into new StratosBiome values on
 * each call, with the custom flag set for CustomBiomeGenerator instances.
 */
package com.jalretia.nethergenerator.api;

import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.custom.CustomBiomeGenerator;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.util.BiomeBlender;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;

public class StratosWorld {

    private World world;
    private BiomeContext context;

    /**
     * Casts the generator without checking it, so callers must first make sure it is a
     * NetherChunkGenerator, as StratosAPI.getStratosWorld does.
     */
    protected StratosWorld(World world) {
        this.world = world;
        this.context = ((NetherChunkGenerator) world.getGenerator()).getBiomeContext();
    }

    public List<StratosBiome> getBiomes() {
        List<StratosBiome> list = new ArrayList<>();

        for (NetherBiome biome : context.getBiomes()) {
            list.add(convertBiome(biome));
        }

        return list;
    }

    /**
     * Returns the single nearest biome that BiomeBlender picks for block x, z.
     */
    public StratosBiome getBiomeAt(int x, int z) {
        return convertBiome(BiomeBlender.getNearestBiome(x, z, context));
    }

    private StratosBiome convertBiome(NetherBiome biome) {
        boolean custom = false;
        if (biome instanceof CustomBiomeGenerator) {
            custom = true;
        }
        return new StratosBiome(biome.getName(), custom);
    }

    public World getWorld() {
        return world;
    }

    public boolean hasStructures() {
        return context.isStructuresEnabled();
    }

    public String getBiomeSize() {
        return context.getSize().toString();
    }

    /**
     * The height reported here is the blended ceiling height at x, z.
     */
    public int getHeight(int x, int z) {
        return BiomeBlender.blendCeilingHeight(x, z, context);
    }

}
