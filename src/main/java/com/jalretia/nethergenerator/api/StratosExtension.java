package com.jalretia.nethergenerator.api;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public abstract class StratosExtension {

    private String extensionName;

    public StratosExtension(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getExtensionName() {
        return extensionName;
    }

    /**
     * Receives the chunk's x and z, its block data, the generation seed and the world. Instances
     * are registered through StratosAPI.registerExtension.
     */
    public abstract void activate(int x, int z, ChunkGenerator.ChunkData data, int seed, World world);
}
