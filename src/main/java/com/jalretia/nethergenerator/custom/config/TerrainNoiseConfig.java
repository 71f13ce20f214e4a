/*
 * Carries a frequency and an amplitude as doubles, read from a configuration map and serialized
 * back under the same keys. How they shape terrain is left to the code that reads them.
 */
package com.jalretia.nethergenerator.custom.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SConfigTerrainNoise")
public class TerrainNoiseConfig implements ConfigurationSerializable {
    private double frequency;
    private double amplitude;

    /**
     * Each key is optional and stays 0.0 when absent. A value of any numeric type is widened to
     * double, so frequency: 3 reads as 3.0.
     */
    public TerrainNoiseConfig(Map<String,Object> data) {
        if(data.containsKey("frequency")) {
            this.frequency = ((Number)data.get("frequency")).doubleValue();
        }

        if(data.containsKey("amplitude")) {
            this.amplitude = ((Number)data.get("amplitude")).doubleValue();
        }
    }

    public double getFrequency() {
        return frequency;
    }

    public double getAmplitude() {
        return amplitude;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("frequency",this.frequency);
        map.put("amplitude",this.amplitude);
        return map;
    }
}
