/*
 * Writes a structure's blocks into one chunk after a chain of guards. Structures must be enabled,
 * and the chunk must have structure blocks and be allowed. It must also not be a fortress network
 * cell and must have a structure origin. The foundation is laid at a base height taken from the
 * origin, and then the blocks are filled in.
 */
package com.jalretia.nethergenerator.chunk;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.structure.StructureBlocks;
import com.jalretia.nethergenerator.structure.StructureFoundation;
import com.jalretia.nethergenerator.structure.StructureLocator;

import org.bukkit.generator.ChunkGenerator;

public class StructureChunkTask extends ChunkTask {

    public StructureChunkTask(int chunkX, int chunkZ, int seed, ChunkGenerator.ChunkData chunkData, BiomeContext world) {
        super(chunkX, chunkZ, seed, chunkData, world);
    }

    @Override
    public void generate() {
        if (!this.world.isStructuresEnabled()) {
            return;
        }
        StructureBlocks chunks = this.world.getStructures().getStructureChunks(this.chunkX, this.chunkZ);
        if (chunks == null) {
            return;
        }
        if (!this.world.getStructures().canGenerateAt(this.chunkX, this.chunkZ)) {
            return;
        }
        if (this.world.getFortressNetwork().isNetworkCell(this.chunkX, this.chunkZ)) {
            return;
        }
        StructureLocator.Cell cell = this.world.getStructures().getStructureOrigin(this.chunkX, this.chunkZ);
        if (cell == null) {
            return;
        }
        int worldX = cell.getCellX();
        int worldZ = cell.getCellZ();
        // Height is taken at the origin cell rather than at this chunk, so every chunk sharing
        // that origin gets the same baseY.
        int baseY = BiomeBlender.blendCeilingHeight(worldX, worldZ, this.world);
        // Foundation runs before populate, so where both write the same block the structure's
        // block is the one left.
        new StructureFoundation(chunks, this.chunkData, this.chunkX, this.chunkZ, this.world, baseY).applyFoundation();
        chunks.populate(this.chunkData, baseY);
    }

}
