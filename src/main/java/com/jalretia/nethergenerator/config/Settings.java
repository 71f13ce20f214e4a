/*
 * Typed accessors for generator settings, each reading one key through WorldConfigs for a given
 * world name. A world with its own file gets its own values, and any other world gets the main
 * plugin config. A few getters repair bad values: world height is clamped, positioning and biome
 * size fall back to defaults with a message, and minimum chest item counts are raised to at least
 * 1. The other getters return the lookup result unchanged, including Bukkit's defaults for missing
 * keys.
 */
package com.jalretia.nethergenerator.config;

import com.jalretia.nethergenerator.biome.BiomeSize;
import com.jalretia.nethergenerator.config.loot.LootItem;

import java.util.List;

public class Settings {
    private static Settings instance = new Settings();
    public static Settings getInstance() {return instance;}

    private Settings() {}

    /**
     * Unlike the per-world getters, this one and getWorldHeight are read under a single fixed
     * world name, so they do not vary by world.
     */
    public boolean isOreStructuresEnabled() {return WorldConfigs.getBoolean("hy5rh5r4hty8z4er8h4tyt51g5r4z54fer", "structures_ores");}

    /**
     * Height is clamped to 30..150. A missing key reads as 0 and becomes 30, and 200 becomes 150.
     */
    public int getWorldHeight() {
        int height = WorldConfigs.getInt("hy5rh5r4hty8z4er8h4tyt51g5r4z54fer", "world_height");
        if (height < 30) {
            height = 30;
        }else if (height > 150) {
            height = 150;
        }
        return height;
    }

    public List<NetherBiome> getBiomes(String worldName) {
        return WorldConfigs.getList(worldName, "biomes");
    }

    public boolean isBiomeSpreading(String worldName) {
        return WorldConfigs.getBoolean(worldName, "biome_spreading");
    }

    /**
     * Accepted values are manual, random and balanced in any case. A valid value is returned as
     * written, so "Manual" comes back as "Manual", not lower-cased.
     */
    public String getPositioning(String worldName) {
        String rval = WorldConfigs.getString(worldName, "positioning");
        if (!rval.equalsIgnoreCase("manual") && !rval.equalsIgnoreCase("random") && !rval.equalsIgnoreCase("balanced")) {
            System.err.println("Incorrect positioning detected, random positioning will be used");
            rval = "random";
        }
        return rval;
    }

    /**
     * The value is upper-cased before it is matched against the enum constant names, so "small"
     * resolves to SMALL. Any name that is not a constant also falls back to SMALL.
     */
    public BiomeSize getBiomeSize(String worldName) {
        String rval = WorldConfigs.getString(worldName, "biome_size");
        BiomeSize enumValue;
        try {
            enumValue = BiomeSize.valueOf(rval.toUpperCase());
        } catch (IllegalArgumentException e) {
            System.err.println("Incorrect biome size detected, small size will be used");
            enumValue = BiomeSize.SMALL;
        }
        return enumValue;
    }

    /**
     * Ore probabilities and height bounds are returned as read, with no range check and no check
     * that the minimum stays below the maximum.
     */
    public double getNetheriteProbability(String worldName) {
        return WorldConfigs.getDouble(worldName, "netherite.probability");
    }

    public int getNetheriteMinHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "netherite.min_height");
    }

    public int getNetheriteMaxHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "netherite.max_height");
    }

    public int getQuartzMaxHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "quartz.max_height");
    }

    public double getQuartzProbability(String worldName) {
        return WorldConfigs.getDouble(worldName, "quartz.probability");
    }

    public int getQuartzMinHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "quartz.min_height");
    }

    public int getGoldMaxHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "gold.max_height");
    }

    public double getGoldProbability(String worldName) {
        return WorldConfigs.getDouble(worldName, "gold.probability");
    }

    public int getGoldMinHeight(String worldName) {
        return WorldConfigs.getInt(worldName, "gold.min_height");
    }

    public boolean isStructuresEnabled(String worldName) {
        return WorldConfigs.getBoolean(worldName, "structures_enabled");
    }

    /**
     * Elements are expected to be deserialized LootItem subclasses. The generic cast is unchecked,
     * so an entry of another type only fails when an element is used.
     */
    public List<LootItem> getStructureChestItems(String worldName) {
        return WorldConfigs.getList(worldName, "structure_chest_items");
    }

    public int getStructureMaxChestItems(String worldName) {
        return WorldConfigs.getInt(worldName, "structure_max_chest_items");
    }

    public int getStructureMinChestItems(String worldName) {
        // A configured minimum of 0 or below becomes 1, so at least one item is requested. The
        // maximum is not adjusted to match.
        return Math.max(WorldConfigs.getInt(worldName, "structure_min_chest_items"), 1);
    }

    public boolean isStructureMessyFilling(String worldName) {
        return WorldConfigs.getBoolean(worldName, "structure_messy_filling");
    }

    public boolean isFortressesEnabled(String worldName) {
        return WorldConfigs.getBoolean(worldName, "fortresses_enabled");
    }

    public List<LootItem> getFortressesChestItems(String worldName) {
        return WorldConfigs.getList(worldName, "fortresses_chest_items");
    }

    public int getFortressesMaxChestItems(String worldName) {
        return WorldConfigs.getInt(worldName, "fortresses_max_chest_items");
    }
    public int getFortressesMinChestItems(String worldName) {
        // Uses the same floor of 1 as the structure chest minimum.
        return Math.max(WorldConfigs.getInt(worldName, "fortresses_min_chest_items"), 1);
    }
    public boolean isFortressesMessyFilling(String worldName) {
        return WorldConfigs.getBoolean(worldName, "fortresses_messy_filling");
    }
}
