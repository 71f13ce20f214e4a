/*
 * Two-dimensional gradient noise: noise finds the unit cell around the point, and dot gives each
 * of its four corners a hashed gradient dotted with the offset to the point. The four values are
 * then blended with fade-weighted interpolation. Nothing but the fixed gradient table is kept
 * between calls, so the result depends only on x, z and seed.
 */
package com.jalretia.nethergenerator.util;

/**
 * Seeded two-dimensional gradient noise.
 */
public class NoiseGenerator {

    /**
     * Holds eight unit vectors, four along the axes and four diagonal. dot picks one by the hash's
     * lowest three bits, which relies on the table having exactly eight entries.
     */
    private static final double[][] GRADIENTS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {Math.sqrt(0.5), Math.sqrt(0.5)}, {-Math.sqrt(0.5), Math.sqrt(0.5)},
            {Math.sqrt(0.5), -Math.sqrt(0.5)}, {-Math.sqrt(0.5), -Math.sqrt(0.5)}
    };

    /**
     * Smooth noise in -1..1, 0 on every whole coordinate; the same seed and point always give the
     * same value.
     */
    public static double noise(double x, double z, int seed) {
        long cellX = (long) Math.floor(x);
        long cellZ = (long) Math.floor(z);
        // dx and dz lie from 0 up to under 1 even for negative input, since floor rounds down. For
        // example, x = -0.25 gives cell -1 and dx 0.75.
        double dx = x - cellX;
        double dz = z - cellZ;

        // Each corner's value is its gradient dotted with the offset from that corner to the
        // point, hence dx - 1 and dz - 1 for the far corners.
        double n00 = dot(cellX, cellZ, seed, dx, dz);
        double n10 = dot(cellX + 1, cellZ, seed, dx - 1, dz);
        double n01 = dot(cellX, cellZ + 1, seed, dx, dz - 1);
        double n11 = dot(cellX + 1, cellZ + 1, seed, dx - 1, dz - 1);

        double u = fade(dx);
        double v = fade(dz);
        double value = lerp(v, lerp(u, n00, n10), lerp(u, n01, n11));
        // Two-dimensional gradient noise stays within ±sqrt(0.5); this spreads it over -1..1.
        return Math.max(-1, Math.min(1, value * Math.sqrt(2)));
    }

    private static double dot(long cellX, long cellZ, int seed, double dx, double dz) {
        long hash = seed * 0x9E3779B97F4A7C15L ^ cellX * 0xC2B2AE3D27D4EB4FL ^ cellZ * 0x165667B19E3779F9L;
        hash = (hash ^ (hash >>> 30)) * 0xBF58476D1CE4E5B9L;
        hash = (hash ^ (hash >>> 27)) * 0x94D049BB133111EBL;
        // Masking with 7 keeps the index within 0..7 whatever the sign of the hash.
        double[] gradient = GRADIENTS[(int) ((hash ^ (hash >>> 31)) & 7)];
        return gradient[0] * dx + gradient[1] * dz;
    }

    private static double fade(double t) {
        // Computes 6t^5 - 15t^4 + 10t^3, which is 0 at t 0 and 1 at t 1, with flat first and
        // second derivatives at both ends so neighbouring cells join smoothly. At t 0.5 it gives
        // 0.5.
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }
}
