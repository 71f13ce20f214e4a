/*
 * Holds the schematic, rotation code and block offsets chosen by PiecePlacer for one fortress
 * chunk; the fields are set once in the constructor and only read afterward.
 */
package com.jalretia.nethergenerator.terrain.fortress;

import com.jalretia.nethergenerator.schematic.Structure;

public class FortressPlacement {
	private int rotation;
	private Structure piece;
	private int offsetX;
	private int offsetZ;

	public FortressPlacement(int rotation, int offsetX, int offsetZ, Structure piece) {
		this.rotation = rotation;
		this.piece = piece;
		this.offsetX = offsetX;
		this.offsetZ = offsetZ;
	}

	public int getRotation() {
		return this.rotation;
	}

	public Structure getPiece() {
		return this.piece;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	public int getOffsetZ() {
		return this.offsetZ;
	}
}
