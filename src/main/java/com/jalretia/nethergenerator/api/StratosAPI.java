/*
 * Entry point for other plugins: one instance, built eagerly, turns Bukkit worlds whose generator
 * is a NetherChunkGenerator into StratosWorld views and passes extensions on to the
 * ExtensionRegistry. Worlds can be looked up by name or by World object. The name forms resolve
 * the world through Bukkit.getWorld and then defer to the World forms.
 */
package com.jalretia.nethergenerator.api;

import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.extension.ExtensionRegistry;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class StratosAPI {

    private static StratosAPI instance = new StratosAPI();

    public static StratosAPI getInstance() {
        return instance;
    }

    private StratosAPI() {

    }

    /**
     * Throws StratosWorldConversionException both when no world has that name and when the world
     * uses another generator.
     */
    public StratosWorld getStratosWorld(String world) {
        if (Bukkit.getWorld(world) == null) {
            throw new StratosWorldConversionException("World " + world + " is not a Stratos world");
        }
        return getStratosWorld(Bukkit.getWorld(world));
    }

    public StratosWorld getStratosWorld(World world) {
        if (!(world.getGenerator() instanceof NetherChunkGenerator)) {
            throw new StratosWorldConversionException("World " + world.getName() + " is not a Stratos world");
        }

        return new StratosWorld(world);
    }

    public boolean isStratosWorld(String world) {
        return isStratosWorld(Bukkit.getWorld(world));
    }

    /**
     * Accepts null, so isStratosWorld(String) returns false for an unknown name instead of
     * failing.
     */
    public boolean isStratosWorld(World world) {
        if (world == null || !(world.getGenerator() instanceof NetherChunkGenerator)) {
            return false;
        }

        return true;
    }

    public List<StratosWorld> getStratosWorlds() {
        List<StratosWorld> worlds = new ArrayList<>();

        for (World world : Bukkit.getWorlds()) {
            if (isStratosWorld(world)) {
                worlds.add(getStratosWorld(world));
            }
        }

        return worlds;
    }

    public void registerExtension(StratosExtension extension) {
        ExtensionRegistry.getInstance().register(extension);
    }

}
