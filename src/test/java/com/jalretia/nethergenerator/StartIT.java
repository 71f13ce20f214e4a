/*
 * Integration tests of the plugin started with only the default files that ServerTest writes. They
 * cover startup output, generated chunks, the lava sea, the balanced biome layout, and the slistn,
 * stpn, sconfign and scustomn commands run as the player. startServer keeps the main world's
 * BiomeContext, against which blocks and command results are compared. The command tests write
 * files and change the world border and settings; stpn sets the border size back but leaves its
 * centre moved.
 */
package com.jalretia.nethergenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.config.loot.NetherItem;
import com.jalretia.nethergenerator.custom.files.FeatureConfigs;
import com.jalretia.nethergenerator.custom.files.FeatureType;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.util.BiomeBlender;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInChunk;

/**
 * The plugin with its default config, as a server starts it.
 */
class StartIT extends ServerTest {

    private static BiomeContext context;

    @BeforeAll
    static void startServer() throws Exception {
        // No extra files are written, so the main world uses the generator through the default
        // bukkit.yml and seed 42.
        start();
        context = ((NetherChunkGenerator) world.getGenerator()).getBiomeContext();
    }

    @Test
    void startWritesConfigAndCreditsAndRegistersConfigTypes() throws Exception {
        // The written config.yml must equal the packaged one, credits.txt must begin with the
        // plugin name, and chest items must load as NetherItem, which depends on the class
        // registrations in onEnable.
        assertEquals(read("../classes/config.yml"), read("plugins/NetherGenerator/config.yml"));
        assertTrue(read("plugins/NetherGenerator/credits.txt").startsWith("NetherGenerator"));
        assertTrue(world.getGenerator() instanceof NetherChunkGenerator);
        assertTrue(Settings.getInstance().getStructureChestItems("world").get(0) instanceof NetherItem);
        assertEquals(32, Settings.getInstance().getWorldHeight());
    }

