/*
 * Places the fortress piece assigned to this chunk into the chunk data. It returns without writing
 * when fortresses are off for the world, when the network has no placement here, or when the
 * placement carries no piece.
 */
package com.jalretia.nethergenerator.chunk;

import com.jalretia.nethergenerator.terrain.fortress.FortressPlacement;
import com.jalretia.nethergenerator.biome.BiomeContext;

import org.bukkit.generator.ChunkGenerator;

public class NetherFeatureTask extends ChunkTask {

    /**
     * Base Y for fortress pieces; DungeonPopulator starts its block scan at this height.
     */
    public static final int FEATURE_HEIGHT = 50;

    public NetherFeatureTask(int chunkX, int chunkZ, int seed, ChunkGenerator.ChunkData chunkData, BiomeContext world) {
        super(chunkX, chunkZ, seed, chunkData, world);
    }

    @Override
    public void generate() {
        if(!world.isFortressesEnabled()) return;

        FortressPlacement placement = world.getFortressNetwork().findFortress(chunkX, chunkZ);
        if(placement == null) return;
        if(placement.getPiece() == null) return;

        placement.getPiece().populate(chunkData, placement.getRotation(), placement.getOffsetX(), FEATURE_HEIGHT, placement.getOffsetZ());
    }

}
