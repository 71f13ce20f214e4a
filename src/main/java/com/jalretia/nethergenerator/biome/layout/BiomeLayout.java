package com.jalretia.nethergenerator.biome.layout;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.util.Collections;
import java.util.Random;

public abstract class BiomeLayout {

    protected BiomeContext biome;
    protected Random random;
    public BiomeLayout(BiomeContext biome, Random rand) {
        this.biome = biome;
        this.random = rand;
    }

    protected abstract void layout();

    public void apply() {
        // Shuffles the shared list in place with the seeded random, so order is the same for the
        // same seed.
        Collections.shuffle(biome.getBiomes(), random);
        layout();
    }
}
