/*
 * Starts one server for all four tests, then reads back the Settings singleton and the
 * BiomeContext held by each world's NetherChunkGenerator. The world files must override the main
 * values only for their own world, and bad values must fall back. A file whose name has a second
 * dot must be ignored. A random biome layout must come out the same when it is rebuilt from the
 * world's seed.
 */
package com.jalretia.nethergenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.biome.BiomeSize;
import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Worlds with their own files in plugins/NetherGenerator/worlds/, over a main config whose world
 * height is out of range.
 */
class WorldFileIT extends ServerTest {

    /**
     * Both world files start with these entries. Each entry's centerX is read back as temperature
     * and its centerY as humidity. Lake is the entry the first test expects to be missing.
     */
    private static final String BIOMES = "biomes:\n"
            + "  - {==: SNetherBiome, biome: Cavern, centerX: 0.1, centerY: 0.3}\n"
            + "  - {==: SNetherBiome, biome: Stalagmite, centerX: 0.7, centerY: 0.9}\n"
            + "  - {==: SNetherBiome, biome: Lake, centerX: 0.5, centerY: 0.5}\n";

    @BeforeAll
    static void startServer() throws Exception {
        // The arguments pair a path under the server folder with its contents. The main config is
        // the built config.yml with world_height 32 swapped for 200. world.yml writes "Manual"
        // with a capital, and shuffled.yml gives an unknown biome_size and a negative chest count.
        start("bukkit.yml", "worlds:\n  world:\n    generator: NetherGenerator\n  shuffled:\n    generator: NetherGenerator\n",
                "plugins/NetherGenerator/config.yml", read("../classes/config.yml").replace("world_height: 32", "world_height: 200"),
                "plugins/NetherGenerator/worlds/world.yml", BIOMES + "positioning: Manual\nbiome_size: large\nstructures_enabled: false\nfortresses_enabled: false\n",
                "plugins/NetherGenerator/worlds/shuffled.yml", BIOMES + "positioning: random\nbiome_size: huge\nstructure_min_chest_items: -3\n",
                "plugins/NetherGenerator/worlds/my.odd.yml", "positioning: manual\n");
    }

    private static BiomeContext context(String name) {
        return ((NetherChunkGenerator) Bukkit.getWorld(name).getGenerator()).getBiomeContext();
    }

    @Test
    void aWorldFileReplacesTheMainConfigForThatWorldOnly() {
        BiomeContext own = context("world");
        // Collectors.toMap throws IllegalStateException on a repeated name, so duplicate biomes
        // fail here before the size check.
        Map<String, NetherBiome> biomes = own.getBiomes().stream().collect(Collectors.toMap(NetherBiome::getName, Function.identity()));
        assertEquals(2, biomes.size(), "an unknown biome name is left out");
        assertEquals(0.1, biomes.get("Cavern").getTemperature());
        assertEquals(0.9, biomes.get("Stalagmite").getHumidity());
        assertEquals(BiomeSize.LARGE, own.getSize());
        assertEquals(false, own.isStructuresEnabled());
        assertEquals(false, own.isFortressesEnabled());

        // The nether world, which has no file of its own, still gets the main MEDIUM size and six
        // biomes.
        assertEquals(BiomeSize.MEDIUM, Settings.getInstance().getBiomeSize("nether"));
        assertEquals(6, Settings.getInstance().getBiomes("nether").size());
    }

    @Test
    void settingsClampTheWorldHeightAndFallBackOnWrongValues() {
        // 200 is clamped to 150, and positioning keeps the case it was written in.
        assertEquals(150, Settings.getInstance().getWorldHeight());
        assertEquals("Manual", Settings.getInstance().getPositioning("world"));
        assertEquals("random", Settings.getInstance().getPositioning("shuffled"));
        // "huge" is not a size, so SMALL is used, and -3 chest items becomes 1.
        assertEquals(BiomeSize.SMALL, Settings.getInstance().getBiomeSize("shuffled"));
        assertEquals(1, Settings.getInstance().getStructureMinChestItems("shuffled"));
    }

    @Test
    void onlyFileNamesWithOneDotAreWorldFiles() {
        // my.odd.yml serves neither world "my" nor "my.odd", so both read "balanced" rather than
        // the file's manual.
        assertEquals("balanced", Settings.getInstance().getPositioning("my"));
        assertEquals("balanced", Settings.getInstance().getPositioning("my.odd"));
    }

    @Test
    void randomLayoutGivesEachBiomeAPointInTheSquareRepeatablyForTheSeed() {
        World shuffled = Bukkit.getWorld("shuffled");
        List<NetherBiome> biomes = context("shuffled").getBiomes();
        // A fresh context built from the same seed and world must give the same order and the same
        // points.
        BiomeContext again = new BiomeContext(context("shuffled").getSeed(), shuffled);
        assertEquals(biomes.stream().map(NetherBiome::getName).collect(Collectors.toList()),
                again.getBiomes().stream().map(NetherBiome::getName).collect(Collectors.toList()));
        for (int i = 0; i < biomes.size(); i++) {
            NetherBiome biome = biomes.get(i);
            assertTrue(biome.getTemperature() >= 0 && biome.getTemperature() < 1);
            // Cavern is compared with its centerX of 0.1 and any other biome with Stalagmite's
            // 0.7. Random placement must move them off these values.
            assertNotEquals(biome.getName().equals("Cavern") ? 0.1 : 0.7, biome.getTemperature());
            assertEquals(biome.getTemperature(), again.getBiomes().get(i).getTemperature());
            assertEquals(biome.getHumidity(), again.getBiomes().get(i).getHumidity());
        }
    }
}
