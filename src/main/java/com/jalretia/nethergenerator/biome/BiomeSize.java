/*
 * Scale factors that the noise samplers multiply block x and z by before sampling.
 */
package com.jalretia.nethergenerator.biome;

public enum BiomeSize {
    SMALL(7.0E-4),
    MEDIUM(4.0E-4),
    LARGE(2.0E-4);

    private double size;

    BiomeSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }
}
