package com.jalretia.nethergenerator.biome.layout;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.util.Random;

/**
 * Position the biomes evenly on a circle in the temperature / humidity plane
 */
public class CircularLayout extends BiomeLayout {
    public CircularLayout(BiomeContext context, Random rand) {
        super(context, rand);
    }

    @Override
    protected void layout() {
        //cos / sin [-1, +1] --> [0, 2pi]
        //cos / sin [-0.5, +0.5] --> [0, 1]

        double per = (2d * Math.PI) / context.getBiomes().size();
        double dis = 0;
        for(com.jalretia.nethergenerator.biome2.NetherBiome b : context.getBiomes()) {
            double fac = 4; //lower number -> larger circle radius
            // Radius 1/fac = 0.25 around 0.5, so values stay within 0.25..0.75. With 4 biomes
            // humidity is 0.75, 0.5, 0.25, 0.5.
            double x = (Math.cos(dis) / fac) + 0.5;
            double y = (Math.sin(dis) / fac) + 0.5;
            b.setHumidity(x);
            // With 4 biomes temperature is 0.5, 0.75, 0.5, 0.25.
            b.setTemperature(y);
            dis += per;
        }
    }
}
