package com.jalretia.nethergenerator.util;

import org.bukkit.Bukkit;
import org.bukkit.block.Biome;

/**
 * The server's version, read from its Bukkit version string, and the nether biomes it has.
 */
public class ServerVersion {

    public enum Version {
        v1_15,
        v1_16
    }

    public static Version getVersion() {
        return Bukkit.getBukkitVersion().startsWith("1.15") ? Version.v1_15 : Version.v1_16;
    }

    /**
     * Biomes are looked up by name, since 1.15 has only NETHER and 1.16 renamed it.
     */
    public static Biome getDefaultBiome() {
        return Biome.valueOf(getVersion() == Version.v1_15 ? "NETHER" : "NETHER_WASTES");
    }

    public static Biome getBiome() {
        return Biome.valueOf(getVersion() == Version.v1_15 ? "NETHER" : "BASALT_DELTAS");
    }
}
