/*
 * Integration tests of the parts the generator rests on, run with the default config plus a second
 * world, plain, that names no generator. They cover the 25-chunk structure grid and its 3 by 3
 * footprint, fortress network grids and how their pieces are chosen and turned, schematic reading,
 * rotation when building, loot item rolls, and the delayed populator's wait for neighbouring
 * chunks. startServer keeps the main world's BiomeContext, which most tests query directly rather
 * than through generated blocks.
 */
package com.jalretia.nethergenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.config.loot.NetherItem;
import com.jalretia.nethergenerator.generator.NetherChunkGenerator;
import com.jalretia.nethergenerator.populator.DelayedPopulator;
import com.jalretia.nethergenerator.schematic.BlockPosition;
import com.jalretia.nethergenerator.schematic.SchematicReader;
import com.jalretia.nethergenerator.schematic.Structure;
import com.jalretia.nethergenerator.schematic.StructureBlock;
import com.jalretia.nethergenerator.structure.StructureLocator;
import com.jalretia.nethergenerator.terrain.fortress.FortressNetwork;
import com.jalretia.nethergenerator.terrain.fortress.FortressNetworkGrid;
import com.jalretia.nethergenerator.terrain.fortress.FortressNode;
import com.jalretia.nethergenerator.terrain.fortress.FortressPlacement;
import com.jalretia.nethergenerator.terrain.fortress.PiecePlacer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Fence;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules that structures, fortresses, trees and loot rest on, with the default config.
 */
class RulesIT extends ServerTest {

    private static BiomeContext context;

    @BeforeAll
    static void startServer() throws Exception {
        start("bukkit.yml", "worlds:\n  world:\n    generator: NetherGenerator\n  plain: {}\n");
        context = ((NetherChunkGenerator) world.getGenerator()).getBiomeContext();
    }

    @Test
    void structureAnchorsLieEvery25ChunksAndTheirFootprintIs3By3() {
        StructureLocator locator = context.getStructures();
        // getStructureChunks is non-null inside the 3 by 3 footprint that starts at an anchor.
        // 25,50 is an anchor, 27,52 its far corner and -25,-50 an anchor on the negative side,
        // while 28,50 and 24,50 fall just outside.
        assertNotNull(locator.getStructureChunks(25, 50));
        assertNotNull(locator.getStructureChunks(27, 52));
        assertNotNull(locator.getStructureChunks(-25, -50));
        assertNull(locator.getStructureChunks(28, 50));
        assertNull(locator.getStructureChunks(24, 50));
        // Chunk 12,12 lies in no footprint, so canGenerateAt is false there.
        assertFalse(locator.canGenerateAt(12, 12));

        // The placeholder's center stands one block in from its corner on both axes.
        StructureLocator.Cell origin = locator.getStructureOrigin(27, 51);
        // Chunk 27,51 belongs to the footprint of anchor 25,50, so the origin is that anchor's
        // corner plus one: 25 * 16 + 1 = 401 on x and 801 on z.
        assertEquals(25 * 16 + 1, origin.getCellX());
        assertEquals(50 * 16 + 1, origin.getCellZ());
        // Only the anchor chunk holds blocks; 26,50, though in the footprint, has none of its own.
        assertFalse(locator.getStructureChunks(25, 50).getBlocks().isEmpty());
        assertTrue(locator.getStructureChunks(26, 50).getBlocks().isEmpty());
    }

    @Test
    void fortressGridsAreRepeatableAndTheirPathsConnectTheSeeds() {
        // Built twice from the same coordinates, the two grids must have null and non-null cells
        // in the same places.
        FortressNode[][] nodes = new FortressNetworkGrid(120, -60, context).getNodes();
        FortressNode[][] again = new FortressNetworkGrid(120, -60, context).getNodes();
        int seeds = 0;
        for (int x = 0; x < 10; x++) {
            for (int z = 0; z < 10; z++) {
                assertEquals(nodes[x][z] == null, again[x][z] == null);
                if (nodes[x][z] == null) {
                    continue;
                }
                seeds += nodes[x][z].isSeed() ? 1 : 0;
                // Each non-null cell needs a non-null neighbour along x or z, and the bounds tests
                // keep the lookups inside the 10 by 10 array.
                boolean linked = (x < 9 && nodes[x + 1][z] != null) || (x > 0 && nodes[x - 1][z] != null)
                        || (z < 9 && nodes[x][z + 1] != null) || (z > 0 && nodes[x][z - 1] != null);
                assertTrue(linked, "cell " + x + "," + z + " touches another cell");
            }
        }
        // Each grid holds from one to six seed cells.
        assertTrue(seeds >= 1 && seeds <= 6);
        assertTrue(context.getFortressNetwork().isNetworkCell(60, -70));
        assertFalse(context.getFortressNetwork().isNetworkCell(71, 0));
    }

