/*
 * Samples 2D noise at scaled block coordinates with a seed derived from the world seed.
 */
package com.jalretia.nethergenerator.biome;

import java.util.Random;

public class NoiseSeedThree {

    private int seed;
    private BiomeContext context;

    public NoiseSeedThree(int seed, BiomeContext context) {
        this.context = context;
        // Seeding a Random with 3 * seed and taking its first int gives a value different from
        // NoiseSeedTwo's 2 * seed. A world seed of 0 gives both samplers the same value.
        this.seed = new Random(3 * seed).nextInt();
    }

    public double sample(int x, int z) {
        // Adding 1 and halving maps a noise value of -1..1 onto 0..1. For example, -0.4 becomes
        // 0.3.
        return (com.jalretia.nethergenerator.util.NoiseGenerator.noise(x * context.getSize().getSize(), z * context.getSize().getSize(), seed) + 1) / 2;
    }
}
