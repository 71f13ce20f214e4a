package com.jalretia.nethergenerator.util;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.config.Settings;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator.ChunkData;

/**
 * Static helpers for surface and floor-level feature placement.
 *
 * <p>These methods write water and lava columns, ice sheets and netherrack
 * columns, and test whether a block position is clear of fluids along its
 * axes.
 */
public class SurfaceFeatures {

    /**
     * Base Y coordinate that {@link #toAbsoluteY} measures heights from.
     */
    public static final int BASE_HEIGHT = 94;

    /**
     * Configured height that replaces {@link #BASE_HEIGHT} in
     * {@link #toAbsoluteY}.
     *
     * <p>Read once when the class is loaded from {@link Settings}.
     */
    public static int configuredOffset = Settings.getInstance().getWorldHeight();

    // =========================================================================
    // Coordinate conversion
    // =========================================================================

    /**
     * Shift a Y value by the difference between {@code configuredOffset} and
     * {@link #BASE_HEIGHT}.
     *
     * @param relativeHeight height measured against {@link #BASE_HEIGHT}
     * @return shifted Y coordinate suitable for use with {@code ChunkData#setBlock}
     */
    public static int toAbsoluteY(int relativeHeight) {
        // This equals relativeHeight + configuredOffset - BASE_HEIGHT. With configuredOffset 64, a
        // height of 100 becomes 100 - 30 = 70; with 94 it is unchanged. The offset is read at
        // class load, so a later config change reaches here only if the field itself is
        // reassigned.
        return relativeHeight - (BASE_HEIGHT - configuredOffset);
    }

    // =========================================================================
    // Fluid fill helpers
    // =========================================================================

