/*
 * Builds a configurable cavernous biome whose terrain comes from the BiomeConfig read for its id.
 * getCeilingHeight adds up the configured noise layers, each scaled by its amplitude, then
 * multiplies by 255 and adds the minimum height. For each column, generateUpper takes the surface
 * height from BiomeBlender. Above configuredOffset it picks a zone with layered noise, then rolls
 * for a surface material and a decoration, lays dirt and stone beneath, and carves a river where
 * the height noise gives a depth. Lower columns get sand and fluid. Both branches fill netherrack
 * below, and structures come from the config.
 */
package com.jalretia.nethergenerator.custom;

import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.custom.biome.BiomeConfig;
import com.jalretia.nethergenerator.custom.config.DecorationConfig;
import com.jalretia.nethergenerator.custom.config.MaterialConfig;
import com.jalretia.nethergenerator.custom.config.TerrainNoiseConfig;
import com.jalretia.nethergenerator.custom.config.ZoneConfig;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.NoiseSampler;
import com.jalretia.nethergenerator.util.SurfaceFeatures;
import com.jalretia.nethergenerator.structure.StructureChunks;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.ChunkGenerator;

public class CustomBiomeGenerator extends NetherBiome{

    /**
     * Loaded once in the constructor; every generation call reads its lists and minimum height.
     */
    private BiomeConfig biomeConfig;
    /**
     * Biome reported for non-river columns above configuredOffset.
     */
    private Biome biome;

    public CustomBiomeGenerator(
            double temperature, double humidity, String id, int seed, BiomeContext settings, String spigotBiome) {
        super(temperature, humidity, id, seed, settings);
        // Must follow super, which sets this.settings.
        biomeConfig = new BiomeConfig(id, this.settings);
        try{
            // Biome.valueOf throws for names not in the enum, or for null; both are
            // RuntimeExceptions, so the column biome falls back to PLAINS.
            biome = Biome.valueOf(spigotBiome);
        }catch(RuntimeException e){
            System.err.println("Unknown spigot biome "+spigotBiome+", it will be replaced by plains");
            biome = Biome.PLAINS;
        }
    }

    @Override
    public double getCeilingHeight(int worldX, int worldZ) {
        double sample = 0;
        int minimumHeight = biomeConfig.getMinimumHeight();
        // With no noise layers the sum stays 0 and the ceiling equals minimumHeight. One layer
        // sampling 0.1 with amplitude 0.5 gives 0.05, and round(0.05 * 255) = 13, so a minimum of
        // 40 yields 53.
        for(TerrainNoiseConfig noise : biomeConfig.getTerrainNoise()){
            // Adding the seed to both coordinates shifts the sampled region per seed.
            sample += NoiseSampler.sample(worldX + seed, worldZ + seed, 4, (float) noise.getFrequency()) * noise.getAmplitude();
        }

        return (int) (Math.round(sample * 0xFF) + minimumHeight);
    }

    @Override
    public double getFloorHeight(int worldX, int worldZ) {
        return 0;
    }

