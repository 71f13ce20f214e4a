/*
 * Plugin entry point: on enable it records itself as the shared instance, registers four config
 * classes, writes the default config and credits, binds four commands and hands itself to
 * CustomManager. Afterwards the server asks it for the generator of each world that names this
 * plugin.
 */
package com.jalretia.nethergenerator;

import com.jalretia.nethergenerator.command.BiomeListCommand;
import com.jalretia.nethergenerator.command.ConfigCommand;
import com.jalretia.nethergenerator.command.LocateCommand;
import com.jalretia.nethergenerator.command.TeleportBiomeCommand;
import com.jalretia.nethergenerator.config.CreditsWriter;
import com.jalretia.nethergenerator.config.NetherBiome;
import com.jalretia.nethergenerator.config.loot.DmmoKeyItem;
import com.jalretia.nethergenerator.config.loot.NebulaItem;
import com.jalretia.nethergenerator.config.loot.NetherItem;
import com.jalretia.nethergenerator.custom.CustomManager;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class. The instance is set when the server enables the plugin.
 */
public class NetherGenerator extends JavaPlugin {

    /**
     * Null until the server calls onEnable, so getInstance returns null if called before that.
     */
    private static NetherGenerator instance;

    public static NetherGenerator getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Assigned before anything else in this method, so any call below that goes through
        // getInstance finds it set.
        instance = this;

        // Registered before the config is first read, so its entries load as these classes.
        ConfigurationSerialization.registerClass(NetherBiome.class);
        ConfigurationSerialization.registerClass(NetherItem.class);
        ConfigurationSerialization.registerClass(NebulaItem.class);
        ConfigurationSerialization.registerClass(DmmoKeyItem.class);

        // Copies the bundled config.yml into the data folder only when none exists there, so an
        // edited config is kept.
        saveDefaultConfig();
        CreditsWriter.getInstance().writeCredits();

        // getCommand returns null for a name not declared in plugin.yml, so each of these four
        // names must be declared there or enabling fails with a NullPointerException.
        getCommand("slistn").setExecutor(new BiomeListCommand());
        getCommand("stpn").setExecutor(new TeleportBiomeCommand());
        getCommand("slocaten").setExecutor(new LocateCommand());
        getCommand("sconfign").setExecutor(new ConfigCommand());
        CustomManager.getInstance().register(this);
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        // Ignores worldName and id, so every world that names this plugin gets a fresh generator
        // of the same kind.
        return new NetherChunkGenerator();
    }
}
