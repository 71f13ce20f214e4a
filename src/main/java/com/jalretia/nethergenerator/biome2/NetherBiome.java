/*
 * Abstract base for the nether biomes. It stores each biome's target temperature and humidity,
 * seed, name and BiomeContext, and declares the height and per-column generation methods that
 * subclasses implement. getClimateFit scores how closely the sampled climate at a point matches
 * the stored targets.
 */
package com.jalretia.nethergenerator.biome2;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.biome.NoiseSeedThree;
import com.jalretia.nethergenerator.biome.NoiseSeedTwo;

import java.util.Random;

import org.bukkit.generator.ChunkGenerator;


public abstract class NetherBiome {
    public static final int SCALE_FACTOR = 50;
    protected double temperature;
    protected double humidity;
    protected int seed;
    protected String biomeName;
    protected BiomeContext settings;

    public NetherBiome(double temperature, double humidity, String biomeName, int seed, BiomeContext settings) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.seed = seed;
        this.biomeName = biomeName;
        this.settings = settings;
    }

    public abstract double getCeilingHeight(int x, int z);

    public abstract double getFloorHeight(int x, int z);

    /**
     * Builds new samplers from this seed and context on every call. Each closeness term is 1 minus
     * the absolute gap, and their mean is multiplied by SCALE_FACTOR and exponentiated. Exact
     * matches give e^50 ≈ 5.2e21, while gaps of 0.1 in both give e^45, about 148 times smaller.
     */
    public double getClimateFit(int x, int z) {
        NoiseSeedTwo temperatureSampler = new NoiseSeedTwo(this.seed, settings);
        double temperatureNoise = temperatureSampler.sample(x, z);
        NoiseSeedThree humiditySampler = new NoiseSeedThree(this.seed, settings);
        double humidityNoise = humiditySampler.sample(x, z);
        return Math.exp(((1 - Math.abs(temperatureNoise - temperature)) + (1 - Math.abs(humidityNoise - humidity))) / 2 * SCALE_FACTOR);
    }

    public abstract void generateUpper(ChunkGenerator.ChunkData chunkData, int worldX, int worldZ, int localX, int localZ, Random random, ChunkGenerator.BiomeGrid biomeGrid);

    public abstract void generateLower(ChunkGenerator.ChunkData chunkData, int worldX, int worldZ, int localX, int localZ, Random random, ChunkGenerator.BiomeGrid biomeGrid);

    /**
     * The setters change the targets that later getClimateFit calls compare against.
     */
    public void setTemperature(double d) {
        temperature = d;
    }

    public void setHumidity(double d) {
        humidity = d;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getHumidity() {
        return humidity;
    }

    public String getName() {
        return biomeName;
    }

    public abstract boolean isCavernous();
}
