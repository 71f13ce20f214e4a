package com.jalretia.nethergenerator.schematic;

/**
 * A block position in schematic or chunk coordinates.
 */
public class BlockPosition {

	private int x, y, z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public int getZ() {
		return z;
	}
}