    @Test
    void piecePlacerPicksThePieceAndTurnOfEachCellFromItsNeighbours() {
        FortressNetwork network = context.getFortressNetwork();
        FortressNetworkGrid grid = network.networkAt(0, 0);
        FortressNode[][] nodes = grid.getNodes();
        Map<Integer, Integer> offsets = new HashMap<>();
        for (int x = 0; x < 10; x++) {
            for (int z = 0; z < 10; z++) {
                FortressNode node = nodes[x][z];
                if (node == null) {
                    continue;
                }
                // East is +x, west -x, south +z and north -z, the same directions the expected
                // rotations below use.
                boolean east = x < 9 && nodes[x + 1][z] != null;
                boolean west = x > 0 && nodes[x - 1][z] != null;
                boolean south = z < 9 && nodes[x][z + 1] != null;
                boolean north = z > 0 && nodes[x][z - 1] != null;
                int count = (east ? 1 : 0) + (west ? 1 : 0) + (south ? 1 : 0) + (north ? 1 : 0);
                FortressPlacement placement = PiecePlacer.placePiece(node, context, grid);
                // Seeds take main pieces whatever their neighbours. A dead end or a straight line
                // takes straight pieces, any other pair a bend, three neighbours a three-way and
                // four a four-way.
                List<Structure> expected = node.isSeed() ? network.getMainPieces()
                        : count == 1 || east && west || north && south ? network.getTwoStraightPieces()
                        : count == 2 ? network.getTwoBendPieces() : count == 3 ? network.getThreeWayPieces() : network.getFourWayPieces();
                assertTrue(expected.contains(placement.getPiece()), "cell " + x + "," + z);
                if (!node.isSeed() && count == 1) {
                    // A dead end's rotation follows its one neighbour: west 0, north 1, east 2,
                    // south 3.
                    assertEquals(west ? 0 : east ? 2 : north ? 1 : 3, placement.getRotation());
                }
                // Encodes the offset as offsetX * 100 + offsetZ, so 15,0 reads 1500. A later cell
                // with the same rotation overwrites the entry, and the loop below checks that each
                // rotation seen maps to one fixed offset.
                offsets.put(placement.getRotation(), placement.getOffsetX() * 100 + placement.getOffsetZ());
            }
        }
        Map<Integer, Integer> turns = new HashMap<>();
        // Rotation 0 shifts by 15 on x, rotation 1 not at all, rotation 2 by 15 on z, and rotation
        // 3 by 15 on both.
        turns.put(0, 1500);
        turns.put(1, 0);
        turns.put(2, 15);
        turns.put(3, 1515);
        for (Map.Entry<Integer, Integer> entry : offsets.entrySet()) {
            assertEquals(turns.get(entry.getKey()), entry.getValue());
        }
    }

    @Test
    void schematicReaderReadsTheCenterAndEveryBlock() throws Exception {
        Structure main = new SchematicReader("/fortress/fortress_main/main.xml").read();
        assertEquals("NETHER_BRICKS", main.getCenter().getMaterial());
        assertEquals(79, main.getBlocks().size());
        assertEquals(-15, main.getMinX());
        assertEquals(0, main.getMinZ());
        assertEquals(-9, main.getLayerMinXOffset());
        assertEquals(9, main.getLayerMaxZOffset());
        assertTrue(main.getBlocks().stream().anyMatch(b -> b.getMaterial().equals("WET_SPONGE")));

        // A file under a soap root holding only a centre, with no other blocks, must make read
        // fail with a NullPointerException.
        write("broken.xml", "<soap><center><location><x>0</x><y>0</y></location><material>STONE</material><data>minecraft:stone</data></center></soap>");
        assertThrows(NullPointerException.class, () -> new SchematicReader("broken.xml", false).read());
    }