    @Override
    public void generateUpper(ChunkGenerator.ChunkData chunkData, int worldX, int worldZ, int localX, int localZ, Random random, ChunkGenerator.BiomeGrid biomeGrid) {
        // Every block this method places is positioned relative to this height.
        int topY = BiomeBlender.blendCeilingHeight(worldX, worldZ, settings);
        if (topY >= SurfaceFeatures.configuredOffset) {
            // A nonzero depth marks a river column; decorations are placed only when it is zero.
            int riverDepth = SurfaceFeatures.HeightNoise.computeHeight(worldX, worldZ, seed, settings);
            // Three octaves at frequencies 2, 4 and 8 with weights 1, 0.5 and 0.25; dividing by
            // 1.75, the sum of the weights, gives a weighted average.
            float octave0 = 2.0F;
            float octave1 = octave0 * 2.0F;
            float octave2 = octave0 * 4.0F;
            double noise = NoiseSampler.sample(worldX + seed, worldZ + seed, 4, octave0);
            noise += NoiseSampler.sample(worldX + seed, worldZ + seed, 4, octave1) * 0.5D;
            noise += NoiseSampler.sample(worldX + seed, worldZ + seed, 4, octave2) * 0.25D;
            noise /= 1.75D;
            double addedOffset = 0;
            // Zones are tested in list order against a running sum of their probabilities, and the
            // first bound above the noise wins. With zones of 0.3 and 0.5 and noise 0.45, the
            // first test fails and 0.45 < 0.8 picks the second zone. Noise above the total sets no
            // surface block or decoration.
            for(ZoneConfig zone : biomeConfig.getTerrainZones()){
                if(noise<zone.getProbability()+addedOffset){
                    // One roll per column picks the material with the same cumulative scheme; a
                    // roll above the summed probabilities places nothing.
                    double randValue = random.nextDouble();
                    double addedProbability = 0;
                    for(MaterialConfig material : zone.getMaterials()){
                        if(randValue < material.getProbability()+addedProbability){
                            try {
                                // An unknown name makes valueOf throw; the message is printed and
                                // the break still ends the search, so no later material is tried.
                                chunkData.setBlock(localX, topY, localZ, Material.valueOf(material.getMaterial()));
                            } catch (Exception e) {
                                System.err.println("The material "+material.getMaterial()+" does not exist, the biome won't be generated properly");
                            }
                            break;
                        }
                        addedProbability += material.getProbability();
                    }

                    if(riverDepth == 0){
                        // Reused as the running sum for decorations.
                        addedProbability = 0;

                        double randomNoise = random.nextDouble();

                        for(DecorationConfig decoration : zone.getDecorations()){
                            if(randomNoise<decoration.getProbability()+addedProbability){
                                // The break below runs whether or not the position is accepted, so
                                // a rejected spot gets no decoration at all.
                                if(SurfaceFeatures.FluidClearance.acceptsPosition(worldX, topY + 1, worldZ, seed, settings)){
                                    try{
                                        Material material = Material.valueOf(decoration.getMaterial());
                                        BlockData feature = Bukkit.createBlockData(material);
                                        // Two-block plants get their bottom half at topY + 1 and
                                        // their top half at topY + 2.
                                        if(feature instanceof Bisected){
                                            ((Bisected) feature).setHalf(Bisected.Half.BOTTOM);
                                            BlockData otherBitFeature = Bukkit.createBlockData(material);
                                            ((Bisected) otherBitFeature).setHalf(Bisected.Half.TOP);
                                            chunkData.setBlock(localX, topY + 2,localZ, otherBitFeature);
                                        }

                                        chunkData.setBlock(localX, topY + 1, localZ, feature);

                                    }catch(Exception e){
                                        System.err.println("The material "+decoration.getMaterial()+" does not exist, the biome won't be generated properly");
                                    }
                                }
                                break;
                            }
                            addedProbability += decoration.getProbability();
                        }
                    }

                    // Only one zone is applied per column.
                    break;
                }
                addedOffset += zone.getProbability();
            }

            // Written after the zone loop, so every column above the offset gets three dirt layers
            // and stone at topY - 4.
            chunkData.setBlock(localX, topY - 1, localZ, Material.DIRT);
            chunkData.setBlock(localX, topY - 2, localZ, Material.DIRT);
            chunkData.setBlock(localX, topY - 3, localZ, Material.DIRT);
            chunkData.setBlock(localX, topY - 4, localZ, Material.STONE);

            // River carving runs after the dirt layers, so it overwrites the surface block and any
            // dirt within the depth.
            if (riverDepth != 0) {
                // The river is cleared from the surface down riverDepth blocks, never below
                // configuredOffset. With topY 70 and depth 3, this clears y 70, 69 and 68.
                for (int i = topY; i > topY - riverDepth && i >= SurfaceFeatures.configuredOffset; i--) {
                    chunkData.setBlock(localX, i, localZ, Material.AIR);
                }

                // Fluid starts two below the surface, but never below configuredOffset; topY 70
                // starts it at 68.
                SurfaceFeatures.fillWaterOrObsidian(localX, Math.max(topY - 2, SurfaceFeatures.configuredOffset), localZ, chunkData);

                if (random.nextDouble() < 0.2D) {
                    // the roll only advances the random sequence
                }

                // River columns report RIVER whatever the configured biome.
                biomeGrid.setBiome(localX, localZ, Biome.RIVER);
            } else {
                biomeGrid.setBiome(localX, localZ, biome);
            }
        } else {
            // Four sand layers, from topY down to topY - 3, with stone at topY - 4.
            for (int y = topY; y > topY - 4; y--) {
                chunkData.setBlock(localX, y, localZ, Material.SAND);
            }

            chunkData.setBlock(localX, topY - 4, localZ, Material.STONE);
            // Below the offset the fluid starts at configuredOffset itself, not relative to topY.
            SurfaceFeatures.fillWaterOrObsidian(localX, SurfaceFeatures.configuredOffset, localZ, chunkData);

            if (random.nextDouble() < 0.1D) {
                // the roll only advances the random sequence
            }

            biomeGrid.setBiome(localX, localZ, Biome.RIVER);
        }
        // Both branches fill from topY - 5 downward.
        SurfaceFeatures.fillNetherrackDown(localX, topY - 5, localZ, chunkData);
    }

    @Override
    public void generateLower(ChunkGenerator.ChunkData chunkData, int worldX, int worldZ, int localX, int localZ, Random random, ChunkGenerator.BiomeGrid biomeGrid) {
    }

    @Override
    public boolean isCavernous() {
        return true;
    }

    /**
     * Returns an empty list when the config's structure is "none".
     */
    public List<StructureChunks> getStructures() {
        return biomeConfig.getStructures();
    }
}
