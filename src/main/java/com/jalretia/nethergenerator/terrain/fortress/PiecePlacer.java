/*
 * Chooses a schematic and rotation for one grid node from which of its four orthogonal neighbor
 * cells are occupied. The neighbor count picks the list: a single neighbor or two opposite
 * neighbors use straight pieces, two adjacent neighbors use bends, three use three-way pieces and
 * four use four-way pieces. The rotation then sets the offsets. Seed nodes finally swap the piece
 * for a main piece.
 */
package com.jalretia.nethergenerator.terrain.fortress;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.schematic.Structure;

import java.util.ArrayList;
import java.util.Random;

public class PiecePlacer {
	public static FortressPlacement placePiece(FortressNode node, BiomeContext world, FortressNetworkGrid grid) {
		Random random = world.getRandom();
		FortressNetwork fortressNetwork = world.getFortressNetwork();
		int rotation = 0;
		int offsetX = 0;
		int offsetZ = 0;
		Structure piece = null;

		int neighbors = 0;
		// The comparisons with gridSize and -1 keep the array access inside the grid. n0/n1 check
		// the +X/-X cells and n2/n3 check the +Z/-Z cells.
		boolean n0 = node.getX() + 1 != FortressNetwork.gridSize && grid.getNodes()[node.getX() + 1][node.getZ()] != null;
		boolean n1 = node.getX() - 1 != -1 && grid.getNodes()[node.getX() - 1][node.getZ()] != null;
		boolean n2 = node.getZ() + 1 != FortressNetwork.gridSize && grid.getNodes()[node.getX()][node.getZ() + 1] != null;
		boolean n3 = node.getZ() - 1 != -1 && grid.getNodes()[node.getX()][node.getZ() - 1] != null;
		if (n0) {
			neighbors++;
		}
		if (n1) {
			neighbors++;
		}
		if (n2) {
			neighbors++;
		}
		if (n3) {
			neighbors++;
		}
		// With a single neighbor, a -X neighbor gives rotation 0, +X gives 2, -Z gives 1 and +Z
		// gives 3.
		if (neighbors == 1) {
			ArrayList<Structure> possiblePieces = fortressNetwork.getTwoStraightPieces();
			piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			if (n1) {
				rotation = 0;
			} else if (n0) {
				rotation = 2;
			} else if (n3) {
				rotation = 1;
			} else if (n2) {
				rotation = 3;
			}
		} else if (neighbors == 2) {
			// Each adjacent pair gets its own rotation for a bend. Opposite pairs fall through to
			// straight pieces, using rotation 0 along X and 3 along Z.
			if ((n1) && (n2)) {
				rotation = 0;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoBendPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			} else if ((n0) && (n2)) {
				rotation = 3;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoBendPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			} else if ((n0) && (n3)) {
				rotation = 2;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoBendPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			} else if ((n1) && (n3)) {
				rotation = 1;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoBendPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			} else if ((n1) && (n0)) {
				rotation = 0;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoStraightPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			} else if ((n2) && (n3)) {
				rotation = 3;
				ArrayList<Structure> possiblePieces = fortressNetwork.getTwoStraightPieces();
				piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			}
		} else if (neighbors == 3) {
			// The rotation follows the missing side: no -Z gives 2, no +X gives 3, no -X gives 1
			// and no +Z gives 0.
			ArrayList<Structure> possiblePieces = fortressNetwork.getThreeWayPieces();
			piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
			if ((n1) && (n2) && (n0)) {
				rotation = 2;
			} else if ((n1) && (n2) && (n3)) {
				rotation = 3;
			} else if ((n0) && (n2) && (n3)) {
				rotation = 1;
			} else if ((n1) && (n0) && (n3)) {
				rotation = 0;
			}
		} else if (neighbors == 4) {
			rotation = 0;
			ArrayList<Structure> possiblePieces = fortressNetwork.getFourWayPieces();
			piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
		}

		// Rotation 1 leaves both offsets at 0. With no neighbors the piece stays null, unless the
		// seed check below replaces it, and rotation stays 0, so the offsets are 15 and 0.
		if (rotation == 0) {
			offsetX = 15;
			offsetZ = 0;
		} else if (rotation == 2) {
			offsetX = 0;
			offsetZ = 15;
		} else if (rotation == 3) {
			offsetX = 15;
			offsetZ = 15;
		}

		// The main piece replaces the shape piece after rotation and offsets are fixed, so it
		// takes the orientation derived from its neighbors.
		if (node.isSeed()) {
			ArrayList<Structure> possiblePieces = fortressNetwork.getMainPieces();
			piece = possiblePieces.get(random.nextInt(possiblePieces.size()));
		}
		return new FortressPlacement(rotation, offsetX, offsetZ, piece);
	}
	
}
