/*
 * Describes a zone as a list of material entries, a list of decoration entries and a probability,
 * taken from a configuration map whose list elements are expected to be already deserialized
 * objects. serialize puts the same three keys back.
 */
package com.jalretia.nethergenerator.custom.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs("SConfigZone")
public class ZoneConfig implements ConfigurationSerializable {
    private List<MaterialConfig> materials;
    private double probability;
    private List<DecorationConfig> decorations;

    /**
     * These casts do not check element types, so the lists are taken to hold what the field types
     * say.
     */
    @SuppressWarnings("unchecked")
    public ZoneConfig(Map<String,Object> data) {
        if(data.containsKey("materials")) {
            this.materials = (List<MaterialConfig>)data.get("materials");
        }

        if(data.containsKey("decorations")) {
            this.decorations = (List<DecorationConfig>)data.get("decorations");
        } else {
            decorations = new ArrayList<DecorationConfig>();
        }

        if(data.containsKey("probability")) {
            this.probability = ((Number)data.get("probability")).doubleValue();
        }
    }

    public List<MaterialConfig> getMaterials() {
        return materials;
    }

    public List<DecorationConfig> getDecorations() {
        return decorations;
    }

    public double getProbability() {
        return probability;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("materials",this.materials);
        map.put("probability",this.probability);
        map.put("decorations",this.decorations);
        return map;
    }
}
