/*
 * Base for strategies that give each biome in the context a temperature and humidity position.
 * apply() shuffles the list first, then calls the subclass layout().
 */
package com.jalretia.nethergenerator.biome.layout;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.util.Collections;
import java.util.Random;

public abstract class BiomeLayout {

    protected BiomeContext context;
    protected Random random;
    public BiomeLayout(BiomeContext context, Random rand) {
        this.context = context;
        this.random = rand;
    }

    protected abstract void layout();

    public void apply() {
        // Shuffles the context's own list in place, so the biome order depends on the seed for
        // layouts and for anything else that iterates the list.
        Collections.shuffle(context.getBiomes(), random);
        layout();
    }
}
