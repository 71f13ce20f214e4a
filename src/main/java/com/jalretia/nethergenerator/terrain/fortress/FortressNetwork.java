/*
 * Loads fortress schematics from five resource directories into per-shape lists and finds the
 * fortress piece for a chunk. Networks are anchored at chunks where the absolute value of both
 * coordinates is a multiple of 60. Each anchor owns a 10x10 grid of nodes that is obtained through
 * ColumnCache. findFortress looks back up to nine chunks on each axis for an anchor, picks the
 * node at that offset, and passes it to PiecePlacer, which reads the piece lists through the
 * getters here.
 */
package com.jalretia.nethergenerator.terrain.fortress;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.cache.ColumnCache;
import com.jalretia.nethergenerator.schematic.JarLister;
import com.jalretia.nethergenerator.schematic.SchematicReader;
import com.jalretia.nethergenerator.schematic.Structure;

import java.util.ArrayList;

public class FortressNetwork {
	
	/**
	 * gridSize is the side length of a network grid in chunks. spacing is the distance in chunks
	 * between anchors and must stay larger than gridSize so that only one anchor lies within reach
	 * of any chunk.
	 */
	public static final int gridSize = 10;
	public static final int spacing = 60;

	private BiomeContext world;

	private ArrayList<Structure> twoBendPieces;
	private ArrayList<Structure> twoStraightPieces;
	private ArrayList<Structure> threeWayPieces;
	private ArrayList<Structure> fourWayPieces;
	private ArrayList<Structure> mainPieces;

	private ColumnCache cache;

	public FortressNetwork(BiomeContext world) {
		loadPieces();

		cache = new ColumnCache();
		this.world = world;
	}

	public FortressNetworkGrid networkAt(int chunkX, int chunkZ) {
		return cache.getColumn(chunkX, chunkZ, world);
	}

	private void loadPieces() {
		this.twoBendPieces = new ArrayList<Structure>();
		this.twoStraightPieces = new ArrayList<Structure>();
		this.threeWayPieces = new ArrayList<Structure>();
		this.fourWayPieces = new ArrayList<Structure>();
		this.mainPieces = new ArrayList<Structure>();
		loadPieceList("fortress/two_bended_direction/", this.twoBendPieces);
		loadPieceList("fortress/two_straight_direction/", this.twoStraightPieces);
		loadPieceList("fortress/three_direction/", this.threeWayPieces);
		loadPieceList("fortress/four_direction/", this.fourWayPieces);
		loadPieceList("fortress/fortress_main/", this.mainPieces);
	}
	
	private void loadPieceList(String directory, ArrayList<Structure> pieceList) {
		for (String path : JarLister.listEntries(directory)) {
			// Builds a resource path such as "/fortress/four_direction/" followed by the entry
			// name.
			String completePath = "/" + directory + path;
			Structure piece = null;
			try {
				piece = new SchematicReader(completePath).read();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When reading fails the stack trace is printed and null is still added, so each list
			// keeps one element per listed entry.
			pieceList.add(piece);
		}
	}

	public FortressPlacement findFortress(int chunkX, int chunkZ) {
		int piecePositionX = -1;
		int piecePositionZ = -1;
		FortressNetworkGrid gridToUse = null;
		// Any ten consecutive coordinates hold at most one multiple of 60, so at most one x offset
		// and one z offset match. The search therefore finds a single anchor or none.
		for (int x = 0; x < gridSize; x++) {
			for (int z = 0; z < gridSize; z++) {
				if (isNetworkChunk(chunkX - x, chunkZ - z)) {
					gridToUse = networkAt(chunkX - x, chunkZ - z);
					piecePositionZ = z;
					piecePositionX = x;
				}
			}
		}

		if (gridToUse == null) {
			return null;
		}
		// The array is indexed with the z offset first and the x offset second.
		FortressNode node = gridToUse.getNodes()[piecePositionZ][piecePositionX];
		if (node == null) {
			return null;
		}
		return PiecePlacer.placePiece(node, this.world, gridToUse);
	}

	public boolean isNetworkChunk(int chunkX, int chunkZ) {
		// Math.abs makes negative coordinates mirror positive ones, so chunks 60 and -60 are both
		// anchors.
		if (Math.abs(chunkX) % spacing == 0 && Math.abs(chunkZ) % spacing == 0) {
			return true;
		}
		return false;
	}

	public boolean isNetworkCell(int chunkX, int chunkZ) {
		// Both remainders must fall in 0..gridSize inclusive, which spans 11 values, so a chunk at
		// remainder 10 counts here even though grid offsets run only from 0 to 9.
		if (Math.abs(chunkX) % spacing >= 0 && Math.abs(chunkX) % spacing <= gridSize
				&& Math.abs(chunkZ) % spacing >= 0 && Math.abs(chunkZ) % spacing <= gridSize) {
			return true;
		}
		return false;
	}

	public ArrayList<Structure> getTwoBendPieces() {
		return twoBendPieces;
	}

	public ArrayList<Structure> getTwoStraightPieces() {
		return twoStraightPieces;
	}

	public ArrayList<Structure> getThreeWayPieces() {
		return threeWayPieces;
	}

	public ArrayList<Structure> getFourWayPieces() {
		return fourWayPieces;
	}

	public ArrayList<Structure> getMainPieces() {
		return mainPieces;
	}
}
