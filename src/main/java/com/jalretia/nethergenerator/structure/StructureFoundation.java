/*
 * Builds up the ground under the bottom layer of a structure slice in a chunk. For each block with
 * relative y 0, it clears 30 blocks from baseY upward. It then fills the column from baseY - 1
 * down to one below that column's ceiling height, using a block sampled from the chunk.
 */
package com.jalretia.nethergenerator.structure;

import com.jalretia.nethergenerator.biome.BiomeContext;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator;

public class StructureFoundation {

    private StructureBlocks structure;
    private ChunkGenerator.ChunkData chunk;
    private int chunkX;
    private int chunkZ;
    private int baseY;
    private BiomeContext context;

    public StructureFoundation(StructureBlocks structure, ChunkGenerator.ChunkData chunk, int chunkX, int chunkZ, BiomeContext context, int baseY) {
        this.structure = structure;
        this.chunk = chunk;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.baseY = baseY;
        this.context = context;
    }

    public void applyFoundation() {
        for (com.jalretia.nethergenerator.schematic.StructureBlock sb : structure.getBlocks()) {
            // Only the layer at the center block's height gets a foundation. StructureChunks makes
            // y relative to the center.
            if (sb.getPosition().getY() == 0) {
                int top = com.jalretia.nethergenerator.util.BiomeBlender.blendCeilingHeight(chunkX * 16 + 8, chunkZ * 16 + 8, context);
                // Clears this block's column from baseY to baseY + 29 before the fill below.
                for (int i = 0; i < 30; i++) {
                    chunk.setBlock(sb.getPosition().getX(), baseY + i, sb.getPosition().getZ(), Material.AIR);
                }
                // The fill block is the block two below the ceiling height at the chunk center. If
                // that is air, the 0,0 corner is tried, then the 15,15 corner. If all three are
                // air, the column is filled with air.
                Material baseBlock = chunk.getType(8, top - 2, 8);
                if (baseBlock == Material.AIR) {
                    int cornerY = com.jalretia.nethergenerator.util.BiomeBlender.blendCeilingHeight(chunkX * 16, chunkZ * 16, context) - 2;
                    baseBlock = chunk.getType(0, cornerY, 0);
                }
                if (baseBlock == Material.AIR) {
                    int farCornerY = com.jalretia.nethergenerator.util.BiomeBlender.blendCeilingHeight(chunkX * 16 + 15, chunkZ * 16 + 15, context) - 2;
                    baseBlock = chunk.getType(15, farCornerY, 15);
                }
                int surfaceY = com.jalretia.nethergenerator.util.BiomeBlender.blendCeilingHeight(chunkX * 16 + sb.getPosition().getX(), chunkZ * 16 + sb.getPosition().getZ(), context);
                // Runs from baseY - 1 down to surfaceY - 1 inclusive. If surfaceY is above baseY,
                // nothing is filled.
                for (int i = baseY - 1; i >= surfaceY - 1; i--) {
                    chunk.setBlock(sb.getPosition().getX(), i, sb.getPosition().getZ(), baseBlock);
                }
            }
        }
    }

}
