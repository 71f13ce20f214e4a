/*
 * Integration test of worlds made of one manually placed custom biome. startServer writes a main
 * world with a meadow entry and a second world, bare, with a dune entry, both biome files made
 * from the packaged template, plus a camp structure schematic. It then starts the server and keeps
 * the main world's BiomeContext. The tests sample generated columns for surface layers, river
 * water and biome. They also check the entry's centre and the bare world's lack of structures, and
 * that loaded structures carry the swapped block and the configured chest loot.
 */
package com.jalretia.nethergenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalretia.nethergenerator.api.StratosAPI;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.SurfaceFeatures;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.data.Bisected;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInChunk;

/**
 * A world of one custom biome, made from the plugin's template with its own structures folder.
 */
class CustomBiomeIT extends ServerTest {

    private static BiomeContext context;

    @BeforeAll
    static void startServer() throws Exception {
        // Both world files share these settings: chests get exactly one item, an oak log stack
        // fixed at 3 with a chance of 1. This lets the structure test compare a chest's inventory
        // with one exact string.
        String settings = "positioning: manual\nbiome_size: medium\nstructures_enabled: true\nfortresses_enabled: false\n"
                + "structure_min_chest_items: 1\nstructure_max_chest_items: 1\n"
                + "structure_chest_items:\n  - {==: SNetherItem, material: OAK_LOG, amount_min: 3, amount_max: 3, probability: 1.0}\n";
        // The template's two decimals are rewritten as integers before each biome file is made
        // from it. replace only alters the exact text, so these lines must appear in the template
        // as written here.
        String template = read("../classes/configs/biome.yml").replace("probability: 1.0", "probability: 1").replace("frequency: 3.0", "frequency: 3");
        // dune points at a structure folder, nowhere, that is never written. meadow points at
        // camp, whose hut copies the Cavern camp with sea lanterns in place of glowstone, so its
        // structures can be told apart by that block.
        start("bukkit.yml", "worlds:\n  world:\n    generator: NetherGenerator\n  bare:\n    generator: NetherGenerator\n",
                "plugins/NetherGenerator/worlds/world.yml", "biomes:\n  - {==: SCustomBiome, biome: meadow, spigotBiome: PLAINS, centerX: 0.25, centerY: 1}\n" + settings,
                "plugins/NetherGenerator/worlds/bare.yml", "biomes:\n  - {==: SCustomBiome, biome: dune, spigotBiome: PLAINS}\n" + settings,
                "plugins/NetherGenerator/customization/biome/dune.yml", template.replace("structure: none", "structure: nowhere"),
                "plugins/NetherGenerator/customization/biome/meadow.yml", template.replace("structure: none", "structure: camp"),
                "plugins/NetherGenerator/customization/structure/camp/hut.xml", read("../classes/structures/Cavern/camp.xml").replace("GLOWSTONE", "SEA_LANTERN").replace("glowstone", "sea_lantern"));
        context = ((NetherChunkGenerator) world.getGenerator()).getBiomeContext();
    }

    @Test
    void zonesCoverTheLandAndDecorationsStandOnItWhileRiversCrossIt() {
        Set<Material> surfaces = new HashSet<>();
        int rivers = 0;
        // Samples every fifth block on both axes, from -240 to 235.
        for (int x = -240; x < 240; x += 5) {
            for (int z = -240; z < 240; z += 5) {
                int top = BiomeBlender.blendCeilingHeight(x, z, context);
                // x >> 4 gives the chunk and x & 15 the column within it, also for negative x: x =
                // -5 gives chunk -1 and column 11.
                StandInChunk chunk = (StandInChunk) world.getChunkAt(x >> 4, z >> 4);
                // Structure chunks are left out of every check below.
                if (context.getStructures().hasStructureAt(x >> 4, z >> 4)) {
                    continue;
                }
                // A non-zero value from the river height noise marks a river column, which must
                // have the RIVER biome and water two blocks below the top.
                if (SurfaceFeatures.HeightNoise.computeHeight(x, z, context.getSeed(), context) != 0) {
                    rivers++;
                    assertEquals(Biome.RIVER, chunk.getBiome(x & 15, z & 15));
                    assertEquals(Material.WATER, world.getBlockAt(x, top - 2, z).getType());
                    continue;
                }
                assertEquals(Biome.PLAINS, chunk.getBiome(x & 15, z & 15));
                Material surface = world.getBlockAt(x, top, z).getType();
                surfaces.add(surface);
                // Below the surface block come exactly three dirt blocks, then stone.
                assertEquals(Arrays.asList(Material.DIRT, Material.DIRT, Material.DIRT, Material.STONE), Arrays.asList(
                        world.getBlockAt(x, top - 1, z).getType(), world.getBlockAt(x, top - 2, z).getType(),
                        world.getBlockAt(x, top - 3, z).getType(), world.getBlockAt(x, top - 4, z).getType()));
                Material decoration = world.getBlockAt(x, top + 1, z).getType();
                // Only grass may carry a decoration, and tall grass on it must have its top half
                // in the block above.
                if (surface != Material.GRASS_BLOCK) {
                    assertEquals(Material.AIR, decoration);
                } else if (decoration == Material.TALL_GRASS) {
                    assertEquals(Bisected.Half.TOP, ((Bisected) world.getBlockAt(x, top + 2, z).getBlockData()).getHalf());
                }
            }
        }
        // Over all samples, the surfaces must be exactly these three blocks, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList(Material.GRASS_BLOCK, Material.SAND, Material.GRAVEL)), surfaces);
        assertTrue(rivers > 0);
        assertTrue(StratosAPI.getInstance().getStratosWorld(world).getBiomeAt(0, 0).isCustomBiome());
    }

    @Test
    void anEntryKeepsItsCentreAndAMissingStructureFolderGivesNoStructures() {
        // The entry's centerX is read back as temperature and centerY as humidity, and the YAML
        // integer 1 comes back as 1.0.
        assertEquals(0.25, context.getBiomes().get(0).getTemperature());
        assertEquals(1.0, context.getBiomes().get(0).getHumidity());
        BiomeContext bare = ((NetherChunkGenerator) Bukkit.getWorld("bare").getGenerator()).getBiomeContext();
        assertEquals("dune", bare.getBiomes().get(0).getName());
        // Since dune's structure folder does not exist, chunk 0,0 reports no structure.
        assertFalse(bare.getStructures().hasStructureAt(0, 0));
    }

    @Test
    void structuresComeFromTheBiomesOwnFolder() {
        // Two anchors with structures must be found. Each must hold a sea lantern somewhere from y
        // 1 to 127, and its first chest must hold exactly the three oak logs from the settings.
        for (int[] anchor : loadStructures(context, 2)) {
            assertTrue(blocksOf(anchor[0], anchor[1], 1, 127).contains(Material.SEA_LANTERN));
            assertEquals("[ItemStack{OAK_LOG x 3}]", chestIn(anchor[0], anchor[1]).toString());
        }
    }
}
