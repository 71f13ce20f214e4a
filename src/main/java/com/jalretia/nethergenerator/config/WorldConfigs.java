/*
 * Caches one parsed YAML configuration per world, loaded from the plugin's worlds folder when the
 * class is first used and again on each reload. Lookups by world name use the cache, and names
 * with no cached file fall back to the plugin's main config. A world file therefore replaces the
 * main config entirely for that world: keys missing from it are not read from the main config.
 */
package com.jalretia.nethergenerator.config;

import com.jalretia.nethergenerator.NetherGenerator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WorldConfigs {

    private static HashMap<String, FileConfiguration> worldConfigs = new HashMap<String, FileConfiguration>();

    public static void reload() {
        // Clearing first drops worlds whose files were removed since the last load.
        worldConfigs.clear();
        String pluginName = NetherGenerator.getInstance().getName();
        File configFolder = new File("plugins/" + pluginName + "/worlds/");
        if(configFolder.exists()) {
            String[] files = configFolder.list();
            for(String file : files) {
                // Only file names with exactly one dot are kept, and the part before the dot
                // becomes the world name. The path is rebuilt with .yml, so "nether.yml" maps to
                // world "nether", while "my.world.yml" is skipped.
                String[] filename = file.split("\\.");
                if(filename.length == 2) {
                    String rname = filename[0];
                    String path = "./plugins/" + pluginName + "/worlds/" + rname + ".yml";
                    worldConfigs.put(rname, YamlConfiguration.loadConfiguration(new File(path)));
                }
            }
        }
    }
    static {
        reload();
    }

    // Worlds without their own file use the plugin's main config.
    private static FileConfiguration getWorldConfig(String worldName) {
        if(worldConfigs.containsKey(worldName)) {
            return worldConfigs.get(worldName);
        }
        return NetherGenerator.getInstance().getConfig();
    }

    public static int getInt(String worldName, String str) {
        return getWorldConfig(worldName).getInt(str);
    }

    public static String getString(String worldName, String str) {
        return getWorldConfig(worldName).getString(str);
    }

    public static double getDouble(String worldName, String str) {
        return getWorldConfig(worldName).getDouble(str);
    }

    public static boolean getBoolean(String worldName, String str) {
        return getWorldConfig(worldName).getBoolean(str);
    }

    /**
     * The cast is unchecked, so T is whatever the caller expects. A missing key gives null.
     */
    public static <T> List<T> getList(String worldName, String str) {return (List<T>) getWorldConfig(worldName).getList(str);}

}
