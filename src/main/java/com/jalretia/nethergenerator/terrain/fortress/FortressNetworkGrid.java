/*
 * Builds one network's 10x10 node layout reproducibly from the anchor chunk and the world seed.
 * Six random seed nodes are placed first, then each is linked to its nearest unlinked node. The
 * link is an L-shaped path of connector nodes laid along X and then along Z. Nodes are stored as
 * nodes[x][z] and read by other classes through getNodes.
 */
package com.jalretia.nethergenerator.terrain.fortress;

import com.jalretia.nethergenerator.biome.BiomeContext;

import java.util.ArrayList;
import java.util.Random;

public class FortressNetworkGrid {
	private int size;
	private FortressNode[][] nodes;
	private BiomeContext world;

	public FortressNetworkGrid(int chunkX, int chunkZ, BiomeContext world) {
		// A coordinate that is not an anchor only prints a stack trace; construction still goes
		// ahead.
		if (Math.abs(chunkX) % FortressNetwork.spacing != 0 || Math.abs(chunkZ) % FortressNetwork.spacing != 0) {
			try {
				throw new Exception("No Fortress network at chunk " + chunkX + ", " + chunkZ);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.world = world;
		this.size = FortressNetwork.gridSize;
		this.nodes = new FortressNode[this.size][this.size];

		buildNetwork(chunkX, chunkZ);
	}

	private void buildNetwork(int chunkX, int chunkZ) {
		// Seeded from chunkX * 255 + chunkZ plus the world seed, so the same anchor and seed
		// always produce the same layout.
		Random random = new Random(chunkX * 255 + chunkZ + this.world.getSeed());

		ArrayList<FortressNode> orphants = new ArrayList<FortressNode>();
		ArrayList<FortressNode> nodes = new ArrayList<FortressNode>();

		// Two draws may land on the same cell. The later node then overwrites the array slot while
		// both nodes stay in the lists.
		for (int i = 0; i < 6; i++) {
			int seedX = random.nextInt(FortressNetwork.gridSize);
			int seedZ = random.nextInt(FortressNetwork.gridSize);
			FortressNode node = new FortressNode(true, seedX, seedZ);
			this.nodes[seedX][seedZ] = node;
			orphants.add(node);
			nodes.add(node);
		}

		// Only the six seed nodes are orphans, and each is handled once in insertion order.
		// Connector nodes join the nodes list, so they can still be chosen as link targets.
		while (orphants.size() != 0) {
			FortressNode node = orphants.remove(0);
			FortressNode closestNode = null;
			int closestDistance = Integer.MAX_VALUE;
			for (FortressNode otherNode : nodes) {
				// Skips the node itself and any node already linked in either direction. Because
				// the distance must be strictly smaller, ties keep the first node found.
				if (otherNode != node
						&& (!node.getNeighbors().contains(otherNode)
								&& (!otherNode.getNeighbors().contains(node)
										&& node.distanceTo(otherNode) < closestDistance))) {
					closestDistance = node.distanceTo(otherNode);
					closestNode = otherNode;
				}
			}
			node.addNeighbor(closestNode);
			try {
				// indexOf returns -1 once closestNode is no longer a pending orphan. get(-1) then
				// throws and the back link is skipped, so only orphans still in the queue receive
				// the reverse neighbor.
				orphants.get(orphants.indexOf(closestNode)).addNeighbor(node);
			} catch (IndexOutOfBoundsException e) {
			}
			int pathXFrom = node.getX();
			int pathXTo = closestNode.getX();

			int pathZFrom = node.getZ();
			int pathZTo = closestNode.getZ();

			// Walks along X at the start node's Z and fills only empty cells. Example: linking
			// (2,3) to (5,7) creates (3,3), (4,3) and (5,3).
			while (pathXFrom != pathXTo) {
				if (pathXFrom > pathXTo) {
					pathXFrom--;
				} else {
					pathXFrom++;
				}
				// Stops before the destination cell when the Z values already match, so the target
				// node's slot is never overwritten.
				if ((pathXFrom == pathXTo) && (pathZTo == pathZFrom)) {
					break;
				}
				if (this.nodes[pathXFrom][pathZFrom] == null) {
					FortressNode newNode = new FortressNode(false, pathXFrom, pathZFrom);
					nodes.add(newNode);
					this.nodes[pathXFrom][pathZFrom] = newNode;
					node.addNeighbor(newNode);
					try {
						orphants.get(orphants.indexOf(closestNode)).addNeighbor(newNode);
					} catch (IndexOutOfBoundsException e) {
					}
				}
			}

			// Continues along Z in the target's column and stops on reaching pathZTo. In the
			// example this creates (5,4), (5,5) and (5,6) and leaves (5,7) alone.
			while (pathZFrom != pathZTo) {
				if (pathZFrom > pathZTo) {
					pathZFrom--;
				} else {
					pathZFrom++;
				}
				if (pathZFrom == pathZTo) {
					break;
				}
				if (this.nodes[pathXFrom][pathZFrom] == null) {
					FortressNode newNode = new FortressNode(false, pathXFrom, pathZFrom);
					nodes.add(newNode);
					this.nodes[pathXFrom][pathZFrom] = newNode;
					node.addNeighbor(newNode);
					try {
						orphants.get(orphants.indexOf(closestNode)).addNeighbor(newNode);
					} catch (IndexOutOfBoundsException e) {
					}
				}
			}

		}
	}

	public FortressNode[][] getNodes() {
		return this.nodes;
	}

	/**
	 * Prints one text row per x index: a space for an empty cell, X for a seed node, o for a
	 * connector.
	 */
	public void printNetwork() {
		for (int x = 0; x < this.nodes.length; x++) {
			for (int z = 0; z < this.nodes[0].length; z++) {
				FortressNode node = this.nodes[x][z];
				if (node == null) {
					System.out.print(" ");
				} else if (node.isSeed()) {
					System.out.print("X");
				} else {
					System.out.print("o");
				}
			}
			System.out.println("");
		}
	}
}
