/*
 * Gives each biome its own temperature and humidity, drawn from the layout's seeded Random.
 */
package com.jalretia.nethergenerator.biome.layout;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.util.Random;

public class RandomLayout extends BiomeLayout {
    public RandomLayout(BiomeContext context, Random rand) {
        super(context,rand);
    }

    @Override
    public void layout() {
        for(com.jalretia.nethergenerator.biome2.NetherBiome b : context.getBiomes()) {
            // Two uniform draws in [0, 1) per biome, taken in the shuffled list order. The same
            // seed and biome list always give the same positions.
            b.setTemperature(random.nextDouble());
            b.setHumidity(random.nextDouble());
        }
    }
}