    @Test
    void structuresTurnTheirBlocksAndFacingsByQuarterTurns() {
        Structure structure = new Structure();
        structure.setCenter(new StructureBlock(new BlockPosition(0, 0, 0), "STONE", "minecraft:stone"));
        structure.addBlock(new StructureBlock(new BlockPosition(2, 1, 3), "WALL_TORCH", "minecraft:wall_torch[facing=south]"));
        structure.addBlock(new StructureBlock(new BlockPosition(-1, 0, 0), "NETHER_BRICK_FENCE", "minecraft:nether_brick_fence[east=true,north=true]"));
        structure.addBlock(new StructureBlock(new BlockPosition(0, 2, 0), "GOLD_BLOCK", "minecraft:gold_block"));
        // Rotation 1 maps an offset x,z to z,-x from the origin 1000,200,1000. Block 2,1,3 lands
        // at 1003,201,998 and block -1,0,0 at 1000,200,1001.
        structure.build(new Location(world, 1000, 200, 1000), 1);

        Directional torch = (Directional) world.getBlockAt(1003, 201, 998).getBlockData();
        // Facings turn the same way: south becomes east, and the fence's east and north arms
        // become north and west.
        assertEquals(BlockFace.EAST, torch.getFacing());
        Fence fence = (Fence) world.getBlockAt(1000, 200, 1001).getBlockData();
        assertEquals(EnumSet.of(BlockFace.NORTH, BlockFace.WEST), fence.getFaces());
        // The gold block must come out as yellow wool, which the message ties to structures_ores
        // being false in the default config.
        assertEquals(Material.YELLOW_WOOL, world.getBlockAt(1000, 202, 1000).getType(), "structures_ores is false");
    }

    @Test
    void lootAmountsSpanMinToMaxAndTheChanceDecidesTheRoll() {
        Map<String, Object> entry = new HashMap<>();
        entry.put("material", "QUARTZ");
        entry.put("amount_min", 2);
        entry.put("amount_max", 5);
        entry.put("probability", 1);
        // The entry uses the config's keys: material, amount_min, amount_max and probability. An
        // integer probability of 1 is accepted.
        NetherItem item = new NetherItem(entry);
        Set<String> stacks = new HashSet<>();
        // Across 300 draws, the set of stacks must reach exactly the amounts 2, 3, 4 and 5, so
        // both ends of the range are included.
        for (int i = 0; i < 300; i++) {
            assertTrue(item.rollChance());
            stacks.add(item.createStack().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("ItemStack{QUARTZ x 2}", "ItemStack{QUARTZ x 3}", "ItemStack{QUARTZ x 4}", "ItemStack{QUARTZ x 5}")), stacks);

        // A probability of 0.0 must never pass the roll. With amount_max 1 below amount_min 2,
        // createStack must throw IllegalArgumentException.
        entry.put("probability", 0.0);
        entry.put("amount_max", 1);
        NetherItem never = new NetherItem(entry);
        for (int i = 0; i < 300; i++) {
            assertFalse(never.rollChance());
        }
        assertThrows(IllegalArgumentException.class, never::createStack);
    }

    @Test
    void delayedPopulatorWaitsForAllEightNeighboursAndProcessesOnce() {
        World plain = Bukkit.getWorld("plain");
        List<String> processed = new ArrayList<>();
        // Records each chunk it is handed, so the asserts can see which chunk was processed and
        // how often.
        DelayedPopulator populator = new DelayedPopulator() {
            @Override
            public void processChunk(World world, Random random, Chunk chunk) {
                processed.add(chunk.getX() + "," + chunk.getZ());
            }
        };
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Populates eight of the nine chunks from -1,-1 to 1,1, leaving out 1,1, so chunk
                // 0,0 still lacks a neighbour and nothing is processed yet.
                if (x != 1 || z != 1) {
                    populator.populate(plain, new Random(), plain.getChunkAt(x, z));
                }
            }
        }
        assertTrue(processed.isEmpty());
        // The ninth chunk completes 0,0's neighbourhood, so 0,0 alone is processed; the outer
        // chunks still lack neighbours beyond this square.
        populator.populate(plain, new Random(), plain.getChunkAt(1, 1));
        assertEquals(Collections.singletonList("0,0"), processed);
        // Populating 0,0 again must not process it a second time.
        populator.populate(plain, new Random(), plain.getChunkAt(0, 0));
        assertEquals(1, processed.size());
    }
}
