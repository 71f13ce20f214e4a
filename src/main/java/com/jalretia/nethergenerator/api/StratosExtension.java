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
     * Receives x, z, the chunk's block data, a height and the world. Instances are registered
     * through StratosAPI.registerExtension.
     */
    public abstract void activate(int x, int z, ChunkGenerator.ChunkData data, int height, World world);
}
