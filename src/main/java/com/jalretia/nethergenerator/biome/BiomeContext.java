/*
 * Builds the per-world generation state from the plugin settings for that world. The constructor
 * creates the biome list through BiomeFactory and gives temperature and humidity positions to
 * those biomes with a layout. It then creates the StructureLocator and exposes everything through
 * getters. The rest of the generator reads seed, size, flags, biomes and fortress and structure
 * helpers from one instance of this class.
 */
package com.jalretia.nethergenerator.biome;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.World;

public class BiomeContext {
    private int seed;
    /**
     * Filled once by the constructor. It holds at least one biome afterwards, and BiomeLayout
     * shuffles it in place.
     */
    private ArrayList<com.jalretia.nethergenerator.biome2.NetherBiome> biomes;
    private World world;
    private boolean structuresEnabled;
    /**
     * Seeded with the world seed. The layouts below get their own Random(seed), so using this
     * shared instance does not change the layout.
     */
    private Random random;
    private com.jalretia.nethergenerator.structure.StructureLocator structures;
    private BiomeSize size;
    private com.jalretia.nethergenerator.terrain.fortress.FortressNetwork fortressNetwork;
    private boolean fortressesEnabled;

    public BiomeContext(int seed, World world) {
        this.seed = seed;
        this.biomes = new ArrayList<>();
        this.world = world;
        this.random = new Random(seed);
        // getWorld() works here only because world was assigned on the line above.
        structuresEnabled = com.jalretia.nethergenerator.config.Settings.getInstance().isStructuresEnabled(getWorld().getName());
        size = com.jalretia.nethergenerator.config.Settings.getInstance().getBiomeSize(getWorld().getName());
        this.fortressNetwork = new com.jalretia.nethergenerator.terrain.fortress.FortressNetwork(this);
        fortressesEnabled = com.jalretia.nethergenerator.config.Settings.getInstance().isFortressesEnabled(getWorld().getName());

        com.jalretia.nethergenerator.config.BiomeFactory biomeFactory = new com.jalretia.nethergenerator.config.BiomeFactory(this, seed);

        for (com.jalretia.nethergenerator.config.NetherBiome b : com.jalretia.nethergenerator.config.Settings.getInstance().getBiomes(world.getName())) {
            com.jalretia.nethergenerator.biome2.NetherBiome biome = biomeFactory.createBiome(b);
            // A config entry the factory cannot turn into a biome is skipped, not added as null.
            if(biome == null) {
                continue;
            }
            this.biomes.add(biome);
        }
        // If every entry was skipped, or none were configured, one CavernBiome is added so later
        // code never sees an empty list.
        if(this.biomes.isEmpty()) {
            System.err.println("Your world does not contain any biome, a sea biome will be set up");
            this.biomes.add(new com.jalretia.nethergenerator.biome2.CavernBiome(0,0, seed, this));
        }

        String positioning = com.jalretia.nethergenerator.config.Settings.getInstance().getPositioning(world.getName());

        // Only "random" and "balanced" (any case) apply a layout. Any other value leaves the
        // biomes with whatever positions the factory gave them.
        if(positioning.equalsIgnoreCase("random")) {
            new com.jalretia.nethergenerator.biome.layout.RandomLayout(this, new Random(seed)).apply();
        } else if(positioning.equalsIgnoreCase("balanced")) {
            new com.jalretia.nethergenerator.biome.layout.CircularLayout(this, new Random(seed)).apply();
        }

        // Created last because its constructor loads templates for each biome in the finished,
        // shuffled list.
        structures = new com.jalretia.nethergenerator.structure.StructureLocator(this);
    }

    public World getWorld() {
        return world;
    }

    public ArrayList<com.jalretia.nethergenerator.biome2.NetherBiome> getBiomes() {
        return biomes;
    }

    public int getSeed() {
        return seed;
    }

    public Random getRandom() {
        return random;
    }

    public com.jalretia.nethergenerator.structure.StructureLocator getStructures() {
        return structures;
    }

    public boolean isStructuresEnabled() {
        return structuresEnabled;
    }

    public BiomeSize getSize() { return size; }

    public com.jalretia.nethergenerator.terrain.fortress.FortressNetwork getFortressNetwork() {
        return fortressNetwork;
    }

    public boolean isFortressesEnabled() { return this.fortressesEnabled; }
}
