/*
 * Reads one biome's settings by name from FeatureConfigs under the BIOME type, all at construction
 * time: the terrain noise layers, the minimum height, the zones and a structure folder name. The
 * getters return the stored values; CustomBiomeGenerator reads them for every column it generates.
 * A structure name other than "none" creates a StructureLoader, which scans its folder right away.
 */
package com.jalretia.nethergenerator.custom.biome;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.custom.StructureLoader;
import com.jalretia.nethergenerator.custom.files.FeatureConfigs;
import com.jalretia.nethergenerator.custom.files.FeatureType;
import com.jalretia.nethergenerator.custom.config.TerrainNoiseConfig;
import com.jalretia.nethergenerator.custom.config.ZoneConfig;
import com.jalretia.nethergenerator.structure.StructureChunks;

import java.util.ArrayList;
import java.util.List;

public class BiomeConfig {
    private String name;
    private List<TerrainNoiseConfig> terrainNoise;
    private int minimumHeight;
    private List<ZoneConfig> terrainZones;
    private StructureLoader structureLoader;
    /**
     * Passed on to StructureLoader when structures are enabled.
     */
    private BiomeContext context;

    public BiomeConfig(String name, BiomeContext context){
        this.name = name;
        this.context = context;

        terrainNoise = FeatureConfigs.getList(name, "terrain_noise", FeatureType.BIOME);
        minimumHeight = FeatureConfigs.getInt(name, "minimum_height", FeatureType.BIOME);
        terrainZones = FeatureConfigs.getList(name, "terrain_zones", FeatureType.BIOME);
        FeatureConfigs.getString(name, "cave", FeatureType.BIOME);
        FeatureConfigs.getString(name, "trees", FeatureType.BIOME);
        FeatureConfigs.getString(name, "village", FeatureType.BIOME);
        String structureName = FeatureConfigs.getString(name, "structure", FeatureType.BIOME);

        // "none" in any letter case turns structures off; any other value is used as a folder
        // name.
        if(structureName.equalsIgnoreCase("none")){
            structureLoader = null;
        }else{
            structureLoader = new StructureLoader(structureName, context);
        }
    }

    public String getName() {
        return name;
    }

    public List<TerrainNoiseConfig> getTerrainNoise() {
        return terrainNoise;
    }

    public int getMinimumHeight() {
        return minimumHeight;
    }

    public List<ZoneConfig> getTerrainZones() {
        return terrainZones;
    }

    /**
     * A null loader yields a new empty list, so callers never receive null.
     */
    public List<StructureChunks> getStructures(){
        if(structureLoader == null)
            return new ArrayList<>();
        return structureLoader.getStructures();
    }
}
