/*
 * Read-only pair of a biome name and a flag telling whether the biome came from a
 * CustomBiomeGenerator; StratosWorld builds these.
 */
package com.jalretia.nethergenerator.api;

public class StratosBiome {

    private String name;
    private boolean customBiome;

    protected StratosBiome(String name, boolean customBiome) {
        this.name = name;
        this.customBiome = customBiome;
    }

    public String getName() {
        return name;
    }

    public boolean isCustomBiome() {
        return customBiome;
    }
}
