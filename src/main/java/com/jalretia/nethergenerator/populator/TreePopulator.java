/*
 * Places schematic trees once a chunk's neighbours exist, as driven by DelayedPopulator. For each
 * biome of the context, the constructor loads every schematic under that biome's trees folder.
 * processChunk then picks spots and checks the height and the block below. It builds a random tree
 * of the nearest biome with a random rotation, unless the chunk holds a structure.
 */
package com.jalretia.nethergenerator.populator;

import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.SurfaceFeatures;
import com.jalretia.nethergenerator.schematic.JarLister;
import com.jalretia.nethergenerator.schematic.SchematicReader;
import com.jalretia.nethergenerator.schematic.Structure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class TreePopulator extends DelayedPopulator {

    private BiomeContext netherWorld;
    private HashMap<NetherBiome, ArrayList<Structure>> treesByBiome;
    private int treesPerChunk;

    public TreePopulator(int treesPerChunk, BiomeContext netherWorld) {
        this.netherWorld = netherWorld;
        treesByBiome = new HashMap<>();
        this.treesPerChunk = 1;

        // Loading errors are printed, leaving the map holding whatever biomes were loaded before
        // the failure.
        try {
            loadTrees();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each biome maps to the schematics listed under its own folder. One that fails to load is
     * printed and left out.
     */
    private void loadTrees() throws Exception {
        for(NetherBiome biome : netherWorld.getBiomes()) {
            String biomeName = biome.getName();
            ArrayList<String> trees = JarLister.listEntries("trees/" + biomeName + "/");
            ArrayList<Structure> loaded = new ArrayList<>();

            for(String tree : trees) {
                try {
                    loaded.add(new SchematicReader("/trees/" + biomeName + "/" + tree).read());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            treesByBiome.put(biome, loaded);
        }
    }

    @Override
    public void processChunk(World world, Random random, Chunk chunk) {
        int offsetX = chunk.getX() * 16;
        int offsetZ = chunk.getZ() * 16;

        for(int i = 0; i < treesPerChunk; i++) {
            int dispX = random.nextInt(16);
            int dispZ = random.nextInt(16);
            int x = offsetX + dispX;
            int z = offsetZ + dispZ;
            // Trees stand on the blended ceiling height. Above 180 ends the whole chunk, while
            // below the surface offset plus 2 skips only this attempt.
            int height = BiomeBlender.blendCeilingHeight(x, z, netherWorld);
            if(height > 180) return;
            if(height < SurfaceFeatures.configuredOffset + 2) continue;
            Location location = new Location(world, x, height, z);
            // Water, lily pad, lava or ice directly beneath the spot skips the attempt.
            if(location.clone().add(0, -1, 0).getBlock().getType() == Material.WATER || location.clone().add(0, -1, 0).getBlock().getType() == Material.LILY_PAD || location.clone().add(0, -1, 0).getBlock().getType() == Material.LAVA || location.clone().add(0, -1, 0).getBlock().getType() == Material.ICE) continue;
            NetherBiome biome = BiomeBlender.getNearestBiome(x, z, netherWorld);
            try {
                // Roughly 30 percent of attempts end the whole chunk here with no tree.
                if(random.nextDouble() > 0.7) return;
                List<Structure> trees = treesByBiome.get(biome);
                if(trees.size() == 0) return;
                // A chunk with a structure gets no tree, and its processing ends.
                if(!netherWorld.getStructures().hasStructureAt(chunk.getX(), chunk.getZ())) {
                    // Rotation is 0 to 3, from nextInt(4).
                    trees.get(random.nextInt(trees.size())).build(location, random.nextInt(4));
                    continue;
                }
                return;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers affect later placements.
     */
    public HashMap<NetherBiome, ArrayList<Structure>> getTreesByBiome() {
        return treesByBiome;
    }

}
