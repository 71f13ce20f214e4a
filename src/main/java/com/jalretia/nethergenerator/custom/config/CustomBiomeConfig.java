/*
 * Extends the base nether biome settings with one optional spigotBiome string, which is read from
 * and written back to the same key next to whatever the base class handles.
 */
package com.jalretia.nethergenerator.custom.config;

import com.jalretia.nethergenerator.config.NetherBiome;

import java.util.Map;

import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SCustomBiome")
public class CustomBiomeConfig extends NetherBiome {
    private String spigotBiome;

    public CustomBiomeConfig(Map<String,Object> data) {
        super(data);

        // A missing key leaves spigotBiome null, and serialize then writes null under that key.
        if(data.containsKey("spigotBiome")) {
            this.spigotBiome = (String)data.get("spigotBiome");
        }
    }

    public String getSpigotBiome() {
        return spigotBiome;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        map.put("spigotBiome",spigotBiome);
        return map;
    }
}