    /**
     * Fill a column starting at {@code y} and extending downward with water,
     * placing obsidian instead wherever the block is next to lava.
     *
     * <p>Filling stops at the first non-air block.
     *
     * @param x    x position within the chunk
     * @param y    starting y position (filled downward to at most y=1)
     * @param z    z position within the chunk
     * @param data chunkdata to modify
     * @return the y of the first non-air block met, or 1 if none was met
     */
    public static int fillWaterOrObsidian(int x, int y, int z, ChunkData data) {
        // The loop counts down to y=1 and never writes y=0. If y is below 1 nothing is filled and
        // 1 is returned.
        for (int dy = y; dy > 0; dy--) {
            // The returned y is the blocking block, not the lowest water block placed.
            if (data.getType(x, dy, z) != Material.AIR) {
                return dy;
            }
            // Only the four horizontal neighbours are tested, and only for lava already present.
            // Lava placed later by fillLavaOrObsidian sees this water and turns to obsidian
            // itself, so whichever fluid is placed second forms the obsidian seam.
            if (data.getType(x + 1, dy, z) == Material.LAVA) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x - 1, dy, z) == Material.LAVA) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x, dy, z + 1) == Material.LAVA) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x, dy, z - 1) == Material.LAVA) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else {
                data.setBlock(x, dy, z, Material.WATER);
            }
        }
        return 1;
    }

    /**
     * Fill a column downward with lava, placing obsidian instead wherever the
     * block is next to water.
     *
     * <p>Mirrors {@link #fillWaterOrObsidian}; filling stops at the first
     * non-air block.
     *
     * @param x    x position within the chunk
     * @param y    starting y position (filled downward to at most y=1)
     * @param z    z position within the chunk
     * @param data chunkdata to modify
     */
    public static void fillLavaOrObsidian(int x, int y, int z, ChunkData data) {
        for (int dy = y; dy > 0; dy--) {
            if (data.getType(x, dy, z) != Material.AIR) {
                // Unlike the water variant this reports no height, so a caller cannot tell where
                // filling stopped.
                break;
            }
            if (data.getType(x + 1, dy, z) == Material.WATER) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x - 1, dy, z) == Material.WATER) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x, dy, z + 1) == Material.WATER) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else if (data.getType(x, dy, z - 1) == Material.WATER) {
                data.setBlock(x, dy, z, Material.OBSIDIAN);
            } else {
                data.setBlock(x, dy, z, Material.LAVA);
            }
        }
    }

    // =========================================================================
    // Column helpers
    // =========================================================================

    /**
     * Place an ice block at {@code (x, y, z)}, then fill downward with water
     * until the first non-air block is encountered.
     *
     * @param x    x position within the chunk
     * @param y    y height at which to place the ice block
     * @param z    z position within the chunk
     * @param data chunkdata to modify
     */
    public static void placeIceColumn(int x, int y, int z, ChunkData data) {
        // The ice overwrites whatever is at y; only the blocks below are tested for air.
        data.setBlock(x, y, z, Material.ICE);
        for (int dy = y - 1; dy > 0; dy--) {
            if (data.getType(x, dy, z) != Material.AIR) {
                return;
            }
            // There is no lava test here, so water is placed even beside lava.
            data.setBlock(x, dy, z, Material.WATER);
        }
    }

    /**
     * Fill a column from {@code y} downward to y=1 with netherrack.
     *
     * @param x    x position within the chunk
     * @param y    starting y position (will be filled to y=1)
     * @param z    z position within the chunk
     * @param data chunkdata to modify
     */
    public static void fillNetherrackDown(int x, int y, int z, ChunkData data) {
        // Every block is overwritten whatever its type; y=0 is left as it is.
        for (int dy = y; dy > 0; dy--) {
            data.setBlock(x, dy, z, Material.NETHERRACK);
        }
    }

    /**
     * Fill a column from {@code y} upward to y=127 with netherrack.
     *
     * @param x    x position within the chunk
     * @param y    starting y position (will be filled to y=127)
     * @param z    z position within the chunk
     * @param data chunkdata to modify
     */
    public static void fillNetherrackUp(int x, int y, int z, ChunkData data) {
        // The loop stops below 128, so y=127 is the last block written; a start of 128 or more
        // writes nothing.
        for (int dy = y; dy < 128; dy++) {
            data.setBlock(x, dy, z, Material.NETHERRACK);
        }
    }

    // =========================================================================
    // Height noise helper
    // =========================================================================

    /**
     * Height computed from two layered noise samples.
     */
    public static class HeightNoise {

        /**
         * @param x    absolute x coordinate
         * @param z    absolute z coordinate
         * @param seed offset added to the noise coordinates
         * @param ctx  biome context (not used by the formula)
         * @return a small positive value where the combined noise is close to
         *         zero, otherwise {@code 0}
         */
        public static int computeHeight(int x, int z, int seed, BiomeContext ctx) {
            final double freqPrimary   = 0.15;
            final double freqSecondary = 0.45;
            final double scale         = 33.0;
            final double octaves       = 4.0;
            final double amplitude     = 0.2;

            // x=330 gives nx=10, which is sampled at 1.5 + seed and 4.5 + seed.
            final double nx = (double) x / scale;
            final double nz = (double) z / scale;

            // seed is added to both coordinates, so it shifts the sample point along the diagonal.
            double wave = NoiseSampler.noise(nx * freqPrimary + seed, nz * freqPrimary + seed, octaves);
            wave += NoiseSampler.noise(nx * freqSecondary + seed, nz * freqSecondary + seed, octaves) * amplitude;
            // Dividing by 1 + amplitude keeps the sum within the range of one sample: if both
            // samples lie in [-1, 1], so does the result.
            wave /= (1.0 + amplitude);

            // A value is returned only when the normalised result is above the threshold.
            final int threshold = 250;
            // result is 255 where wave is 0 and falls as |wave| grows; only |wave| up to 4/255,
            // about 0.016, lifts it above 250. Non-zero heights therefore form narrow bands where
            // the noise crosses zero.
            int result = (int) ((1.0 - Math.abs(wave)) * 255);
            // This reduces to result - threshold + 3, that is result - 247, so returns run from 4
            // to 8: 251 gives 4 and 255 gives 8. Raising threshold narrows the bands and lowers
            // every returned value.
            return (result > threshold) ? 255 - threshold - (255 - result) + 3 : 0;
        }
    }

    // =========================================================================
    // Fluid-clearance helper
    // =========================================================================

    /**
     * Tests whether a block position is clear of water and lava along its
     * axes.
     */
    public static class FluidClearance {

        public static final float UNIT_SCALE = 1f;

        /**
         * Returns {@code true} when no water or lava sits at {@code (x, y, z)}
         * or up to three blocks away from it along any axis.
         */
        public static boolean isClearOfFluids(int atX, int atY, int atZ, ChunkData data) {
            // This checks 19 cells: this one and the cells one to three blocks away along ±x, ±y
            // and ±z; diagonal cells are not checked. The && chain stops at the first fluid found.
            // Every other material, obsidian included, counts as clear.
            return  data.getType(atX,     atY,     atZ)     != Material.WATER &&
                    data.getType(atX,     atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX + 1, atY,     atZ)     != Material.WATER &&
                    data.getType(atX + 1, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX - 1, atY,     atZ)     != Material.WATER &&
                    data.getType(atX - 1, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ + 1) != Material.WATER &&
                    data.getType(atX,     atY,     atZ + 1) != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ - 1) != Material.WATER &&
                    data.getType(atX,     atY,     atZ - 1) != Material.LAVA  &&
                    data.getType(atX,     atY + 1, atZ)     != Material.WATER &&
                    data.getType(atX,     atY + 1, atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY - 1, atZ)     != Material.WATER &&
                    data.getType(atX,     atY - 1, atZ)     != Material.LAVA  &&
                    data.getType(atX + 2, atY,     atZ)     != Material.WATER &&
                    data.getType(atX + 2, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX - 2, atY,     atZ)     != Material.WATER &&
                    data.getType(atX - 2, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ + 2) != Material.WATER &&
                    data.getType(atX,     atY,     atZ + 2) != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ - 2) != Material.WATER &&
                    data.getType(atX,     atY,     atZ - 2) != Material.LAVA  &&
                    data.getType(atX,     atY + 2, atZ)     != Material.WATER &&
                    data.getType(atX,     atY + 2, atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY - 2, atZ)     != Material.WATER &&
                    data.getType(atX,     atY - 2, atZ)     != Material.LAVA  &&
                    data.getType(atX + 3, atY,     atZ)     != Material.WATER &&
                    data.getType(atX + 3, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX - 3, atY,     atZ)     != Material.WATER &&
                    data.getType(atX - 3, atY,     atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ + 3) != Material.WATER &&
                    data.getType(atX,     atY,     atZ + 3) != Material.LAVA  &&
                    data.getType(atX,     atY,     atZ - 3) != Material.WATER &&
                    data.getType(atX,     atY,     atZ - 3) != Material.LAVA  &&
                    data.getType(atX,     atY + 3, atZ)     != Material.WATER &&
                    data.getType(atX,     atY + 3, atZ)     != Material.LAVA  &&
                    data.getType(atX,     atY - 3, atZ)     != Material.WATER &&
                    data.getType(atX,     atY - 3, atZ)     != Material.LAVA;
        }
        public static boolean acceptsPosition(int atX, int atY, int atZ, int seed, BiomeContext context) {
            return true;
        }
    }
}
