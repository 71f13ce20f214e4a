package com.jalretia.nethergenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;

import standin.StandInInventory;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Starts the stand-in server in the tests' working folder with the packaged plugin, as a user
 * would; each test class runs in its own JVM.
 */
public abstract class ServerTest {

    protected static StandInServer server;
    protected static StandInWorld world;

    /**
     * Files are given as path and content pairs and written before the server starts.
     */
    protected static void start(String... files) throws Exception {
        for (String old : new String[] {"plugins", "bukkit.yml", "server.properties"}) {
            delete(Paths.get(old));
        }
        Files.createDirectories(Paths.get("plugins"));
        Files.copy(Paths.get("../NetherGenerator.jar"), Paths.get("plugins/NetherGenerator.jar"));
        write("bukkit.yml", "worlds:\n  world:\n    generator: NetherGenerator\n");
        write("server.properties", "level-seed=42\n");
        for (int i = 0; i < files.length; i += 2) {
            write(files[i], files[i + 1]);
        }
        server = StandInServer.start();
        world = (StandInWorld) Bukkit.getWorld("world");
    }

    protected static void write(String path, String content) throws IOException {
        Path file = Paths.get(path);
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    protected static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> walk = Files.walk(path)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /**
     * Runs a console line as the player, waits for the tasks it started, and returns what the
     * player was told meanwhile.
     */
    protected static List<String> run(String line) throws InterruptedException {
        int before = server.getPlayer().getMessages().size();
        server.dispatch(line);
        server.waitForTasks();
        List<String> messages = server.getPlayer().getMessages();
        return messages.subList(before, messages.size());
    }

    /**
     * Loads the first structure anchor chunks of the 25-chunk grid, up to count, and fails
     * unless that many are found.
     */
    protected static List<int[]> loadStructures(BiomeContext context, int count) {
        List<int[]> anchors = new ArrayList<>();
        for (int chunkX = -250; chunkX <= 250 && anchors.size() < count; chunkX += 25) {
            for (int chunkZ = -250; chunkZ <= 250 && anchors.size() < count; chunkZ += 25) {
                if (context.getStructures().hasStructureAt(chunkX, chunkZ)) {
                    world.getChunkAt(chunkX, chunkZ);
                    anchors.add(new int[] {chunkX, chunkZ});
                }
            }
        }
        assertEquals(count, anchors.size());
        return anchors;
    }

    protected static List<Material> blocksOf(int chunkX, int chunkZ, int fromY, int toY) {
        List<Material> blocks = new ArrayList<>();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = fromY; y <= toY; y++) {
                    blocks.add(world.getBlockAt(chunkX * 16 + x, y, chunkZ * 16 + z).getType());
                }
            }
        }
        return blocks;
    }

    /**
     * The inventory of the first chest found in the chunk, or null.
     */
    protected static StandInInventory chestIn(int chunkX, int chunkZ) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 1; y < 128; y++) {
                    if (world.getBlockAt(chunkX * 16 + x, y, chunkZ * 16 + z).getType() == Material.CHEST) {
                        return (StandInInventory) world.getTile(chunkX * 16 + x, y, chunkZ * 16 + z);
                    }
                }
            }
        }
        return null;
    }
}
