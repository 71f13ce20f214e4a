/*
 * Shapes a cavernous nether biome whose ceiling height is the highest of three offset noise layers
 * passed through a fitted curve, and whose floor height is one such layer subtracted from 255.
 * Both heights add two finer noise octaves. generateUpper and generateLower take their heights
 * from BiomeBlender, lay a thin netherrack shell, fill the rest of the column, and use the
 * supplied Random to scatter obsidian under low ceilings and glowstone on floors.
 */
package com.jalretia.nethergenerator.biome2;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.util.BiomeBlender;
import com.jalretia.nethergenerator.util.NoiseSampler;
import com.jalretia.nethergenerator.util.ServerVersion;
import com.jalretia.nethergenerator.util.SurfaceFeatures;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator;

public class StalagmiteGenerator extends NetherBiome {

	public StalagmiteGenerator(double temperature, double humidity, int seed, BiomeContext settings) {
		super(temperature, humidity, "Stalagmite", seed, settings);
	}

	@Override
	public double getCeilingHeight(int x, int z) {
		// Three samples of the same field at different seed offsets; the maximum taken below lets
		// bumps from any of the three raise the ceiling.
		double a = smoothStep(NoiseSampler.sample(x + seed, z + seed, 4, 1.0F));
		double b = smoothStep(NoiseSampler.sample(x + seed + 123457, z + seed + 123457, 4, 1.0F));
		double c = smoothStep(NoiseSampler.sample(x + seed + 765431, z + seed + 765431, 4, 1.0F));

		// The strongest layer plus detail octaves weighted 0.1 and 0.05 is divided by 1.5, scaled
		// by 255, rounded, and shifted by the absolute Y for 32. The result is always whole even
		// though the return type is double.
		return (int) Math.round((Math.max(Math.max(a, b), c) + NoiseSampler.sample(x + seed + 652723, z + seed + 652723, 4, 3.0F) * 0.1
				+ NoiseSampler.sample(x + seed, z + seed, 4, 6.0F) * 0.05) / 1.5 * 255) + SurfaceFeatures.toAbsoluteY(32);
	}

	@Override
	public double getFloorHeight(int x, int z) {
		double a = smoothStep(NoiseSampler.sample(x + seed, z + seed, 4, 1.0F));

		// Uses the same base sample as the ceiling's first layer but divides by 2.5 and subtracts
		// from 255, so a higher noise value gives a lower floor. The long arithmetic is narrowed
		// to int only at the end.
		return (int) (255L - Math.round((a + NoiseSampler.sample(x + seed, z + seed, 4, 3.0F) * 0.1
				+ NoiseSampler.sample(x + seed, z + seed, 4, 6.0F) * 0.05) / 2.5 * 255) + SurfaceFeatures.toAbsoluteY(-60));
	}

	// Logistic curve applied to the raw noise value
	private double smoothStep(double x) {
		// At x = 0 the power term is 0, so the result is 358595.9 - 358595.86334882, about 0.037.
		// For positive x the result rises as x grows.
		return 358595.9 + -358595.86334882 / (1 + Math.pow(x / 46.1789, 3.347259));
	}

	@Override
	public void generateUpper(ChunkGenerator.ChunkData chunkData, int x, int z, int xT, int zT, Random random, ChunkGenerator.BiomeGrid biome) {
		int y = BiomeBlender.blendCeilingHeight(x, z, settings);
		// Ceilings below configuredOffset also get the lava-or-obsidian fill at configuredOffset.
		// In 35% of those columns that block is then replaced with obsidian, which works only
		// because the replacement runs after the fill.
		if (y < SurfaceFeatures.configuredOffset) {
			chunkData.setBlock(xT, y, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 1, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 2, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 3, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 4, zT, Material.NETHERRACK);
			SurfaceFeatures.fillLavaOrObsidian(xT, SurfaceFeatures.configuredOffset, zT, chunkData);
			if (random.nextDouble() < 0.35) {
				chunkData.setBlock(xT, SurfaceFeatures.configuredOffset, zT, Material.OBSIDIAN);
			}
		} else {
			chunkData.setBlock(xT, y, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 1, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 2, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 3, zT, Material.NETHERRACK);
			chunkData.setBlock(xT, y - 4, zT, Material.NETHERRACK);
		}
		biome.setBiome(xT, zT, ServerVersion.getBiome());

		// The fill starts below the five-block shell at y - 5, but never above 214.
		SurfaceFeatures.fillNetherrackDown(xT, Math.min(y - 5, 214), zT, chunkData);
	}

	@Override
	public void generateLower(ChunkGenerator.ChunkData chunkData, int x, int z, int xT, int zT, Random random, ChunkGenerator.BiomeGrid biome) {
		int y = BiomeBlender.blendFloorHeight(x, z, settings);
		// About 1% of floor surface blocks become glowstone instead of netherrack.
		if (random.nextDouble() < 0.99) {
			chunkData.setBlock(xT, y, zT, Material.NETHERRACK);
		} else {
			chunkData.setBlock(xT, y, zT, Material.GLOWSTONE);
		}
		chunkData.setBlock(xT, y + 1, zT, Material.NETHERRACK);
		chunkData.setBlock(xT, y + 2, zT, Material.NETHERRACK);
		// Two fixed netherrack blocks sit above the surface block, and the fill continues upward
		// from y + 3.
		SurfaceFeatures.fillNetherrackUp(xT, y + 3, zT, chunkData);
	}

	@Override
	public boolean isCavernous() {
		return true;
	}
}
