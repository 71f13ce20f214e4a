package com.jalretia.nethergenerator.util;

import com.jalretia.nethergenerator.biome2.NetherBiome;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.biome.NoiseSeedThree;
import com.jalretia.nethergenerator.biome.NoiseSeedTwo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Stateless helpers that blend biome heights and pick biomes across a
 * {@link BiomeContext}.
 */
public class BiomeBlender {

    /**
     * Weighted average of biome ceiling heights across all biomes in
     * {@code context}.
     *
     * <p>The weight for each biome at {@code (x, z)} is its climate-fit score.
     * Averaging the per-biome ceiling heights this way gives a smoothly varying
     * ceiling height rather than a single hard value.
     *
     * @param x       absolute X block coordinate
     * @param z       absolute Z block coordinate
     * @param context biome context to query
     * @return blended ceiling height, rounded to the nearest integer
     */
    public static int blendCeilingHeight(int x, int z, BiomeContext context) {
        // With no biomes, or every score zero, the numerator is zero too, so this is 0/0;
        // Math.round(NaN) is 0, and 0 is returned.
        ArrayList<NetherBiome> biomes = context.getBiomes();
        double totalWeight = 0;
        double totalHeight = 0;
        for (NetherBiome biome : biomes) {
            // The fit score is the weight, so a larger score pulls the result toward that biome's
            // ceiling. Scores 3 and 1 with heights 100 and 60 give (300 + 60) / 4 = 90.
            double fit = biome.getClimateFit(x, z);
            totalHeight += fit * biome.getCeilingHeight(x, z);
            totalWeight += fit;
        }
        return (int) Math.round(totalHeight / totalWeight);
    }

    /**
     * Weighted average of biome floor heights across all biomes in
     * {@code context}.
     *
     * <p>Weights are the same as those used by {@link #blendCeilingHeight} —
     * computed by {@link NetherBiome#getClimateFit} — so ceiling and floor
     * blending are driven by the same scores.
     *
     * @param x       absolute X block coordinate
     * @param z       absolute Z block coordinate
     * @param context biome context to query
     * @return blended floor height, rounded to the nearest integer
     */
    public static int blendFloorHeight(int x, int z, BiomeContext context) {
        ArrayList<NetherBiome> biomes = context.getBiomes();
        double totalWeight = 0;
        double totalHeight = 0;
        for (NetherBiome biome : biomes) {
            double fit = biome.getClimateFit(x, z);
            // These are the same scores as in blendCeilingHeight, so each biome pulls floor and
            // ceiling with equal weight.
            totalHeight += fit * biome.getFloorHeight(x, z);
            totalWeight += fit;
        }
        // The empty and all-zero cases behave as in blendCeilingHeight, returning 0.
        return (int) Math.round(totalHeight / totalWeight);
    }

    /**
     * Return the single biome whose temperature and humidity targets are
     * closest to the noise-sampled values at {@code (x, z)}, using Manhattan
     * distance in (temperature, humidity) space.
     *
     * <p>Unlike {@link #blendCeilingHeight} and {@link #blendFloorHeight}, this
     * method does not produce a weighted average; it returns exactly one biome.
     *
     * @param x       absolute X block coordinate
     * @param z       absolute Z block coordinate
     * @param context biome context to query
     * @return the closest {@link NetherBiome} in the context
     */
    public static NetherBiome getNearestBiome(int x, int z, BiomeContext context) {
        ArrayList<NetherBiome> biomes = context.getBiomes();
        int seed = context.getSeed();
        // Humidity comes from NoiseSeedTwo and temperature from NoiseSeedThree. Swapping them
        // swaps the axes that nearest compares.
        NoiseSeedTwo humidityNoise = new NoiseSeedTwo(seed, context);
        NoiseSeedThree temperatureNoise = new NoiseSeedThree(seed, context);
        return nearest(
                temperatureNoise.sample(x, z),
                humidityNoise.sample(x, z),
                biomes
        );
    }

    /**
     * Maximum per-axis jitter applied in {@link #getJitteredBiome}.
     */
    public static final double JITTER = 0.005;

    /**
     * Like {@link #getNearestBiome} but adds a small random offset, at most
     * {@link #JITTER} per axis, to the sampled values before the nearest-biome
     * search, so positions near a boundary may fall to either neighbour.
     *
     * @param x       absolute X block coordinate
     * @param z       absolute Z block coordinate
     * @param context biome context to query
     * @param rand    random source for jitter offsets
     * @return the nearest biome after applying jitter
     */
    public static NetherBiome getJitteredBiome(int x, int z, BiomeContext context, Random rand) {
        // Each call draws exactly two values from rand, the temperature offset first, so a seeded
        // Random replays the same jitter. nextDouble lies in [0, 1), so each offset lies in
        // [-JITTER, JITTER).
        double jx = (rand.nextDouble() * 2 - 1) * JITTER;
        double jz = (rand.nextDouble() * 2 - 1) * JITTER;

        ArrayList<NetherBiome> biomes = context.getBiomes();
        int seed = context.getSeed();

        NoiseSeedTwo humidityNoise = new NoiseSeedTwo(seed, context);
        NoiseSeedThree temperatureNoise = new NoiseSeedThree(seed, context);

        // jx shifts temperature and jz shifts humidity. The offset moves the point in noise space,
        // not in block coordinates.
        double temperature = temperatureNoise.sample(x, z) + jx;
        double humidity = humidityNoise.sample(x, z) + jz;

        return nearest(temperature, humidity, biomes);
    }

    /**
     * Find the biome in {@code biomes} whose (temperature, humidity) target is
     * closest to the given (temperature, humidity) point, measured by
     * Manhattan distance.
     *
     * @param temperature noise-sampled temperature at the query position
     * @param humidity    noise-sampled humidity at the query position
     * @param biomes      candidate biome list (must be non-empty)
     * @return the nearest biome
     */
    private static NetherBiome nearest(double temperature, double humidity, ArrayList<NetherBiome> biomes) {
        // An empty list throws IndexOutOfBoundsException here.
        NetherBiome nearest = biomes.get(0);
        double minDistance = Math.abs(temperature - nearest.getTemperature())
                + Math.abs(humidity - nearest.getHumidity());
        for (int i = 1; i < biomes.size(); i++) {
            // Temperature 0.4 and humidity 0.7 against a target of (0.5, 0.5) give 0.1 + 0.2 =
            // 0.3.
            double distance = Math.abs(temperature - biomes.get(i).getTemperature())
                    + Math.abs(humidity - biomes.get(i).getHumidity());
            // The comparison is strict, so on a tie the biome earlier in the list wins.
            if (distance < minDistance) {
                minDistance = distance;
                nearest = biomes.get(i);
            }
        }
        return nearest;
    }

}
