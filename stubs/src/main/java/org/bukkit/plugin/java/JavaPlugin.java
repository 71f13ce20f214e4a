/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File file;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    public JavaPlugin() {
    }

    /**
     * Called once by the stand-in server, after construction and before onEnable.
     */
    public final void init(String name, File file, File dataFolder, Map<String, PluginCommand> commands) {
        this.name = name;
        this.file = file;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public final String getName() {
        return name;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /**
     * Read from the data folder's config.yml on first use.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    /**
     * Copies the jar's config.yml into the data folder unless a file is already there.
     */
    public void saveDefaultConfig() {
        File target = new File(dataFolder, "config.yml");
        if (target.exists()) {
            return;
        }
        try (JarFile jar = new JarFile(file)) {
            ZipEntry entry = jar.getEntry("config.yml");
            if (entry == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + file);
            }
            dataFolder.mkdirs();
            try (InputStream in = jar.getInputStream(entry)) {
                Files.copy(in, target.toPath());
            }
        } catch (java.io.IOException e) {
            System.err.println("Could not save config.yml to " + target + ": " + e);
        }
    }

    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return null;
    }
}
