/*
 * Cuts a Structure template into a 3x3 grid of 16x16 StructureBlocks cells measured from the
 * template's min x/z corner. Each cell has chunk-local coordinates and y relative to the center
 * block. It also records where the center lies from that corner, so the locator can place one cell
 * per chunk.
 */
package com.jalretia.nethergenerator.structure;

public class StructureChunks {

    private StructureBlocks[][] grid;
    private int offsetX;
    private int offsetZ;

    private StructureChunks() {
        // 3x3 matches StructureLocator.GRID_SIZE, the number of chunks a structure spans on each
        // axis.
        grid = new StructureBlocks[3][3];
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                grid[i][j] = new StructureBlocks();
            }
        }
    }

    public StructureBlocks[][] getGrid() {
        return grid;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetZ() {
        return offsetZ;
    }

    public static StructureChunks fromTemplate(com.jalretia.nethergenerator.schematic.Structure structure) {
        StructureChunks sc = new StructureChunks();
        // Block distance from the template's min corner to its center block. The locator adds this
        // to the anchor chunk's block coordinates.
        sc.offsetX = structure.getCenter().getPosition().getX() - structure.getMinX();
        sc.offsetZ = structure.getCenter().getPosition().getZ() - structure.getMinZ();
        for(int x = 0; x < 3; x++) {
            for(int z = 0; z < 3; z++) {
                for(com.jalretia.nethergenerator.schematic.StructureBlock block : structure.getBlocks()) {
                    int x_lb = block.getPosition().getX() - structure.getMinX();
                    int z_lb = block.getPosition().getZ() - structure.getMinZ();
                    // A block falls into cell x only when x_lb lies in 16x..16x+15. For example,
                    // x_lb 37 lands in cell 2 at local x 5. Blocks 48 or more from the min corner
                    // fit no cell and are dropped.
                    if(x_lb >= 16 * x && x_lb < 16 * (x + 1)) {
                        if (z_lb >= 16 * z && z_lb < 16 * (z + 1)) {
                            // y becomes relative to the center block, so the center's layer is 0
                            // and lower blocks are negative.
                            com.jalretia.nethergenerator.schematic.BlockPosition pos = new com.jalretia.nethergenerator.schematic.BlockPosition(x_lb % 16, block.getPosition().getY() - structure.getCenter().getPosition().getY(), z_lb % 16);
                            com.jalretia.nethergenerator.schematic.StructureBlock bl = new com.jalretia.nethergenerator.schematic.StructureBlock(pos, block.getMaterial(), block.getData());
                            sc.grid[x][z].add(bl);
                        }
                    }
                }
            }
        }
        return sc;
    }
}
