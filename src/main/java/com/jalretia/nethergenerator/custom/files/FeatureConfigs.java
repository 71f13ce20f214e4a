/*
 * Caches parsed YAML configurations for customized features, keyed first by folder and then by
 * file name without extension. The static block fills the cache when the class is first used, and
 * reload rebuilds it from disk. The typed getters look a feature up by name and type and throw
 * when it is not cached.
 */
package com.jalretia.nethergenerator.custom.files;

import com.jalretia.nethergenerator.NetherGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FeatureConfigs {
    /**
     * The outer key is the lower-case folder name and the inner key the feature name, e.g. biome
     * then crimson for customization/biome/crimson.yml.
     */
    private static HashMap<String, HashMap<String, FileConfiguration>> featureConfigs = new HashMap<String, HashMap<String, FileConfiguration>>();

    static {
        reload();
    }

    public static void reload() {
        // Clearing first drops features whose files were removed. If the customization folder is
        // missing, the cache stays empty and every lookup throws.
        featureConfigs.clear();

        String name = NetherGenerator.getInstance().getName();
        File custom = new File("plugins/" + name + "/" + "customization/");
        if (!custom.exists()) {
            return;
        }

        for (String folder : Arrays.asList("biome", "cave")) {
            // Each listed folder gets an inner map even when that folder does not exist on disk.
            featureConfigs.put(folder, new HashMap<String, FileConfiguration>());

            File path = new File("./plugins/" + name + "/" + "customization/" + folder + "/");

            if (!path.isDirectory()) {
                continue;
            }

            for (String fileName: path.list()) {
                // Only names with exactly one dot and a yml extension, in any letter case, are
                // loaded. crimson.yml passes, while crimson.old.yml or notes.txt are skipped.
                String[] dotSplit = fileName.split("\\.");
                if (dotSplit.length != 2 || !dotSplit[1].equalsIgnoreCase("yml")) {
                    continue;
                }

                String name2 = dotSplit[0];
                String configFile = "./plugins/" + name + "/" + "customization/" + folder + "/" + name2 + ".yml";
                featureConfigs.get(folder).put(name2, YamlConfiguration.loadConfiguration(new File(configFile)));
            }
        }
    }

    private static FileConfiguration getConfig(String name, FeatureType type) {
        HashMap<String, FileConfiguration> folderConfigs = featureConfigs.get(type.toString().toLowerCase());

        if (folderConfigs != null && folderConfigs.containsKey(name)) {
            return folderConfigs.get(name);
        }

        // Unknown names, and types whose folder is not cached, surface as an unchecked
        // RuntimeException rather than null or a default.
        throw new RuntimeException("Feature cannot be found : " + name + " in the folder " + type.toString().toLowerCase());
    }

    /**
     * Each getter delegates to the matching Bukkit getter, so a missing key inside an existing
     * file yields that getter's default, such as 0, null or false.
     */
    public static int getInt(String name, String value, FeatureType type) {
        return getConfig(name, type).getInt(value);
    }

    public static String getString(String name, String value, FeatureType type) {
        return getConfig(name, type).getString(value);
    }

    public static double getDouble(String name, String value, FeatureType type) {
        return getConfig(name, type).getDouble(value);
    }

    public static boolean getBoolean(String name, String value, FeatureType type) {
        return getConfig(name, type).getBoolean(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String name, String value, FeatureType type) {
        // T is not checked against the stored elements; it is inferred from the caller's
        // assignment.
        return (List<T>) getConfig(name, type).getList(value);
    }
}
