package com.jalretia.nethergenerator.terrain.fortress;

import java.util.ArrayList;

/**
 * One cell of a fortress network grid: a seed, where a main piece stands, or a cell of the paths
 * between seeds.
 */
public class FortressNode {
	private boolean seed;
	private int x;
	private int z;
	private ArrayList<FortressNode> neighbors;

	public FortressNode(boolean seed, int x, int z) {
		this.seed = seed;
		this.x = x;
		this.z = z;
		this.neighbors = new ArrayList<FortressNode>();
	}

	public boolean isSeed() {
		return this.seed;
	}

	public int getX() {
		return this.x;
	}

	public int getZ() {
		return this.z;
	}

	public ArrayList<FortressNode> getNeighbors() {
		return this.neighbors;
	}

	public void addNeighbor(FortressNode node) {
		this.neighbors.add(node);
	}

	/**
	 * Counted in grid steps along x and z, the length of the L-shaped path between the two cells.
	 */
	public int distanceTo(FortressNode other) {
		return Math.abs(this.x - other.x) + Math.abs(this.z - other.z);
	}
}
