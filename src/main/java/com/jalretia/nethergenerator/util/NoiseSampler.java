package com.jalretia.nethergenerator.util;

/**
 * Octaves of NoiseGenerator summed into one smooth field.
 */
public class NoiseSampler {

    /**
     * Block coordinates are divided by this before sampling, so a frequency of 1 gives hills about
     * this many blocks wide.
     */
    public static final double SCALE = 64;

    /**
     * Each octave doubles the frequency and halves the weight of the one before; the weighted
     * mean stays in -1..1.
     */
    public static double noise(double x, double z, double octaves) {
        double sum = 0;
        double weights = 0;
        double weight = 1;
        double frequency = 1;
        for (int octave = 0; octave < octaves; octave++) {
            sum += NoiseGenerator.noise(x * frequency, z * frequency, octave) * weight;
            weights += weight;
            weight /= 2;
            frequency *= 2;
        }
        return sum / weights;
    }

    /**
     * The noise at block coordinates x and z scaled by frequency / SCALE, mapped to 0..1.
     */
    public static double sample(double x, double z, int octaves, double frequency) {
        return (noise(x * frequency / SCALE, z * frequency / SCALE, octaves) + 1) / 2;
    }
}
