/*
 * Singleton that hooks the customization feature into the plugin. register binds the scustomn
 * command to CustomCommand and registers the five config classes with Bukkit's
 * ConfigurationSerialization. It must run before any of those classes are read back from YAML.
 */
package com.jalretia.nethergenerator.custom;

import com.jalretia.nethergenerator.custom.command.CustomCommand;
import com.jalretia.nethergenerator.custom.config.CustomBiomeConfig;
import com.jalretia.nethergenerator.custom.config.DecorationConfig;
import com.jalretia.nethergenerator.custom.config.MaterialConfig;
import com.jalretia.nethergenerator.custom.config.TerrainNoiseConfig;
import com.jalretia.nethergenerator.custom.config.ZoneConfig;

import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomManager {

    /**
     * Created eagerly; the private constructor means this is the only instance.
     */
    private static CustomManager instance = new CustomManager();

    public static CustomManager getInstance(){
        return instance;
    }

    private CustomManager(){}

    public void register(JavaPlugin plugin){
        // getCommand returns null for a command not declared in plugin.yml, which would throw
        // here.
        plugin.getCommand("scustomn").setExecutor(new CustomCommand());

        ConfigurationSerialization.registerClass(CustomBiomeConfig.class);
        ConfigurationSerialization.registerClass(DecorationConfig.class);
        ConfigurationSerialization.registerClass(MaterialConfig.class);
        ConfigurationSerialization.registerClass(TerrainNoiseConfig.class);
        ConfigurationSerialization.registerClass(ZoneConfig.class);
    }

}