    @Test
    void generatesBedrockFloorAndRoofTheConfiguredBiomesAndASpawn() {
        // The default config lists exactly these six biomes by name.
        assertEquals(new HashSet<>(Arrays.asList("Cavern", "MagmaPlains", "Stalagmite", "SoulValley", "RedForest", "BlueForest")),
                context.getBiomes().stream().map(NetherBiome::getName).collect(Collectors.toSet()));
        StandInChunk chunk = (StandInChunk) world.getChunkAt(3, -2);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Every column of chunk 3,-2 must have bedrock at y 0 and y 128, and its biome
                // must be one of the five listed nether biomes.
                assertEquals(Material.BEDROCK, chunk.getType(x, 0, z));
                assertEquals(Material.BEDROCK, chunk.getType(x, 128, z));
                Biome biome = chunk.getBiome(x, z);
                assertTrue(Arrays.asList(Biome.NETHER_WASTES, Biome.BASALT_DELTAS, Biome.SOUL_SAND_VALLEY, Biome.CRIMSON_FOREST, Biome.WARPED_FOREST).contains(biome));
            }
        }
        Location spawn = world.getSpawnLocation();
        assertEquals(Material.AIR, spawn.getBlock().getType());
        // The spawn block must be air with a non-air block below it, lie below the roof at 128,
        // and stay within 100 blocks of the origin on both axes.
        assertTrue(spawn.getBlockY() < 128 && spawn.clone().add(0, -1, 0).getBlock().getType() != Material.AIR, spawn.toString());
        assertTrue(Math.abs(spawn.getBlockX()) <= 100 && Math.abs(spawn.getBlockZ()) <= 100);
    }

    @Test
    void lowGroundIsCoveredByALavaSeaUpToTheWorldHeight() {
        int seas = 0;
        // Steps by 40 blocks over -3000..3000 until three columns with ground below 30 are found.
        // Each must have netherrack at the ground, lava at 31 and air at 33, in line with the
        // world height of 32 checked above.
        for (int x = -3000; x <= 3000 && seas < 3; x += 40) {
            for (int z = -3000; z <= 3000 && seas < 3; z += 40) {
                int ground = BiomeBlender.blendCeilingHeight(x, z, context);
                if (ground < 30) {
                    seas++;
                    assertEquals(Material.NETHERRACK, world.getBlockAt(x, ground, z).getType());
                    assertEquals(Material.LAVA, world.getBlockAt(x, 31, z).getType());
                    assertEquals(Material.AIR, world.getBlockAt(x, 33, z).getType());
                }
            }
        }
        // Fails if the scanned square has fewer than three such columns.
        assertEquals(3, seas);
    }

    @Test
    void balancedLayoutSpreadsTheBiomesEvenlyOnACircle() {
        List<NetherBiome> biomes = context.getBiomes();
        for (int i = 0; i < biomes.size(); i++) {
            // Biome i of n sits at angle 2πi/n on a circle of radius 0.25 around 0.5,0.5, with
            // humidity on the cosine and temperature on the sine. With six biomes, biome 1 at 60
            // degrees has humidity 0.625 and temperature about 0.717.
            double angle = 2 * Math.PI * i / biomes.size();
            assertEquals(0.5 + Math.cos(angle) / 4, biomes.get(i).getHumidity(), 1e-9);
            assertEquals(0.5 + Math.sin(angle) / 4, biomes.get(i).getTemperature(), 1e-9);
        }
    }

    @Test
    void slistnListsTheBiomesAsClickableLines() throws Exception {
        // run returns only the messages sent during this command. Each biome line carries its
        // /stpn command, and an extra argument gets the usage line instead.
        List<String> lines = run("slistn");
        assertEquals("======[ Stratos - world ]======", lines.get(0));
        for (NetherBiome biome : context.getBiomes()) {
            assertTrue(lines.contains("- " + biome.getName() + " [click: /stpn " + biome.getName() + "]"), lines.toString());
        }
        assertEquals("Usage : /slist", run("slistn all").get(0));
    }

    @Test
    void stpnTeleportsIntoTheBiome() throws Exception {
        // The lookup ignores case, so soulvalley finds SoulValley. The player must end up in air,
        // at a spot whose nearest biome is SoulValley.
        assertTrue(run("stpn soulvalley").contains("Teleported to biome SoulValley"));
        Location at = server.getPlayer().getLocation();
        assertEquals("SoulValley", BiomeBlender.getNearestBiome(at.getBlockX(), at.getBlockZ(), context).getName());
        assertEquals(Material.AIR, at.getBlock().getType());
        assertEquals("This biome does not exist in this world", run("stpn Nowhere").get(0));

        // The first BlueForest spot, at angle 0, lies outside this border: the search goes round.
        world.getWorldBorder().setCenter(0, 1024);
        // An 1800-wide border centred at 0,1024 allows x and z within 900 of that centre, and the
        // teleport must land inside it.
        world.getWorldBorder().setSize(1800);
        assertTrue(run("stpn blueforest").contains("Teleported to biome BlueForest"));
        at = server.getPlayer().getLocation();
        assertTrue(Math.abs(at.getBlockX()) <= 900 && Math.abs(at.getBlockZ() - 1024) <= 900, at.toString());
        world.getWorldBorder().setSize(6.0E7);
    }

    @Test
    void sconfignCreatesAWorldFileFromTheModelAndReloads() throws Exception {
        // Creates other.yml from the model. Editing it on disk changes nothing until reload, after
        // which only other reads manual while world keeps balanced.
        assertEquals("Configuration of world other created", run("sconfign create other").get(0));
        String file = read("plugins/NetherGenerator/worlds/other.yml");
        assertTrue(file.startsWith("# Config for world - other -"));
        assertTrue(file.contains("positioning: balanced"));

        write("plugins/NetherGenerator/worlds/other.yml", file.replace("positioning: balanced", "positioning: manual"));
        assertEquals("balanced", Settings.getInstance().getPositioning("other"));
        assertEquals("Configurations have been reloaded", run("sconfign reload").get(0));
        assertEquals("manual", Settings.getInstance().getPositioning("other"));
        assertEquals("balanced", Settings.getInstance().getPositioning("world"));

        // create without a world name gets the error line.
        assertEquals("Incorrect command, available commands : ", run("sconfign create").get(0));
    }

    @Test
    void scustomnCreatesABiomeFileAndReloads() throws Exception {
        // scustomn biome writes the biome file, and after reload its minimum_height reads 40. An
        // unknown type such as village gets the list of valid types.
        assertEquals("Config has been created", run("scustomn biome meadow").get(0));
        assertTrue(read("plugins/NetherGenerator/customization/biome/meadow.yml").startsWith("# Custom biome - meadow -"));
        assertEquals("Custom configs have been reloaded", run("scustomn reload").get(0));
        assertEquals(40, FeatureConfigs.getInt("meadow", "minimum_height", FeatureType.BIOME));
        assertEquals("Type is incorrect, correct types are : biome", run("scustomn village meadow").get(0));
    }
}
