/*
 * Holds one biome entry of a world config: a biome name and a centre position in two coordinates.
 * It round-trips through Bukkit configuration serialization under the alias SNetherBiome, using
 * the keys biome, centerX and centerY. BiomeFactory reads these values to build the actual biome.
 */
package com.jalretia.nethergenerator.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SNetherBiome")
public class NetherBiome implements ConfigurationSerializable {

    private String biome;
    private double centerY, centerX;

    /**
     * Missing keys leave the defaults in place: a null name and a 0.0 centre. Centres are read as
     * Number, so a YAML integer such as 12 and a decimal such as 12.5 both load as doubles.
     */
    public NetherBiome(Map<String, Object> serialized) {
        if(serialized.containsKey("biome")) {
            this.biome = (String) serialized.get("biome");
        }
        if(serialized.containsKey("centerX")) {
            this.centerX = ((Number) serialized.get("centerX")).doubleValue();
        }
        if(serialized.containsKey("centerY")) {
            this.centerY = ((Number) serialized.get("centerY")).doubleValue();
        }
    }

    public NetherBiome(String biome, double x, double y) {
        this.biome = biome;
        this.centerX = x;
        this.centerY = y;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> serialized = new HashMap<String, Object>();
        serialized.put("biome", biome);
        serialized.put("centerX", centerX);
        serialized.put("centerY", centerY);

        return serialized;
    }

    public String getBiome() {
        return biome;
    }
    public double getCenterX() {
        return centerX;
    }
    public double getCenterY() {
        return centerY;
    }
}
