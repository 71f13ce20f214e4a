/*
 * Turns biome entries read from configuration into generator objects for one world. The factory
 * holds the seed and the shared BiomeContext, and passes them with each entry's centre coordinates
 * into every biome it builds. Custom entries go to a custom generator. Other entries are matched
 * by name against a fixed set of built-in biomes. Unknown names, and biomes the running server
 * version does not allow, come back as null with a message on standard error, so callers must skip
 * null results.
 */
package com.jalretia.nethergenerator.config;

import com.jalretia.nethergenerator.biome2.BlueForestBiome;
import com.jalretia.nethergenerator.biome2.CavernBiome;
import com.jalretia.nethergenerator.biome2.MagmaPlainsBiome;
import com.jalretia.nethergenerator.biome2.RedForestBiome;
import com.jalretia.nethergenerator.biome2.SoulValleyBiome;
import com.jalretia.nethergenerator.biome2.StalagmiteGenerator;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.custom.CustomBiomeGenerator;
import com.jalretia.nethergenerator.custom.config.CustomBiomeConfig;
import com.jalretia.nethergenerator.util.ServerVersion;

public class BiomeFactory {

    private BiomeContext settings;
    private int seed;

    public BiomeFactory(BiomeContext settings, int seed) {
        this.seed = seed;
        this.settings = settings;
    }

    /**
     * Name matching ignores case, so "cavern" and "CAVERN" both build a CavernBiome. The parameter
     * is this package's NetherBiome config entry, while the result is the biome2 class of the same
     * name, hence the fully qualified return type.
     */
    public com.jalretia.nethergenerator.biome2.NetherBiome createBiome(NetherBiome biomeconfig) {

        // This check must come before the name lookup. A CustomBiomeConfig gets its own generator,
        // which takes the biome name and platform biome straight from the entry.
        if (biomeconfig instanceof CustomBiomeConfig) {
            return createBiomeFromEntry((CustomBiomeConfig) biomeconfig);
        }

        com.jalretia.nethergenerator.biome2.NetherBiome biome = null;
        if (biomeconfig.getBiome().equalsIgnoreCase("Cavern")) {
            biome = new CavernBiome(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        } else if (biomeconfig.getBiome().equalsIgnoreCase("MagmaPlains")) {
            biome = new MagmaPlainsBiome(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        }else if (biomeconfig.getBiome().equalsIgnoreCase("Stalagmite")) {
            biome = new StalagmiteGenerator(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        } else if (biomeconfig.getBiome().equalsIgnoreCase("SoulValley")) {
            biome = new SoulValleyBiome(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        } else if (biomeconfig.getBiome().equalsIgnoreCase("RedForest")) {
            biome = new RedForestBiome(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        } else if (biomeconfig.getBiome().equalsIgnoreCase("BlueForest")) {
            biome = new BlueForestBiome(biomeconfig.getCenterX(), biomeconfig.getCenterY(), seed, settings);
        } else {
            System.err.println("[STRATOS] ---------- The biome " + biomeconfig.getBiome() + " is not a valid biome name, it will be ignored in your world");
        }
        // Null is tested first because an unknown name leaves biome unset. Only non-cavernous
        // biomes are dropped, and only when the server reports version 1.15.
        if(biome != null && !biome.isCavernous()) {
            if(ServerVersion.getVersion() == ServerVersion.Version.v1_15) {
                biome = null;
                System.err.println("[STRATOS] ---------- The biome " + biomeconfig.getBiome() + " is not allowed for versions under 1.16");
            }
        }

        return biome;
    }

    /**
     * The entry's own spigot biome is passed along, so custom biomes choose their platform biome
     * themselves.
     */
    private com.jalretia.nethergenerator.biome2.NetherBiome createBiomeFromEntry(CustomBiomeConfig biome) {
        return new CustomBiomeGenerator(biome.getCenterX(), biome.getCenterY(), biome.getBiome(), seed, settings, biome.getSpigotBiome());
    }

}
