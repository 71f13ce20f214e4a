/*
 * Pairs a material name with a probability, both loaded from a serialized configuration map and
 * emitted again under the same keys by serialize.
 */
package com.jalretia.nethergenerator.custom.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SConfigMaterial")
public class MaterialConfig implements ConfigurationSerializable {
    private String material;
    private double probability;

    public MaterialConfig(Map<String,Object> data) {
        // Both keys are optional. Without material the name stays null, and without probability
        // the weight stays 0.0, and both are written back that way.
        if(data.containsKey("material")) {
            this.material = (String)data.get("material");
        }

        if(data.containsKey("probability")) {
            // Casting to Number takes either an Integer or a Double from parsed YAML, so
            // probability: 2 yields 2.0.
            this.probability = ((Number)data.get("probability")).doubleValue();
        }
    }

    public String getMaterial() {
        return material;
    }

    public double getProbability() {
        return probability;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("material",this.material);
        map.put("probability",this.probability);
        return map;
    }
}
