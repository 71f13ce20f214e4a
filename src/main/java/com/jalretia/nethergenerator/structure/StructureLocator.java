package com.jalretia.nethergenerator.structure;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.schematic.SchematicReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class StructureLocator {

    /**
     * Must match the 3 x 3 grid of StructureChunks.
     */
    public static final int GRID_SIZE = 3;
    /**
     * Anchors lie every 25 chunks on both axes.
     */
    public static final int SPACING = 25; //spacing between the generated markers

    private BiomeContext context;

    private HashMap<com.jalretia.nethergenerator.biome2.NetherBiome, ArrayList<StructureChunks>> templates;

    /**
     * A schematic that fails to read is printed and left out; its biome keeps the others.
     */
    public StructureLocator(BiomeContext context) {
        this.context = context;
        this.templates = new HashMap<>();

        try {
            loadTemplates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTemplates() throws Exception {
        for(com.jalretia.nethergenerator.biome2.NetherBiome biome : context.getBiomes()) {
            String name = biome.getName();
            ArrayList<String> schemas = com.jalretia.nethergenerator.schematic.JarLister.listEntries("structures/" + name + "/");
            ArrayList<StructureChunks> list = new ArrayList<>();
            for(String schema : schemas) {
                try {
                    SchematicReader reader = new SchematicReader("/structures/" + biome.getName() + "/" + schema);
                    com.jalretia.nethergenerator.schematic.Structure s = reader.read();
                    StructureChunks sc = StructureChunks.fromTemplate(s);
                    list.add(sc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            templates.put(biome, list);
        }
    }

    /**
     * Checks if the coordinate is on a SPACING x SPACING grid
     * @param chunkX The chunk coordinate
     * @param chunkZ The chunk coordinate
     * @return Returns true if given coordinate falls inside the given grid
     */
    private boolean isAnchor(int chunkX, int chunkZ) {
        // abs mirrors the grid, so -25 is an anchor as well as 25.
        int x = Math.abs(chunkX);
        int z = Math.abs(chunkZ);
        if(x % SPACING == 0 && z % SPACING == 0) {
            return true;
        }
        return false;
    }

    /**
     * Find the relative position of the anchor point to the given coordinates
     * @param chunkX The chunk coordinate
     * @param chunkZ The chunk coordinate
     * @return Returns a vector, {1,0} means the anchor point is one chunk away in x direction, {1,1} means the anchor is diagonally one chunk behind the given coordinates
     */
    private Cell findAnchorOffset(int chunkX, int chunkZ) {
        // Looks back at most two chunks per axis. Anchors are 25 apart, so at most one can match;
        // chunks outside any footprint give null.
        for(int i = 0; i < GRID_SIZE; i++) {
            for(int j = 0; j < GRID_SIZE; j++) {
                if(isAnchor(chunkX - i, chunkZ - j)) {
                    return new Cell(i,j);
                }
            }
        }
        return null;
    }

    /**
     * Search the anchor point of the SPACING grid
     * @param chunkX The chunk coordinate
     * @param chunkZ The chunk coordinate
     * @return Returns the anchor cell to the given coordinates
     */
    private Cell findAnchor(int chunkX, int chunkZ) {
        for(int i = 0; i < GRID_SIZE; i++) {
            for(int j = 0; j < GRID_SIZE; j++) {
                if(isAnchor(chunkX - i, chunkZ - j)) {
                    return new Cell(chunkX - i, chunkZ - j);
                }
            }
        }
        return null;
    }

    /**
     * Checks if a structure can spawn at the given position
     * @param chunkX The chunk coordinate
     * @param chunkZ The chunk coordinate
     * @return Returns true if a structure can be generated, false otherwise
     */
    public boolean canGenerateAt(int chunkX, int chunkZ) {
        // The whole 3 x 3 footprint from the anchor must be suitable, not only this chunk.
        Cell anchor = findAnchor(chunkX, chunkZ);
        if(anchor == null) {
            return false; //not present in grid
        }
        for(int i = 0; i < GRID_SIZE; i++) {
            for(int j = 0; j < GRID_SIZE; j++) {
                if(!isSuitableChunk(anchor.getCellX() + i, anchor.getCellZ() + j)) {
                    return false; //bad terrain
                }
            }
        }
        return true;
    }

    private boolean isSuitableChunk(int chunkX, int chunkZ) {
        // The blended value at the chunk center serves as the surface height.
        int y = com.jalretia.nethergenerator.util.BiomeBlender.blendCeilingHeight(chunkX * 16 + 8, chunkZ * 16 + 8, context);
        if(y < com.jalretia.nethergenerator.util.SurfaceFeatures.configuredOffset + 4) {
            return false; //below surface
        }
        if(y > 155) {
            return false; //too high
        }

        // Samples a 4 x 4 pattern every 4 blocks; any nonzero height rejects the chunk.
        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < 4; j++) {
                if(com.jalretia.nethergenerator.util.SurfaceFeatures.HeightNoise.computeHeight(chunkX * 16 + i * 4, chunkZ * 16 + j * 4, context.getSeed(), context) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks if the given position is the part of a structure
     * @param chunkX The chunk coordinate
     * @param chunkZ The chunk coordinate
     * @return true if the given position is inside a structure, false otherwise
     */
    public boolean hasStructureAt(int chunkX, int chunkZ) {
        // Returns early when no template piece exists, before the costlier terrain checks.
        StructureBlocks blocks = getStructureChunks(chunkX, chunkZ);
        //extra checks
        if(blocks == null) {
            return false;
        }
        return canGenerateAt(chunkX, chunkZ) && context.isStructuresEnabled() && blocks.getBlocks().size() != 0;
    }

    /**
     * Get the block coordinates of the center of the structure at the given position
     * @param chunkX The position
     * @param chunkZ The position
     * @return Returns a cell with the block coordinates of the structure center, null if no structures are present
     */
    public Cell getStructureOrigin(int chunkX, int chunkZ) {
        Cell anchor = findAnchor(chunkX, chunkZ);
        if (anchor == null) {
            return null;
        }
        com.jalretia.nethergenerator.biome2.NetherBiome baseBiome = com.jalretia.nethergenerator.util.BiomeBlender.getNearestBiome(anchor.getCellX() * 16, anchor.getCellZ() * 16, this.context);
        // Seeded from the anchor, so this and getStructureChunks pick the same template for every
        // chunk of one footprint.
        Random random = createRandom(anchor.getCellX(), anchor.getCellZ());
        List<StructureChunks> list;
        if (baseBiome instanceof com.jalretia.nethergenerator.custom.CustomBiomeGenerator) {
            com.jalretia.nethergenerator.custom.CustomBiomeGenerator cb = (com.jalretia.nethergenerator.custom.CustomBiomeGenerator) baseBiome;
            list = cb.getStructures();
        } else {
            list = templates.get(baseBiome);
        }
        if (list.size() == 0) {
            return null;
        }
        // Must be the first draw on this random to match getStructureChunks.
        StructureChunks sc = list.get(random.nextInt(list.size()));
        // Block coordinates: anchor chunk (25, 0) with offset (20, 12) gives (420, 12).
        int offsetX = anchor.getCellX() * 16 + sc.getOffsetX();
        int offsetZ = anchor.getCellZ() * 16 + sc.getOffsetZ();
        return new Cell(offsetX, offsetZ);
    }

    /**
     * Acquire a structure template from a position
     * @param chunkX The chunk position
     * @param chunkZ The chunk position
     * @return Returns a structureBlocks instance or null if no structure are present
     */
    public StructureBlocks getStructureChunks(int chunkX, int chunkZ) {
        // Chunk offset from the anchor, used as the grid index into the chosen template.
        Cell offset = findAnchorOffset(chunkX, chunkZ);
        if(offset == null) {
            return null;
        }
        Cell anchor = findAnchor(chunkX, chunkZ);
        com.jalretia.nethergenerator.biome2.NetherBiome baseBiome = com.jalretia.nethergenerator.util.BiomeBlender.getNearestBiome(anchor.getCellX() * 16, anchor.getCellZ() * 16, context);
        Random random = createRandom(anchor.getCellX(), anchor.getCellZ());
        List<StructureChunks> list;
        if(baseBiome instanceof com.jalretia.nethergenerator.custom.CustomBiomeGenerator) {
            com.jalretia.nethergenerator.custom.CustomBiomeGenerator cb = (com.jalretia.nethergenerator.custom.CustomBiomeGenerator) baseBiome;
            list = cb.getStructures();
        } else {
            list = templates.get(baseBiome);
        }
        if(list.size() == 0) {
            return null;
        }
        StructureChunks sc = list.get(random.nextInt(list.size()));
        return sc.getGrid()[offset.getCellX()][offset.getCellZ()];
    }

    private Random createRandom(int x, int z) {
        // Anchor (25, 50) gives seed 25 * 256 + 50 = 6450.
        int val = x * 256 + z;
        return new Random(val);
    }

    /**
     * Holds a chunk offset, chunk coordinates or block coordinates, depending on the method
     * returning it.
     */
    public class Cell {
        private int cellX;
        private int cellZ;

        public Cell(int x, int z) {
            this.cellX = x;
            this.cellZ = z;
        }

        public int getCellX() {
            return cellX;
        }

        public int getCellZ() {
            return cellZ;
        }
    }

}
